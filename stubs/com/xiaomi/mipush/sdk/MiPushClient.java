// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): plain, registers nothing and keeps aliases in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    private static final List<String> aliases = new ArrayList<>();

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static List<String> getAllAlias(Context context) {
        synchronized (aliases) {
            return new ArrayList<>(aliases);
        }
    }

    /**
     * The SDK sends the alias to the push server and reports back later; this stub only adds it in
     * memory at once.
     */
    public static void setAlias(Context context, String alias, String category) {
        synchronized (aliases) {
            if (alias != null && !aliases.contains(alias)) {
                aliases.add(alias);
            }
        }
    }

    public static void unsetAlias(Context context, String alias, String category) {
        synchronized (aliases) {
            aliases.remove(alias);
        }
    }
}
