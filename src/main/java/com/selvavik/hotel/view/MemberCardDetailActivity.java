package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.fetcher.LoginSessionFetcher;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshScrollView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * One bound member card: its number, holder, points and benefits, from the app server
 * (CardDetailTask); pulling down (or opening it) first refreshes the chain-site session (the
 * rule's "refresh" action), which brings fresh points. The card can be unbound after a
 * confirmation, which also clears the brand's session and the hotel cache; the chain-site login
 * alone can be dropped too. Returns the card it shows under "card" (request 1 of MemberCardActivity).
 */
public class MemberCardDetailActivity extends InnActivity {
    static final String ACTION_REFRESH = "refresh";

    /**
     * The loading state of the screen: the panel until the card was first shown, then the
     * pull-to-refresh header (which refreshUi completes).
     */
    final class LoadingView {
        boolean contentShown;

        void showLoading() {
            if (!contentShown) {
                errorView.showLoading();
            }
        }

        void showContent() {
            contentShown = true;
            errorView.hideLoading();
        }

        void setLoading(boolean loading) {
            if (loading) {
                showLoading();
            } else if (pullView.isRefreshing()) {
                pullView.onRefreshComplete();
            }
        }
    }

    String brandType;
    HotelCard card;
    boolean unbound;
    boolean needShareTip;
    TitleBar titleBar;
    NetBaseContainer errorView;
    PullToRefreshScrollView pullView;
    final LoadingView loadingView = new LoadingView();
    EquityAdapter equityAdapter;
    LinearLayout equityView;

    public static void start(Activity activity, HotelCard card) {
        start(activity, card, false);
    }

    public static void start(Activity activity, HotelCard card, boolean needShareTip) {
        Intent intent = new Intent(activity, MemberCardDetailActivity.class);
        intent.putExtra("oldCard", card);
        intent.putExtra("shareTip", needShareTip);
        activity.startActivityForResult(intent, 1);
        ActivityAnimator.overrideLeftTransition(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewInjected(R.layout.membercard_detail_activity, false);
        card = (HotelCard) getIntent().getSerializableExtra("oldCard");
        needShareTip = getIntent().getBooleanExtra("shareTip", false);
        if (card == null) {
            finish();
            return;
        }
        card.setBind(true);
        brandType = card.getBrandType();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText(TextUtils.isEmpty(card.getCardName()) ? "会员卡" : card.getCardName());
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        errorView = (NetBaseContainer) findViewById(R.id.detail_container);
        pullView = (PullToRefreshScrollView) findViewById(R.id.detail_scroll);
        pullView.setOnRefreshListener(new DetailPullRefreshListener(this));
        equityView = (LinearLayout) findViewById(R.id.equity_list);
        equityAdapter = new EquityAdapter(this);
        findViewById(R.id.unbind_btn).setOnClickListener(new MemberCardDetailClickListener(this, (byte) 0));
        findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog dialog = new CustomAlertDialog(MemberCardDetailActivity.this);
                dialog.setContent("退出" + ListUtils.safeString(card.getBrandName()) + "官网登录？");
                dialog.setPositiveButton("退出", new ConfirmLogoutDialogListener(MemberCardDetailActivity.this));
                dialog.setNegativeButton("取消", new MemberCardDismissListener(MemberCardDetailActivity.this));
                dialog.show();
            }
        });
        refreshUi();
        loadCard(true, false);
    }

    @Override
    protected String getPageName() {
        return "carddetail";
    }

    /** Loads the card from the app server; showRetry: first load (error panel, then the session refresh). */
    final void loadCard(boolean showRetry, boolean silent) {
        if (showRetry) {
            loadingView.showLoading();
        }
        CardDetailTask task = new CardDetailTask(this, brandType);
        task.setShowProgress(false);
        task.setCheckActivityState(true);
        task.addCallback(new CardLoadCallback(this, showRetry, silent));
        TaskManager.getInstance().execute(task);
    }

    /**
     * Logs in to the chain site again with the stored credentials (fresh points), then reloads the
     * card; without stored credentials only reloads the card. silent: no failure toast.
     */
    final void loadDetail(boolean silent) {
        SessionStore session = SessionStore.getSession(this, RuleCodec.encode(brandType));
        if (TextUtils.isEmpty(session.get("username")) || TextUtils.isEmpty(session.get("passwd"))) {
            loadCard(false, silent);
            return;
        }
        ActionTask task = ActionTask.create(this, ACTION_REFRESH, RuleCodec.encode(brandType));
        task.setCheckActivityState(true);
        task.setRequestCallback(new DetailSessionCallback(this));
        task.addCallback(new DetailLoadCallback(this, silent));
        TaskManager.getInstance().execute(task);
    }

    /** Shows the card's fields (points from the chain-site session when it has them). */
    final void refreshUi() {
        ((TextView) findViewById(R.id.card_name)).setText(ListUtils.safeString(card.getCardName()));
        ((TextView) findViewById(R.id.card_no)).setText(ListUtils.safeString(card.getCardNo()));
        ((TextView) findViewById(R.id.card_holder)).setText(ListUtils.safeString(card.getUsername()));
        String point = SessionStore.getSession(this, RuleCodec.encode(brandType)).get("session.userpoint");
        if (TextUtils.isEmpty(point)) {
            point = card.getPoint();
        }
        ((TextView) findViewById(R.id.card_point)).setText(TextUtils.isEmpty(point) ? "0" : ListUtils.formatPoint(point.replace("分", "")));
        ((TextView) findViewById(R.id.card_cash)).setText(TextUtils.isEmpty(card.getCash()) ? "0" : card.getCash());
        ((TextView) findViewById(R.id.card_coupon)).setText(TextUtils.isEmpty(card.getCoupon()) ? "0" : card.getCoupon());
        findViewById(R.id.logout_btn).setVisibility(SessionStore.getSession(this, RuleCodec.encode(brandType))
                .isValid(null) ? View.VISIBLE : View.GONE);
        updateView();
        if (loadingView.contentShown) {
            loadingView.setLoading(false);
        }
    }

    /** Rebuilds the benefit rows from the card. */
    final void updateView() {
        equityView.removeAllViews();
        for (int i = 0; i < equityAdapter.getCount(); i++) {
            equityView.addView(equityAdapter.getView(i, null, equityView));
        }
    }

    final void showShareTip() {
        ToastUtil.showMessageToast(this, "点击右上角，把会员卡分享给好友~");
    }

    /** Opens the card's share page. */
    final void share() {
        if (card.getShare() != null && !TextUtils.isEmpty(card.getShare().weixin_url)) {
            WebViewActivity.openUrl(this, card.getShare().weixin_url);
        }
    }

    /** The unbind button: asks for confirmation. */
    final void handleClick() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setContent("确定解除绑定" + ListUtils.safeString(card.getCardName()) + "？");
        dialog.setPositiveButton("解除绑定", new ConfirmUnbindDialogListener(this));
        dialog.setNegativeButton("取消", new CancelDialogListener(this));
        dialog.show();
    }

    /** Drops the chain-site login of this brand; the card stays bound. */
    final void logout() {
        String key = RuleCodec.encode(brandType);
        SessionStore.getSession(this, key).setValid(false);
        LoginSessionFetcher.clearSession(this, key);
        refreshUi();
    }

    final void unbind() {
        UnbindCardTask task = new UnbindCardTask(this, brandType);
        task.addCallback(new UnbindCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /** Hands the card as it is now (bound or not) back to MemberCardActivity. */
    @Override
    public void finish() {
        if (card != null) {
            Intent data = new Intent();
            data.putExtra("card", card);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        ActivityAnimator.overrideBackTransition(this);
    }
}
