package com.selvavik.hotel.log.logger;

/**
 * Settings of the log formatter: how many stack frames above the logging call to skip when the
 * caller is named.
 */
public final class Logger {
    private static final Settings settings = new Settings();

    public static Settings init() {
        return settings;
    }

    public static final class Settings {
        int methodOffset;

        public Settings methodOffset(int offset) {
            this.methodOffset = offset;
            return this;
        }
    }
}
