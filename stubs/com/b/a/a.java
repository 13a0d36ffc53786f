// Stand-in for an unidentified analytics / order-tracking SDK named com.b.a.a in the code: plain, records nothing.
package com.b.a;

import android.app.Activity;

import java.util.Map;

/**
 * Every method here has an empty body, so no call records, sends or checks anything.
 */
public class a {
    public static void a() {
    }

    public static void b() {
    }

    public static void b(String version) {
    }

    public static void c(String channel) {
    }

    public static void a(String source) {
    }

    public static void c(Activity activity) {
    }

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }

    public static void d(String eventName) {
    }

    public static void a(String eventName, String key, String value) {
    }

    public static void a(Map<String, String> productInfo) {
    }

    public static void b(Map<String, String> orderInfo) {
    }
}
