package com.selvavik.hotel.view;

import android.content.Intent;
import android.net.Uri;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** Each kjgj:// link form SwitchActivity reads opens its screen. */
public class SwitchActivityTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * The link doubles as the assertion message, so a failing check names the link.
     */
    static Intent open(String link) {
        SwitchActivity a = Robolectric.buildActivity(SwitchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(link, "push", next.getStringExtra("HUOLIACTIVITY_FROM_EXTRA"));
        return next;
    }

    /** The screen the intent names, after checking that it opens with the intent's extras. */
    static String screen(Intent intent) throws Exception {
        // asSubclass rejects a class that is not an Activity; a screen that finishes during setup
        // counts as not accepting the intent's extras.
        android.app.Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
        assertFalse(intent.toString(), screen.isFinishing());
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachLinkFormOpensItsScreen() throws Exception {
        // An unknown form with no screen open falls back to SplashActivity.
        assertEquals(SplashActivity.class.getName(), screen(open("kjgj://open?t=unknown")));

        Intent i = open("kjgj://orderdetail?orderid=O1001");
        assertEquals(OrderDetailActivity.class.getName(), screen(i));
        assertEquals("O1001", i.getStringExtra(OrderDetailActivity.EXTRA_ORDER_ID));
        // Each screen is reached through two forms, a host with its own parameter and
        // open?t=…&v=…, and both must fill the same extra.
        i = open("kjgj://open?t=orderdetail&v=O1002");
        assertEquals("O1002", i.getStringExtra(OrderDetailActivity.EXTRA_ORDER_ID));

        i = open("kjgj://hoteldetail?hid=H1");
        assertEquals(HotelDetailActivity.class.getName(), screen(i));
        assertEquals("H1", ((Hotel) i.getSerializableExtra(HotelDetailActivity.EXTRA_HOTEL)).getHid());
        i = open("kjgj://open?t=hoteldetail&v=H2");
        assertEquals("H2", ((Hotel) i.getSerializableExtra(HotelDetailActivity.EXTRA_HOTEL)).getHid());

        // Uri.encode keeps the URL's own ?, = and & inside v. The url extra must equal the
        // original, so the second case checks that + and %26 come through decoded only once.
        i = open("kjgj://open?t=url&v=" + Uri.encode("http://m.hotel.example/a?x=1"));
        assertEquals(WebViewActivity.class.getName(), screen(i));
        assertEquals("http://m.hotel.example/a?x=1", i.getStringExtra("url"));
        i = open("kjgj://open?t=url&v=" + Uri.encode("http://m.hotel.example/s?q=a+b%26c"));
        assertEquals("http://m.hotel.example/s?q=a+b%26c", i.getStringExtra("url"));

        i = open("kjgj://open?t=carddetail&v=rujia");
        assertEquals(MemberCardDetailActivity.class.getName(), screen(i));
        assertEquals("rujia", ((HotelCard) i.getSerializableExtra("oldCard")).getBrandType());

        assertEquals(ConsumerServiceActivity.class.getName(), screen(open("kjgj://open?t=customservice")));
        // an unknown form while the app has a screen open only closes the link
        SwitchActivity a = Robolectric.buildActivity(SwitchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kjgj://open?t=unknown"))).setup().get();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
