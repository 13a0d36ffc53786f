// Stand-in for the GrowingIO SDK (com.growingio.android.sdk): no analytics are collected.
package com.growingio.android.sdk.collection;

/** The user attributes (CS1 to CS10) are accepted and dropped. */
public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setCS2(String key, String value) {
        return this;
    }

    public GrowingIO setCS3(String key, String value) {
        return this;
    }

    public GrowingIO setCS4(String key, String value) {
        return this;
    }

    public GrowingIO setCS5(String key, String value) {
        return this;
    }

    public GrowingIO setCS6(String key, String value) {
        return this;
    }

    public GrowingIO setCS7(String key, String value) {
        return this;
    }

    public GrowingIO setCS8(String key, String value) {
        return this;
    }

    public GrowingIO setCS9(String key, String value) {
        return this;
    }

    public GrowingIO setCS10(String key, String value) {
        return this;
    }
}
