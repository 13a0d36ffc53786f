/*
 * Runs the wallet, balance, balance detail, stored-value card statement and Alipay top-up screens
 * under Robolectric against the server StandInServer starts. It reuses until, next, click and text
 * from AccountFlowTest. Before each test the default EventBus is dropped and a member is logged in
 * through InnmallApi directly. The member's token goes into AppConfig and the user info is saved,
 * so screens start logged in without the login screen. Lists and screens are checked as text, each
 * row turned into its view texts joined by "|".
 */
package com.selvavik.hotel.view;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belverix.android.R;
import com.selvavik.hotel.balance.AccountDetailsActivity;
import com.selvavik.hotel.balance.BillingDetailsActivity;
import com.selvavik.hotel.balance.MyBalanceActivity;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.ItemModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListView;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

import static com.selvavik.hotel.view.AccountFlowTest.click;
import static com.selvavik.hotel.view.AccountFlowTest.next;
import static com.selvavik.hotel.view.AccountFlowTest.text;
import static com.selvavik.hotel.view.AccountFlowTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, the balance and its top-up, and the stored-value card's statement, against the stand-in (member 13800000001, ¥500.00). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Logged in as the stand-in's first member, as the login screen leaves it. */
    @Before
    public void loggedIn() throws Exception {
        // Set to null by reflection, so getDefault builds a new bus and subscribers left by an
        // earlier test's activities get nothing from this one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Earlier login data is cleared before the new token and user info are saved, so nothing
        // of an earlier member remains.
        PrefsUtil.clearLoginInfo(RuntimeEnvironment.getApplication());
        AppConfig.setToken(InnmallApi.authPhone("13800000001", "123456", "9", "", "").getToken());
        PrefsUtil.save(InnmallApi.getUserInfo());
    }

    /** The rows a list shows, each as the texts of its views joined by "|". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Positions are those of the list's adapter, which include header and footer rows. For
        // example, one header, two entries and one footer give getCount 4, so only positions 1 and
        // 2 are read; each row view is made anew with a null convertView.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list), new StringBuilder()).toString());
        }
        return rows;
    }

    /**
     * Walks the views depth first and takes each TextView that has text, including buttons and
     * edit fields. It puts "|" between the texts, so a row with texts a, b and c gives "a|b|c".
     */
    static StringBuilder texts(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
        return sb;
    }

    /**
     * Returns the container child whose tag is an ItemModel of the given type, or null, which the
     * tests poll on until the wallet has loaded.
     */
    static View walletRow(UserWalletActivity wallet, String type) {
        for (int i = 0; i < wallet.itemContainer.getChildCount(); i++) {
            Object tag = wallet.itemContainer.getChildAt(i).getTag();
            if (tag instanceof ItemModel && type.equals(((ItemModel) tag).type)) {
                return wallet.itemContainer.getChildAt(i);
            }
        }
        return null;
    }

    /** The wallet lists the balance row (rows of unknown types are left out); it opens the balance, whose amount opens the detail. */
    @Test
    public void walletBalanceAndDetailListTheStandInsData() throws Exception {
        UserWalletActivity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        until("the wallet", () -> walletRow(wallet, "wallet") != null);
        // Counts the children tagged with an ItemModel; exactly one means only the balance row was
        // kept.
        int shown = 0;
        for (int i = 0; i < wallet.itemContainer.getChildCount(); i++) {
            shown += wallet.itemContainer.getChildAt(i).getTag() instanceof ItemModel ? 1 : 0;
        }
        assertEquals(1, shown);
        walletRow(wallet, "wallet").performClick();
        UserBalanceActivity balance = next(wallet, UserBalanceActivity.class);
        until("the balance", () -> text(balance, R.id.money_tv).length() > 0);
        assertEquals("¥500.00", text(balance, R.id.money_tv));
        assertEquals(View.VISIBLE, balance.alipayView.getVisibility());

        click(balance, R.id.moneyview);
        UserBalanceDetailActivity detail = next(balance, UserBalanceDetailActivity.class);
        until("the detail", () -> detail.listView.getAdapter() != null);
        // Two entries, newest first: paying 100 after a 600 top-up agrees with the ¥500.00
        // balance, since 600 − 100 = 500.
        List<String> rows = rows(detail.listView);
        assertEquals(2, rows.size());
        assertEquals("订单支付|2016-04-10 12:00:00|-100.00", rows.get(0));
        assertEquals("充值|2016-04-01 10:00:00|+600.00", rows.get(1));
    }

    /** The card balance, its statement (filtered to income) and one entry's details. */
    @Test
    public void storedValueCardShowsBalanceAndStatement() throws Exception {
        MyBalanceActivity card = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        until("the amount", () -> text(card, R.id.mybalance_amount_tv).length() > 0);
        assertEquals("500.00", text(card, R.id.mybalance_amount_tv));

        click(card, R.id.mybalance_details_view);
        AccountDetailsActivity statement = next(card, AccountDetailsActivity.class);
        // The statement's rows live in the ListView inside PullToRefreshListView, read with
        // getRefreshableView.
        ListView lv = ((PullToRefreshListView) statement.findViewById(R.id.accountdetails_list)).getRefreshableView();
        until("the statement", () -> rows(lv).size() == 2);
        assertEquals("订单支付", rows(lv).get(0).split("\\|")[0]);

        click(statement, R.id.right_tv);
        // The filter appears as a PopupWindow taken from the application's shadow; its option
        // tagged Integer 1 leaves only the top-up row.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(filter);
        filter.getContentView().findViewWithTag(Integer.valueOf(1)).performClick();
        until("the income", () -> rows(lv).size() == 1);
        assertEquals("充值", rows(lv).get(0).split("\\|")[0]);

        // A fresh view for the first entry after the headers is made and clicked, which opens that
        // entry's details from the statement.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).performClick();
        BillingDetailsActivity details = next(statement, BillingDetailsActivity.class);
        String shown = texts(details.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("充值") && shown.contains("600.00"));
    }

    /** A top-up the Alipay stand-in answers unpaid (cancelled) leaves the balance as it was. */
    @Test
    public void topUpAnsweredUnpaidLeavesTheBalance() throws Exception {
        // A package named com.eg.android.AlipayGphone is registered with the shadow package
        // manager before the balance screen is built.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        UserBalanceActivity balance = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        until("the balance", () -> "¥500.00".equals(text(balance, R.id.money_tv)));

        click(balance, R.id.alipay_tv);
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.money_et)).setText("100");
        // The typed 100 must reach the order given to PayTask as total_fee "100.00", with two
        // decimals.
        amount.findViewById(R.id.confirm_tv).performClick();
        until("the payment asked of Alipay", () -> PayTask.lastOrderInfo() != null && PayTask.lastOrderInfo().contains("余额充值"));
        assertTrue(PayTask.lastOrderInfo().contains("total_fee=\"100.00\""));
        for (int i = 0; i < 10; i++) { // the answer comes back through the payer's handler
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The balance is checked both on the screen and on the server: 500.00 is unchanged after
        // the unpaid answer.
        assertEquals("¥500.00", text(balance, R.id.money_tv));
        assertEquals("500.00", InnmallApi.getWallet().balance);
    }
}
