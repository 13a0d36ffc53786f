// Stand-in for the Fabric SDK (io.fabric.sdk.android): plain, starts nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
