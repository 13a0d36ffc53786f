package com.selvavik.hotel.data;

/**
 * Switches of a development build.
 */
public final class DevConfig {
    /** Requests are sent plain (mode=plain) instead of encrypted, unless they force it. */
    public static boolean enabled = false;
    /** Set at start in a development build. */
    public static boolean devMode = false;
    /** Hot patches are loaded and fetched. */
    public static boolean patchEnabled = true;
}
