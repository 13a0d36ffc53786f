package com.selvavik.hotel.theme.loader;

/**
 * The current theme: a loaded theme package and the prefix of its resource names.
 */
public final class Theme {
    public final ThemeLoader loader;
    public final String prefix;

    public Theme(ThemeLoader loader, String prefix) {
        this.loader = loader;
        this.prefix = prefix;
    }
}
