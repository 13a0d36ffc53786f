/*
 * Runs a hotel's comment list and the comment editor under Robolectric against the server
 * StandInServer starts, using login, next and openFromResults from HotelDetailFlowTest. The editor
 * gets its picture through three steps handed back by the test: the gallery pick, the frame screen
 * and the tag screen. The tag screen's result answers the frame request. serverCount asks
 * InnmallApi for hotel 1001's comments to tell whether a post reached the server. After each test
 * the token is cleared, so tests start logged out.
 */
package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.CommentItem;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.view.HotelDetailActivity;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static com.selvavik.hotel.view.HotelDetailFlowTest.login;
import static com.selvavik.hotel.view.HotelDetailFlowTest.next;
import static com.selvavik.hotel.view.HotelDetailFlowTest.openFromResults;
import static com.belverix.android.Poll.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hotel's comments, opened from its page, and writing one with a picture, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void loggedOut() {
        AppConfig.token = null;
    }

    /** Taps the hotel page's score and waits for the first page of comments. */
    static CommentActivity openComments() throws Exception {
        HotelDetailActivity d = openFromResults();
        d.findViewById(R.id.detail_score).performClick();
        CommentActivity c = next(d, CommentActivity.class);
        // The list counts as ready once its first page holds any comment; an empty page keeps the
        // wait going until it times out.
        until("comments", () -> !c.comments.isEmpty());
        return c;
    }

    static String content(CommentActivity c, int i) {
        return ((CommentItem) c.comments.get(i)).content;
    }

    static String latestToast() {
        // The toast uses a custom view, so its text is read from the R.id.text view inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Picks a picture from the gallery, frames it and finishes tagging; the editor gets it back. */
    static void addPicture(CommentCommitActivity w) throws Exception {
        // A 40×30 blue PNG is written to the cache directory so that the pick result can point at
        // a real file URI.
        File file = new File(w.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        w.pictureView.performClick();
        Intent pick = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The frame screen's intent is peeked before next() takes it, because the tag screen's
        // result is later delivered against that request.
        Intent frame = shadowOf(w).peekNextStartedActivity();
        CommentPicEditActivity edit = next(w, CommentPicEditActivity.class);
        edit.findViewById(R.id.right_tv).performClick();
        Intent[] tagIntent = new Intent[1];
        // The frame screen starts the tag screen only after its done click has been handled, so
        // the start is polled; the one-slot array lets the lambda keep the intent it found.
        until("tag editor", () -> (tagIntent[0] = shadowOf(edit).getNextStartedActivity()) != null);
        CommentPicTagEditActivity tag = Robolectric.buildActivity(CommentPicTagEditActivity.class, tagIntent[0]).setup().get();
        tag.findViewById(R.id.right_tv).performClick();
        assertTrue(tag.isFinishing());
        shadowOf(w).receiveResult(frame, shadowOf(tag).getResultCode(), shadowOf(tag).getResultIntent());
    }

    static int serverCount() {
        return InnmallApi.getCommentList("1001", "0", "20").getSummars().size();
    }

    @Test
    public void postedCommentComesBackInTheList() throws Exception {
        login();
        CommentActivity c = openComments();
        // Before posting, the list holds the server's full count. After the send finishes the
        // editor, the list reloads with one more comment: the new text first, with vated "4" for
        // the 4-star rating.
        int before = c.comments.size();
        assertEquals(serverCount(), before);

        c.findViewById(R.id.right_tv).performClick();
        CommentCommitActivity w = next(c, CommentCommitActivity.class);
        w.ratingBar.setRating(4);
        w.contentInput.setText("早餐不错，前台热情");
        addPicture(w);
        w.findViewById(R.id.commit_button).performClick();
        until("comment sent", w::isFinishing);
        until("list reloaded", () -> c.comments.size() == before + 1);
        assertEquals("早餐不错，前台热情", content(c, 0));
        assertEquals("4", ((CommentItem) c.comments.get(0)).vated);
    }

    /** No rating, then a blank text: each is refused on the phone and nothing reaches the server. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        login();
        CommentActivity c = openComments();
        int before = serverCount();
        c.findViewById(R.id.right_tv).performClick();
        CommentCommitActivity w = next(c, CommentCommitActivity.class);
        addPicture(w);
        w.contentInput.setText("干净");
        // The rating bar is left untouched, so this send is refused for the missing rating. A text
        // of spaces is then refused too, so blank content counts as empty.
        w.findViewById(R.id.commit_button).performClick();
        assertEquals(w.getString(R.string.comment_need_rating), latestToast());

        w.ratingBar.setRating(5);
        w.contentInput.setText("   ");
        w.findViewById(R.id.commit_button).performClick();
        assertEquals(w.getString(R.string.comment_need_content), latestToast());
        // The sleep and idle leave time for any request that might have gone out, before the test
        // checks that the editor is still open and the server count is unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(w.isFinishing());
        assertEquals(before, serverCount());
    }

    /** Logged out, "write" offers to log in; once logged in, coming back opens the editor. */
    @Test
    public void writingWhenLoggedOutLogsInFirst() throws Exception {
        // Built straight from an intent with the hotel's hid and name and without a login, so
        // writing offers to log in; confirming the dialog starts PhoneLoginCommitActivity.
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("hid", "1001").putExtra("name", "如家精选(上海人民广场店)")).setup();
        CommentActivity c = controller.get();
        c.findViewById(R.id.right_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.comment_dialog_ok).performClick();
        assertEquals(PhoneLoginCommitActivity.class.getName(),
                shadowOf(c).getNextStartedActivity().getComponent().getClassName());

        // Stopping and restarting around the login mimics going to the login screen and coming
        // back; the login is checked again on the return, which then starts the editor.
        controller.pause().stop();
        login();
        controller.restart().resume();
        assertEquals(CommentCommitActivity.class.getName(),
                shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }
}
