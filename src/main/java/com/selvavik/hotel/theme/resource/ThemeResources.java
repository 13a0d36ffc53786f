package com.selvavik.hotel.theme.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.selvavik.hotel.theme.loader.Theme;
import com.selvavik.hotel.view.InnmallApp;

/**
 * Themed resources: a named drawable or colour is taken from the downloaded theme package when the
 * current theme has it (under the theme's prefix), else the bundled resource given as fallback.
 */
public final class ThemeResources {

    private ThemeResources() {
    }

    /** Id of prefix+name of the given type in the loaded theme, or 0. */
    private static int themeId(String name, String type) {
        InnmallApp app = InnmallApp.getInstance();
        Theme theme = app == null ? null : app.getAppTheme();
        if (theme == null || theme.loader == null || name == null) {
            return 0;
        }
        String prefix = theme.prefix == null ? "" : theme.prefix;
        return theme.loader.resources.getIdentifier(prefix + name, type, theme.loader.packageName);
    }

    private static Resources themeResources() {
        return InnmallApp.getInstance().getAppTheme().loader.resources;
    }

    public static Drawable getDrawable(Context context, String name, int fallbackRes) {
        int id = themeId(name, "drawable");
        try {
            if (id != 0) {
                return themeResources().getDrawable(id);
            }
        } catch (Resources.NotFoundException e) {
            // falls back to the bundled drawable
        }
        Drawable drawable = context.getResources().getDrawable(fallbackRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static int getColor(Context context, String name, int fallbackRes) {
        int id = themeId(name, "color");
        try {
            if (id != 0) {
                return themeResources().getColor(id);
            }
        } catch (Resources.NotFoundException e) {
            // falls back to the bundled colour
        }
        return context.getResources().getColor(fallbackRes);
    }

    public static ColorStateList getColorList(Context context, String name, int fallbackRes) {
        int id = themeId(name, "color");
        try {
            if (id != 0) {
                return themeResources().getColorStateList(id);
            }
        } catch (Resources.NotFoundException e) {
            // falls back to the bundled colour list
        }
        return context.getResources().getColorStateList(fallbackRes);
    }

    public static ColorStateList getTextColor(Context context, String name, int fallbackRes) {
        return getColorList(context, name, fallbackRes);
    }
}
