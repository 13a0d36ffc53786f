// Stand-in for the Nuwa hot-patch SDK (cn.jiajixin.nuwa): keeps the path of each patch jar it is handed instead of loading its classes.
package cn.jiajixin.nuwa;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;

public class Nuwa {
    private static final List<String> patches = new CopyOnWriteArrayList<String>();

    public static void init(Context context) {
    }

    /** A missing or unreadable file is skipped, as Nuwa skips a patch that does not exist. */
    public static void loadPatch(Context context, String patchPath) {
        try (JarFile jar = new JarFile(patchPath)) {
            patches.add(patchPath);
        } catch (IOException e) {
            Log.w("nuwa", "patch not loaded: " + patchPath, e);
        }
    }

    /** The patches loadPatch took, oldest first. */
    public static List<String> loadedPatches() {
        return patches;
    }
}
