// Stand-in for the Nuwa hot-patch SDK (cn.jiajixin.nuwa): plain, loads no patch.
package cn.jiajixin.nuwa;

import android.content.Context;

public class Nuwa {
    public static void init(Context context) {
    }

    public static void loadPatch(Context context, String patchPath) {
    }
}
