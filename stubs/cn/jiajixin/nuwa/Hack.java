// Stand-in for the Nuwa hot-patch SDK's Hack class (cn.jiajixin.nuwa): an empty class the code only names.
package cn.jiajixin.nuwa;

public class Hack {
}
