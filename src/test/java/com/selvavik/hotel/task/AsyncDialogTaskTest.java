/*
 * Checks that AsyncDialogTask runs fetchData away from the main thread and reports to its
 * TaskCallback on the main looper. Task either answers or throws the exception it was built with,
 * and it records its worker thread. run registers a callback that packs what it receives into an
 * array, starts the task through TaskManager, and idles the main looper until that array appears.
 * Each test then reads fixed slots of the array.
 */
package com.selvavik.hotel.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** fetchData runs off the main thread; result and exception reach TaskCallback.onTaskFinished on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class AsyncDialogTaskTest {

    /** Answers "ok", or throws the given exception, and notes the thread it ran on. */
    static class Task extends AsyncDialogTask<String> {
        final Exception failure;
        /**
         * Volatile because fetchData writes it on the worker thread while the test thread reads it
         * after the callback.
         */
        volatile Thread worker;

        Task(Exception failure) {
            super(RuntimeEnvironment.getApplication(), false);
            this.failure = failure;
        }

        @Override
        protected String fetchData() throws Exception {
            worker = Thread.currentThread();
            if (failure != null) {
                throw failure;
            }
            return "ok";
        }
    }

    /** What onTaskFinished received: result, task, exception, and whether it ran on the main thread. */
    static Object[] run(Task task) throws InterruptedException {
        // Stays null until the callback runs, which is what ends the wait below.
        final AtomicReference<Object[]> got = new AtomicReference<Object[]>();
        task.addCallback(new TaskCallback<Object>() {
            @Override
            public void onTaskFinished(Object result, AsyncDialogTask t, Exception e) {
                // Slots: 0 result, 1 task, 2 exception, 3 whether the callback ran on the main
                // looper.
                got.set(new Object[]{result, t, e, Looper.myLooper() == Looper.getMainLooper()});
            }
        });
        TaskManager.execute(task);
        // At most 500 rounds of 10 ms, about five seconds. Idling runs what the task posted to the
        // main looper, which is where the callback is delivered.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Null if no callback came in time.
        return got.get();
    }

    @Test
    public void resultIsDeliveredOnMainThread() throws Exception {
        Task task = new Task(null);
        Object[] got = run(task);
        assertEquals("ok", got[0]);
        assertSame(task, got[1]);
        assertNull(got[2]);
        assertEquals(true, got[3]);
        assertTrue(task.worker != Looper.getMainLooper().getThread());
    }

    @Test
    public void exceptionIsDeliveredOnMainThread() throws Exception {
        IOException failure = new IOException("offline");
        Object[] got = run(new Task(failure));
        assertNull(got[0]);
        assertSame(failure, got[2]);
        assertEquals(true, got[3]);
    }
}
