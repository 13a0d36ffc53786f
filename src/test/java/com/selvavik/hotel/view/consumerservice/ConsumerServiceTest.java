/*
 * Drives the customer-service chat screen under Robolectric against StandInServer, which is
 * started once for the class. The test logs a phone user in to get a token, then waits for the
 * greeting. It sends a text through the editor's send action and feeds a photo in as a picker
 * result. Finally it builds a second activity and checks that it lists the sent text exactly once.
 * The until helper runs the main looper between checks so that work posted there gets done, and
 * listed counts adapter rows by exact text.
 */
package com.selvavik.hotel.view.consumerservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.protocol.InnmallApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** The customer-service chat against the stand-in: polling, sending, and the messages kept on the device. */
public class ConsumerServiceTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Tries up to 300 times, 20 ms apart (about six seconds plus looper time). Each try first runs
     * the tasks queued on the main looper, so posted callbacks land before the check. It throws an
     * AssertionError naming what was awaited if the condition never holds, and an exception from
     * the condition propagates at once.
     */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Counts rows whose text equals the argument exactly, so a doubled row shows as 2. Equals is
     * called on the argument, so rows with null text are never counted.
     */
    static int listed(ConsumerServiceActivity a, String text) {
        int n = 0;
        for (int i = 0; i < a.adapter.getCount(); i++) {
            if (text.equals(a.adapter.getItem(i).getText())) {
                n++;
            }
        }
        return n;
    }

    /** A sent message comes back in the next poll with the service's answer and stays listed once, also when the chat is opened again; a photo is sent too. */
    @Test
    public void sentMessageComesBackInNextPoll() throws Exception {
        AppConfig.token = InnmallApi.authPhone("13800000001", "123456", "9", "", "").getToken();
        final ConsumerServiceActivity a = Robolectric.buildActivity(ConsumerServiceActivity.class).setup().get();
        until("the greeting", () -> listed(a, "您好，有什么可以帮您？") == 1);

        a.inputEdit.setText("可以加床吗");
        a.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until("the answer", () -> listed(a, "已收到您的消息，客服稍后回复") == 1);
        assertEquals(1, listed(a, "可以加床吗"));
        // Takes the row just before the last one, where the sent text is expected with the answer
        // after it, and checks that it was marked as sent successfully.
        ConsumerServiceMsgModel sent = a.adapter.getItem(a.adapter.getCount() - 2);
        assertEquals(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_SUCCESS, sent.getIsSended());

        File photo = new File(a.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the picker result directly: request code 0 and a string list under "albums"
        // holding the one photo path. The picture row must already be last right after this call,
        // before its upload finishes; that is why its send state is then awaited.
        a.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("albums", new ArrayList<>(Arrays.asList(photo.getPath()))));
        final ConsumerServiceMsgModel picture = a.adapter.getItem(a.adapter.getCount() - 1);
        assertEquals(ConsumerServiceMsgModel.MSG_TYPE_USER_PIC, picture.getMsgtype());
        until("the photo sent", () -> picture.getIsSended() == ConsumerServiceMsgModel.MSG_ISSENDED_SEND_SUCCESS);

        final ConsumerServiceActivity b = Robolectric.buildActivity(ConsumerServiceActivity.class).setup().get();
        // Waits for any copy to appear, then asserts exactly one, so a duplicate row from a second
        // source would show as 2.
        until("the stored messages", () -> listed(b, "可以加床吗") > 0);
        assertEquals(1, listed(b, "可以加床吗"));
    }
}
