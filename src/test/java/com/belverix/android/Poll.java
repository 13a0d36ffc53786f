package com.belverix.android;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waits for work on worker threads (SOAP, JSON API): runs the main looper until the condition holds. */
public final class Poll {

    private Poll() {
    }

    public static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** How many AddAppOperationRecord calls the stand-in got with this TypeID. */
    static long records(int typeId) {
        synchronized (standin.StandInServer.operationRecords()) {
            return standin.StandInServer.operationRecords().stream()
                    .filter(r -> String.valueOf(typeId).equals(r.get("TypeID"))).count();
        }
    }
}
