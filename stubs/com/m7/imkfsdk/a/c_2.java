// Stand-in for the 7moor kefu UI module (com.m7.imkfsdk): no chat UI.
package com.m7.imkfsdk.a;

import android.content.Context;

/** The module's singleton that is given the application context before chat starts. */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private Context context;

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
