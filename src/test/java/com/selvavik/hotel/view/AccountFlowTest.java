/*
 * Drives the account screens through Robolectric against StandInServer, beginning from
 * MainActivity's user-center tab. Each next screen is reached by popping the next started intent
 * and building the activity it names. Tests type into fields and click, while until idles the main
 * looper and polls for the expected state. Each test starts logged out with a fresh EventBus
 * default instance. Tests that change a user's password or name on the server put it back in
 * finally through InnmallApi, since later tests log in with the original values.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.balance.MyBalanceActivity;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.log.debuglog.DebugActivity;
import com.selvavik.hotel.model.UserCenterItem;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import standin.HotelApiStandIn;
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
        // Started once for the class, before the first test.
        StandInServer.start();
    }

    @Before
    public void loggedOut() throws Exception {
        // Removes any saved login so the user center shows its login view, as
        // loginFromUserCenterShowsTheUser asserts.
        PrefsUtil.clearLoginInfo(RuntimeEnvironment.getApplication());
        // screens of earlier tests stay registered on the shared bus: start each test with a fresh one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The static field is set to null through reflection; EventBus.getDefault then builds a
        // new instance on its next call.
        bus.set(null, null);
    }

    /**
     * At most 300 rounds of 20 ms, about six seconds. Idling before each check lets results posted
     * to the main thread show, and the timeout message names what was awaited.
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
     * Text of the latest toast's R.id.text view, or null if none has been shown. Because the
     * latest toast outlives later clicks, tests call ShadowToast.reset before waiting for a new
     * one.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The newest showing dialog with a message (not a progress dialog), or null. */
    static Dialog alert() {
        // Scans from newest to oldest; a content_tv view tells a message dialog apart from a
        // progress dialog.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.content_tv) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Idling after the click runs what it posted, so a toast or a started intent can be checked
     * straight after.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The hotel app's main screen with its user-center tab open. */
    static MainActivity openUserCenter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.usercenter_rb);
        // Each call pops one intent, and null means the queue is empty, so this loop leaves only
        // what later clicks start for next to read.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        return main;
    }

    /**
     * Pops the oldest started intent, checks that it names this screen, and builds the screen with
     * that intent so its extras reach it.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the account on the login screen and waits for the screen to close on success. */
    static void login(PhoneLoginCommitActivity login, String user, String password) throws Exception {
        type(login, R.id.username_tv, user);
        type(login, R.id.password_tv, password);
        click(login, R.id.login_tv);
        // A refused login never finishes the screen, so this waits out the full timeout and fails.
        until("the login", login::isFinishing);
    }

    @Test
    public void loginFromUserCenterShowsTheUser() throws Exception {
        MainActivity main = openUserCenter();
        UserCenterActivity center = main.userCenterActivity;
        assertEquals(View.VISIBLE, center.loginView.getVisibility());
        click(main, R.id.userinfo_view);
        // While logged out, the header leads to the login screen.
        PhoneLoginCommitActivity login = next(main, PhoneLoginCommitActivity.class);
        login(login, "13800000001", "123456");
        // Polled because the header updates after the login screen closes.
        until("the user's name", () -> "张三".equals(center.nameView.getText().toString()));
        assertEquals("金卡会员：880000001", center.rankView.getText().toString());
        assertEquals(View.GONE, center.loginView.getVisibility());
        assertEquals(View.VISIBLE, center.loggedInView.getVisibility());
    }

    /** The login screen the user-center header opens when logged out. */
    static PhoneLoginCommitActivity loginScreen(MainActivity main) {
        click(main, R.id.userinfo_view);
        return next(main, PhoneLoginCommitActivity.class);
    }

    /** Logs in from the user center and opens the profile from its header. */
    static UserInfoActivity openProfile(MainActivity main, String user, String password) throws Exception {
        login(loginScreen(main), user, password);
        // the user just logged in, not one a task of an earlier test stored late
        until("the user center's user", () -> PrefsUtil.getUser() != null && user.equals(PrefsUtil.getUser().getPhone()));
        // Now logged in, the same header opens the profile instead of the login screen.
        click(main, R.id.userinfo_view);
        return next(main, UserInfoActivity.class);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        PhoneLoginCommitActivity login = loginScreen(openUserCenter());
        // Both empty-field refusals are read right after the click, without polling.
        click(login, R.id.login_tv);
        assertEquals("请输入用户名", toast());
        type(login, R.id.username_tv, "13800000001");
        click(login, R.id.login_tv);
        assertEquals("请输入密码", toast());

        // stat 12, a wrong password, reaches the task as WrongPWDException: the login-invalid dialog leads back to login
        type(login, R.id.password_tv, "654321");
        click(login, R.id.login_tv);
        until("the refusal", () -> alert() != null);
        Dialog refused = alert();
        assertEquals("登录信息失效，请重新登录~", ((TextView) refused.findViewById(R.id.content_tv)).getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(AppConfig.isLoggedIn());
        // Accepting the dialog opens a fresh login screen and also starts a guest login, whose
        // token begins with "device".
        refused.findViewById(R.id.positive_btn).performClick();
        next(login, PhoneLoginCommitActivity.class);
        until("the guest login it starts", () -> AppConfig.token != null && AppConfig.token.startsWith("device"));
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        MainActivity main = openUserCenter();
        PhoneLoginCommitActivity login = loginScreen(main);
        click(login, R.id.register_tv);
        UserRegisterActivity register = next(login, UserRegisterActivity.class);
        // "139" plus the last eight digits of the clock, so runs differ: a millisecond clock of
        // 1234567890123 gives 13967890123.
        String phone = String.format("139%08d", System.currentTimeMillis() % 100000000L);
        type(register, R.id.register_phone_et, phone);
        click(register, R.id.register_sendcode_btn);
        // codeFor holds the code the server issued for that phone, and is null until the send-code
        // request reaches it.
        until("the code", () -> HotelApiStandIn.codeFor(phone) != null);
        type(register, R.id.register_code_et, HotelApiStandIn.codeFor(phone));
        type(register, R.id.register_nick_et, "王小明");
        type(register, R.id.register_pwd_et, "pass1234");
        click(register, R.id.register_btn);
        until("the registration", register::isFinishing);
        // The register screen closes with RESULT_OK and a result intent for the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Robolectric does not return activity results on its own, so the register screen's result
        // intent is handed to the login screen, which then logs in and closes.
        shadowOf(login).receiveResult(new Intent(login, UserRegisterActivity.class), Activity.RESULT_OK,
                shadowOf(register).getResultIntent());
        until("the login", login::isFinishing);
        assertTrue(AppConfig.isLoggedIn());
        until("the new user's name", () -> "王小明".equals(main.userCenterActivity.nameView.getText().toString()));
    }

    @Test
    public void registerRefusesBadPhoneAndWrongCode() throws Exception {
        // Built on its own, since only the input checks are tested here.
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // Seven digits are refused at once, with a toast read straight after the click.
        type(register, R.id.register_phone_et, "1380000");
        click(register, R.id.register_sendcode_btn);
        assertEquals("输入有效手机号码~", toast());

        type(register, R.id.register_phone_et, "13700000009");
        type(register, R.id.register_code_et, "000000");
        type(register, R.id.register_nick_et, "赵六");
        type(register, R.id.register_pwd_et, "pass1234");
        // Clears the earlier toast so toast() stays null until the refusal arrives; otherwise
        // until would pass at once.
        ShadowToast.reset();
        click(register, R.id.register_btn);
        until("the refusal", () -> toast() != null);
        assertEquals("验证码错误或已失效", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        MainActivity main = openUserCenter();
        UserInfoActivity profile = openProfile(main, "13800000002", "abcdef");
        try {
            click(profile, R.id.userinfo_password_tv);
            UserPasswordActivity change = next(profile, UserPasswordActivity.class);
            // The card number the profile passed on to the password screen.
            assertEquals("880000002", change.cardno);
            type(change, R.id.userpwd_old_et, "abcdef");
            type(change, R.id.userpwd_new_et, "newpw88");
            type(change, R.id.userpwd_confirm_et, "newpw88");
            click(change, R.id.userpwd_submit_btn);
            until("the change", change::isFinishing);
            // The new password travels back to the profile in the result intent.
            assertEquals("newpw88", shadowOf(change).getResultIntent().getStringExtra("password"));

            // Logging out locally sends the next user-center header click to the login screen.
            PrefsUtil.clearLoginInfo(profile);
            PhoneLoginCommitActivity login = loginScreen(openUserCenter());
            login(login, "13800000002", "newpw88");
            assertTrue(AppConfig.isLoggedIn());
        } finally {
            // Runs even if an assertion failed, restoring the original password that other tests
            // log in with.
            InnmallApi.modifyPassword("880000002", "newpw88", "abcdef");
        }
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldPassword() throws Exception {
        UserInfoActivity profile = openProfile(openUserCenter(), "13800000002", "abcdef");
        click(profile, R.id.userinfo_password_tv);
        UserPasswordActivity change = next(profile, UserPasswordActivity.class);
        type(change, R.id.userpwd_old_et, "abcdef");
        type(change, R.id.userpwd_new_et, "newpw88");
        type(change, R.id.userpwd_confirm_et, "newpw89");
        click(change, R.id.userpwd_submit_btn);
        // A mismatch between the new password and its confirmation is refused at once, with no
        // polling.
        assertEquals("两次输入的新密码不一致~", toast());

        // Only the old password is wrong now; the new one and its confirmation both read newpw88,
        // so only the old password can cause the refusal awaited below.
        type(change, R.id.userpwd_old_et, "wrong1");
        type(change, R.id.userpwd_confirm_et, "newpw88");
        ShadowToast.reset();
        click(change, R.id.userpwd_submit_btn);
        until("the refusal", () -> toast() != null);
        assertEquals("原密码错误", toast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void profileSaveComesBack() throws Exception {
        MainActivity main = openUserCenter();
        UserInfoActivity profile = openProfile(main, "13800000002", "abcdef");
        try {
            until("the profile", () -> "李四".equals(text(profile, R.id.userinfo_name_et)));
            // The phone number shows with its middle four digits masked.
            assertEquals("138****0002", text(profile, R.id.userinfo_phone_et));
            type(profile, R.id.userinfo_name_et, "李四2");
            click(profile, R.id.userinfo_save_btn);
            // A digit in the name is refused on the spot.
            assertEquals("姓名不能使用字母或数字~", toast());

            type(profile, R.id.userinfo_name_et, "李思思");
            click(profile, R.id.userinfo_save_btn);
            until("the save", profile::isFinishing);

            PrefsUtil.save(null);
            click(main, R.id.userinfo_view);
            UserInfoActivity again = next(main, UserInfoActivity.class);
            until("the saved name", () -> "李思思".equals(text(again, R.id.userinfo_name_et)));
            assertEquals("138****0002", text(again, R.id.userinfo_phone_et));
        } finally {
            // Puts the original name back in finally so later tests see it.
            InnmallApi.modifyUser("李四", "");
        }
    }

    /** The user-center row the stand-in sent with this type. */
    static View item(UserCenterActivity center, String type) {
        for (int i = 0; i < center.itemContainer.getChildCount(); i++) {
            Object tag = center.itemContainer.getChildAt(i).getTag();
            if (tag instanceof UserCenterItem && type.equals(((UserCenterItem) tag).getType())) {
                return center.itemContainer.getChildAt(i);
            }
        }
        throw new AssertionError("no user-center row " + type);
    }

    /**
     * Class name of the next started activity, or null when none is queued.
     */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Logged out (the device not yet registered), a row that needs a login goes to login and then on to its screen; logged in, each row opens its screen. */
    @Test
    public void userCenterRowsRouteByType() throws Exception {
        MainActivity main = openUserCenter();
        UserCenterActivity center = main.userCenterActivity;
        // no device token yet: stat 14 re-registers the device, and the error view's retry then loads the rows
        until("the device's registration", () -> AppConfig.token != null && AppConfig.token.startsWith("device"));
        click(main, R.id.reTryTv);
        until("the stand-in's rows", () -> center.itemContainer.getChildCount() > 0);
        // While logged out, the wallet row opens the login screen; once logged in, the balance
        // screen follows without another tap.
        item(center, "wallet").performClick();
        login(next(main, PhoneLoginCommitActivity.class), "13800000001", "123456");
        assertEquals(MyBalanceActivity.class.getName(), opened(main));

        // Pairs of row type and expected screen; the row type is the assertion message, so a
        // failure names the row.
        String[][] routes = {{"mycards", MemberCardActivity.class.getName()}, {"wallet", MyBalanceActivity.class.getName()},
                {"myorders", OrderListActivity.class.getName()}, {"myhotels", FavoriteActivity.class.getName()},
                {"other", MoreActivity.class.getName()}, {"feedback", ConsumerServiceActivity.class.getName()}};
        for (String[] route : routes) {
            item(center, route[0]).performClick();
            assertEquals(route[0], route[1], opened(main));
        }
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    static boolean tap(View root, String shown) {
        if (root instanceof TextView && shown.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    ShadowLooper.idleMainLooper();
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), shown)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** More lists the server's groups; its share row offers the channels and texts the stand-in's share, its review, feedback and link rows open their screens; debug builds add the log entry. */
    @Test
    public void moreListsTheServersItemsSharesAndOpensTheDebugLog() throws Exception {
        boolean debug = AppConfig.debugMode;
        // Forced on so the debug log row is listed, and put back in finally.
        AppConfig.debugMode = true;
        try {
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            until("the server's items", () -> more.contentLayout.getChildCount() > 0);
            View content = more.contentLayout;
            assertTrue(tap(content, "推荐给好友"));
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share.isShowing());
            // The share dialog's own view tree is searched, because its rows are not under the
            // activity's content.
            assertTrue(tap(share.getWindow().getDecorView(), "短信"));
            Intent sms = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("订酒店用尚驿，会员价一键预订 http://static.example/app", sms.getStringExtra("sms_body"));
            assertTrue(tap(content, "给我们评分"));
            // The rating row opens the store page for this app's own package.
            assertEquals("market://details?id=" + more.getPackageName(), shadowOf(more).getNextStartedActivity().getDataString());
            assertTrue(tap(content, "意见反馈"));
            assertEquals(ConsumerServiceActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
            assertTrue(tap(content, "关于我们"));
            assertEquals("http://static.example/app", shadowOf(more).getNextStartedActivity().getStringExtra("url"));

            assertTrue(tap(content, "调试日志"));
            // next fails unless the debug row started DebugActivity.
            next(more, DebugActivity.class);
        } finally {
            AppConfig.debugMode = debug;
        }
    }
}
