/*
 * Runs one end-to-end member-card flow against StandInServer. A phone login sets the token, then
 * the card list screen loads two bindable cards, and picking one opens a login form for that
 * brand. A wrong password is refused and keeps the form open; the right one binds the card and
 * opens its detail. Unbinding from the detail is then fed back to the list as an activity result.
 * The idle helper and bounded polling loops interleave main-looper runs with short sleeps, so
 * answers produced off the main thread get posted.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.webhacker.view.HotelLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ConscryptMode OFF keeps Robolectric from installing Conscrypt as the security provider, so
 * connections use the JVM's default one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** The member-card list, binding through the chain-site login form, the card detail and unbinding, against the stand-ins. */
public class MemberCardTest {
    /**
     * Runs the tasks due on the main looper n times with a 10 ms real sleep after each; it does
     * not advance the looper clock.
     */
    static void idle(int n) throws Exception {
        for (int i = 0; i < n; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
    }

    @Test
    public void bindAndUnbind() throws Exception {
        StandInServer.start();
        // A direct call on the test thread, so the server must be started first.
        UserAuthResult login = InnmallApi.authPhone("13800000001", "123456", "9", "", "");
        // AppConfig.token is static, so the login outlives this test in the same process.
        AppConfig.token = login.getToken();
        MemberCardActivity a = Robolectric.buildActivity(MemberCardActivity.class).setup().get();
        idle(200);
        assertNotNull(a.cardList);
        assertNotNull(a.bindFragment);
        MemberCardToBindActivity f = a.bindFragment;
        // The server's data offers exactly two cards to bind.
        assertEquals(2, f.cards.size());
        ListView list = f.listView;
        int pos = -1;
        // Keeps the last index whose brand type is "rujia"; pos stays -1 if none matches.
        for (int i = 0; i < f.cards.size(); i++) if ("rujia".equals(f.cards.get(i).getBrandType())) pos = i;
        // A null view still reaches the list's item click listener with this position and id.
        list.performItemClick(null, pos, pos);
        Intent form = null;
        // Up to 500 single idle rounds, at least 5 s, until the card list starts the login form.
        for (int i = 0; i < 500 && form == null; i++) { idle(1); form = shadowOf(a).getNextStartedActivity(); }
        assertNotNull(form);
        HotelLoginActivity l = Robolectric.buildActivity(HotelLoginActivity.class, form).setup().get();
        // Each row of form_fields holds its EditText as the second child: row 0 takes the account,
        // row 1 the password.
        ViewGroup fields = (ViewGroup) l.findViewById(R.id.form_fields);
        ((EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("13800000001");
        ((EditText) ((ViewGroup) fields.getChildAt(1)).getChildAt(1)).setText("wrong");
        l.findViewById(R.id.form_submit).performClick();
        idle(100);
        // A refused login leaves the form open.
        assertFalse(l.isFinishing());
        // The chain site's refusal is what the form shows.
        assertEquals("账号或密码错误", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast()
                .getView().findViewById(R.id.text)).getText().toString());
        ((EditText) ((ViewGroup) fields.getChildAt(1)).getChildAt(1)).setText("rj123456");
        // Same form and field references, now with the password the server accepts.
        l.findViewById(R.id.form_submit).performClick();
        Intent detail = null;
        for (int i = 0; i < 500 && detail == null; i++) { idle(1); detail = shadowOf(a).getNextStartedActivity(); }
        assertNotNull("detail not opened", detail);
        // Exactly one card is bound once the detail has started.
        assertEquals(1, a.bindingFastCards.size());
        assertEquals(MemberCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        MemberCardDetailActivity d = Robolectric.buildActivity(MemberCardDetailActivity.class, detail).setup().get();
        idle(300);
        assertEquals("RJ6000001", ((android.widget.TextView) d.findViewById(R.id.card_no)).getText().toString());
        // The points are shown with a thousands separator.
        assertEquals("3,250", ((android.widget.TextView) d.findViewById(R.id.card_point)).getText().toString());
        d.unbind();
        idle(300);
        assertTrue(d.isFinishing());
        assertFalse(d.card.isBind());
        // The card list takes the unbound card back out of its bound cards.
        shadowOf(a).receiveResult(detail, android.app.Activity.RESULT_OK, shadowOf(d).getResultIntent());
        // receiveResult hands d's result intent to the list as the detail's answer, after which no
        // bound cards remain.
        assertEquals(0, a.bindingFastCards.size());
    }
}
