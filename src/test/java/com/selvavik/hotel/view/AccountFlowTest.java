package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, password change and profile, started from the user-center tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void loggedOut() {
        PrefsUtil.clearLoginInfo(RuntimeEnvironment.getApplication());
    }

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

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The hotel app's main screen with its user-center tab open. */
    static MainActivity openUserCenter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.usercenter_rb);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        return main;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the account on the login screen and waits for its answer. */
    static void login(PhoneLoginCommitActivity login, String user, String password) throws Exception {
        type(login, R.id.username_tv, user);
        type(login, R.id.password_tv, password);
        ShadowToast.reset();
        click(login, R.id.login_tv);
        until("the login answer", () -> login.isFinishing() || toast() != null);
    }

    @Test
    public void loginFromUserCenterShowsTheUser() throws Exception {
        MainActivity main = openUserCenter();
        UserCenterActivity center = main.userCenterActivity;
        assertEquals(View.VISIBLE, center.loginView.getVisibility());
        click(main, R.id.userinfo_view);
        PhoneLoginCommitActivity login = next(main, PhoneLoginCommitActivity.class);
        login(login, "13800000001", "123456");
        assertTrue(login.isFinishing());
        until("the user's name", () -> "张三".equals(center.nameView.getText().toString()));
        assertEquals("金卡会员：880000001", center.rankView.getText().toString());
        assertEquals(View.GONE, center.loginView.getVisibility());
        assertEquals(View.VISIBLE, center.loggedInView.getVisibility());
    }
}
