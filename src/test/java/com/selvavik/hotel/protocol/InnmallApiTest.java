/*
 * Calls InnmallApi directly against the server StandInServer starts: a phone login followed by
 * posting and reading a comment, a device login, and a failed login turned into an exception. The
 * token from the login is put into AppConfig.token by hand for the calls that follow. Global
 * settings are reset after every test.
 */
package com.selvavik.hotel.protocol;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.data.DevConfig;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.UserAuthResult;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** InnmallApi calls through BaseProtocol and HttpManager against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class InnmallApiTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Resets both globals after each test, so a token or the DevConfig switch set by one test
     * never reaches the next.
     */
    @After
    public void reset() {
        DevConfig.enabled = false;
        AppConfig.token = null;
    }

    @Test
    public void encryptedCallsRoundTrip() {
        // createPost: encrypted without gzip; addComment (createFull, signed): gzip_encrypt.
        UserAuthResult login = InnmallApi.authPhone("13800000001", "123456", "9", "", "");
        assertEquals(1, login.getStat());
        assertEquals("10001", login.getUid());
        // The following calls read the token from AppConfig, so it must be set before addComment.
        AppConfig.token = login.getToken();

        Comment comment = new Comment();
        comment.hid = "4001";
        comment.content = "Quiet room";
        comment.vated = "5";
        // An empty picture array: the comment is posted without picture bytes.
        comment.picdata = new byte[0];
        // addComment answers the raw response text, so success is checked by the stat field in the
        // JSON.
        assertTrue(InnmallApi.addComment(comment).contains("\"stat\":1"));

        CommentInfo info = InnmallApi.getCommentList("4001", "0", "20");
        assertEquals(1, info.getStat());
        // The comment just posted comes back first in the hotel's comment list.
        assertEquals("Quiet room", info.getSummars().get(0).content);
    }

    @Test
    public void plainCallRoundTrips() {
        // Switched on for this test only; reset() turns it off again.
        DevConfig.enabled = true;
        UserAuthResult guest = InnmallApi.authDevice();
        assertEquals(1, guest.getStat());
        assertTrue(guest.getToken().startsWith("device"));
    }

    @Test
    public void wrongPasswordBecomesWrongPWDException() {
        // fail() throws an AssertionError, which is not an Exception, so the catch below cannot
        // swallow it, and an accepted wrong password still fails the test.
        try {
            InnmallApi.authPhone("13800000001", "not-the-password", "9", "", "");
            fail("login with a wrong password succeeded");
        } catch (Exception e) {
            // The exception's own text is the message, so an unexpected type shows what was
            // thrown.
            assertTrue(e.toString(), e instanceof WrongPWDException);
            assertEquals(12, ((WrongPWDException) e).status);
        }
    }
}
