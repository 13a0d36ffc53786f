/*
 * Hosts the app's four bottom tabs (search, promotion, trip and user center), each a container
 * view holding one fragment that is created on first visit and reused after that. Taps on the tab
 * views and EventBus events from elsewhere all lead into the same tab-switching steps. Those steps
 * check one tab, show its container, hide the other fragments and reload the web fragments of the
 * tabs being left. Badges on the promotion and user-center tabs are recomputed from
 * PullTaskManager when a pull result arrives and on every resume. Back presses go first to a
 * visible promotion fragment, then to a two-second double-press exit check.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.event.SearchHotelEvent;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.protocol.ApiPaths;
import com.selvavik.hotel.task.PullResultEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.theme.ThemeManager;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.decorator.CanvasDecorator;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

public class MainActivity extends InnActivity implements View.OnClickListener {
    /**
     * The four containers double as fragment containers; after any tab switch exactly one of them
     * is VISIBLE and the rest are GONE.
     */
    @InjectView(R.id.fragmentgp1)
    View searchGroup;
    @InjectView(R.id.fragmentgp2)
    View promotionGroup;
    @InjectView(R.id.fragmentgp3)
    View tripGroup;
    @InjectView(R.id.fragmentgp4)
    View userCenterGroup;

    /**
     * Tab buttons whose checked state is set by hand in every tab-switching branch, so adding a
     * tab means updating each branch.
     */
    @InjectView(R.id.search_rb)
    InnTextView searchRadio;
    @InjectView(R.id.promotion_rb)
    InnTextView promotionRadio;
    @InjectView(R.id.trip_rb)
    InnTextView tripRadio;
    @InjectView(R.id.usercenter_rb)
    InnTextView userCenterRadio;
    @InjectView(R.id.toolbar)
    View toolbar;
    @InjectView(R.id.radiogroup)
    View radioGroup;
    /**
     * Cached fragment references that stay null until their tab is first opened; each visit
     * re-reads them from the fragment manager, so a fragment restored there replaces a stale
     * reference.
     */
    WebViewFragment promotionFragment;
    WebViewFragment tripFragment;
    UserCenterActivity userCenterActivity;
    SearchConditionActivity searchConditionActivity;
    /**
     * Tab waiting on a login result; the LoginStateEvent handler acts only on "usercenter" and
     * clears it on every login event.
     */
    String pendingTab;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first back
     * press always shows the toast.
     */
    private long lastBackPressTime;

    public MainActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is loaded before the layout is set and before any ThemeResources lookup below.
        InnmallApp.getInstance().loadTheme();
        setContentView(R.layout.main_activity);

        // Each icon is looked up by a theme key together with the bundled drawable of the same
        // name, then set as the top compound drawable so it sits above the tab's text.
        Drawable icon = ThemeResources.getDrawable(this, "main_navigate_search_icon", R.drawable.main_navigate_search_icon);
        searchRadio.setCompoundDrawables(null, icon, null, null);

        icon = ThemeResources.getDrawable(this, "main_navigate_promotion_icon", R.drawable.main_navigate_promotion_icon);
        promotionRadio.setCompoundDrawables(null, icon, null, null);

        icon = ThemeResources.getDrawable(this, "main_navigate_chuxing_icon", R.drawable.main_navigate_chuxing_icon);
        tripRadio.setCompoundDrawables(null, icon, null, null);

        icon = ThemeResources.getDrawable(this, "main_navigate_usercenter_icon", R.drawable.main_navigate_usercenter_icon);
        userCenterRadio.setCompoundDrawables(null, icon, null, null);

        int i = ThemeResources.getColor(this, "inn_tabbar_background_color", R.color.inn_tabbar_background_color);
        radioGroup.setBackgroundColor(i);

        // All four tabs share this activity's onClick, which dispatches on the view id.
        searchRadio.setOnClickListener(this);
        promotionRadio.setOnClickListener(this);
        tripRadio.setOnClickListener(this);
        userCenterRadio.setOnClickListener(this);

        // Startup always lands on the search tab.
        showSearchTab();

        // The theme download is keyed by the app_type string resource.
        ThemeManager.startThemeDownload(this, getString(R.string.app_type));
        getSharedPreferences("su_shared_setting", Context.MODE_PRIVATE).getBoolean("promotionShowed", false);

        // Registration comes after the views and the first tab are set up, so no handler below can
        // run against an unprepared screen.
        EventBus.getDefault().register(this);

    }

    /**
     * A scene refresh only brings the toolbar back if it had been hidden.
     */
    public void onEventMainThread(SceneRefreshEvent event) {
        showToolbar();
    }

    private void showToolbar() {
        // The visibility guard keeps repeated calls from restarting the slide on a toolbar that is
        // already showing.
        if (toolbar.getVisibility() != View.VISIBLE) {
            // Slides up from one toolbar height below its resting place to 0 over 400 ms; for
            // example, a 56 px toolbar starts 56 px lower.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, toolbar.getHeight(), 0.0f);
            animation.setDuration(400L);
            toolbar.startAnimation(animation);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the promotion tab from this event logs a different activitysource value than a tab
     * tap in onClick, so the two entry points are counted separately.
     */
    public void onEventMainThread(PromotionGetEvent event) {
        showPromotionTab();
        String[] params = {"activitysource", "浮层"};
        Analytics.onEventWithMap("activitybutton", Analytics.toParamMap(params));
    }

    public void onEventMainThread(LoginStateEvent event) {
        // Only a successful login with the user-center tab pending schedules MainActivityRunnable,
        // and it runs through postOnResume rather than immediately.
        if ((event.loggedIn) && (TextUtils.equals(pendingTab, "usercenter"))) {
            MainActivityRunnable runnable = new MainActivityRunnable(this);
            postOnResume(runnable);
        }
        // Cleared on every login event, so a pending tab is honoured for one login result at most.
        pendingTab = "";
    }

    public void onEventMainThread(SearchHotelEvent event) {
        showSearchTab();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.search_rb:
                showSearchTab();
                break;
            case R.id.promotion_rb:
                showPromotionTab();
                String[] promotionParams = {"activitysource", "tab"};
                Analytics.onEventWithMap("activitybutton", Analytics.toParamMap(promotionParams));
                break;
            // The trip tab is switched inline here, using the same steps as the show-tab methods:
            // check the tab, show its container, reuse or create its fragment, reload and hide the
            // others.
            case R.id.trip_rb:
                searchRadio.setChecked(false);
                promotionRadio.setChecked(false);
                tripRadio.setChecked(true);
                userCenterRadio.setChecked(false);
                this.searchGroup.setVisibility(View.GONE);
                this.promotionGroup.setVisibility(View.GONE);
                this.tripGroup.setVisibility(View.VISIBLE);
                this.userCenterGroup.setVisibility(View.GONE);
                // Looking up by container id reuses a fragment the manager already holds instead
                // of adding a second one.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentgp3);

                if (fragment == null) {
                    tripFragment = WebViewFragment.newInstance(ApiPaths.chuxingPath, "", 4);
                    setFragment(R.id.fragmentgp3, tripFragment);
                } else {
                    tripFragment = (WebViewFragment) fragment;
                    showFragment(tripFragment);
                }

                // Web tabs that are being hidden are sent back to their base paths each time
                // another tab is shown.
                if (promotionFragment != null) {
                    promotionFragment.loadUrl(ApiPaths.campaignPath, true);
                }

                // These fields may still be null if their tabs were never opened.
                hideFragment(searchConditionActivity);
                hideFragment(promotionFragment);
                hideFragment(userCenterActivity);
                showToolbar();
                String[] tripParams = {"activitysource", "tab"};
                Analytics.onEventWithMap("activitybutton", Analytics.toParamMap(tripParams));
                break;
            case R.id.usercenter_rb:
                showUserCenterTab();
                break;
        }
    }

    /**
     * Search tab: shown at startup, on a tab tap and on SearchHotelEvent; unlike the promotion and
     * trip tabs, it leaves the toolbar as it is.
     */
    private void showSearchTab() {
        searchRadio.setChecked(true);
        userCenterRadio.setChecked(false);
        promotionRadio.setChecked(false);
        tripRadio.setChecked(false);
        searchGroup.setVisibility(View.VISIBLE);
        promotionGroup.setVisibility(View.GONE);
        tripGroup.setVisibility(View.GONE);
        userCenterGroup.setVisibility(View.GONE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentgp1);

        if (fragment == null) {
            searchConditionActivity = SearchConditionActivity.newInstance();
            setFragment(R.id.fragmentgp1, searchConditionActivity);
        } else {
            searchConditionActivity = (SearchConditionActivity) fragment;
            showFragment(searchConditionActivity);
        }

        // Both web tabs are reloaded here because both are hidden by this switch.
        if (promotionFragment != null) {
            promotionFragment.loadUrl(ApiPaths.campaignPath, true);
        }

        if (tripFragment != null) {
            tripFragment.loadUrl(ApiPaths.chuxingPath, true);
        }

        hideFragment(promotionFragment);
        hideFragment(tripFragment);
        hideFragment(userCenterActivity);
        Analytics.onEvent("selecthotel");
    }

    /**
     * Promotion tab: reached from a tab tap or a PromotionGetEvent; it also shows the toolbar and
     * clears the activity pull data.
     */
    private void showPromotionTab() {
        searchRadio.setChecked(false);
        promotionRadio.setChecked(true);
        tripRadio.setChecked(false);
        userCenterRadio.setChecked(false);
        searchGroup.setVisibility(View.GONE);
        promotionGroup.setVisibility(View.VISIBLE);
        tripGroup.setVisibility(View.GONE);
        userCenterGroup.setVisibility(View.GONE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentgp2);

        if (fragment == null) {
            promotionFragment = WebViewFragment.newInstance(ApiPaths.campaignPath, "", 1);
            setFragment(R.id.fragmentgp2, promotionFragment);
        } else {
            promotionFragment = (WebViewFragment) fragment;
            showFragment(promotionFragment);
        }

        if (tripFragment != null) {
            tripFragment.loadUrl(ApiPaths.chuxingPath, true);
        }

        hideFragment(searchConditionActivity);
        hideFragment(tripFragment);
        hideFragment(userCenterActivity);
        showToolbar();
        // Removing the "activity" pull model means the next refreshBadges finds no count and
        // clears the promotion badge; the badge itself stays until a PullResultEvent or onResume.
        PullTaskManager.getInstance().removePullModel("activity");
    }

    /**
     * User-center tab: reached from a tab tap; like search, it leaves the toolbar untouched, and
     * it logs the personalcenter event.
     */
    final void showUserCenterTab() {
        searchRadio.setChecked(false);
        promotionRadio.setChecked(false);
        tripRadio.setChecked(false);
        userCenterRadio.setChecked(true);
        searchGroup.setVisibility(View.GONE);
        promotionGroup.setVisibility(View.GONE);
        tripGroup.setVisibility(View.GONE);
        userCenterGroup.setVisibility(View.VISIBLE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentgp4);

        if (fragment == null) {
            userCenterActivity = new UserCenterActivity();
            setFragment(R.id.fragmentgp4, userCenterActivity);
        } else {
            userCenterActivity = (UserCenterActivity) fragment;
            showFragment(userCenterActivity);
        }

        if (promotionFragment != null) {
            promotionFragment.loadUrl(ApiPaths.campaignPath, true);
        }

        if (tripFragment != null) {
            tripFragment.loadUrl(ApiPaths.chuxingPath, true);
        }

        hideFragment(searchConditionActivity);
        hideFragment(promotionFragment);
        hideFragment(tripFragment);
        Analytics.onEvent("personalcenter");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ret is never changed, so any key not consumed below falls through to the superclass
        // result.
        boolean ret = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // A visible promotion fragment gets the back key first; the exit check runs
                    // only if the fragment reports it unhandled.
                    if ((promotionFragment != null)
                            && (promotionFragment.isVisible())
                            && (promotionFragment.handleKeyDown(keyCode, event))) {
                        return true;
                    } else {
                        // A second back press within two seconds leaves the app
                        if ((System.currentTimeMillis() - lastBackPressTime) >= 2000) {
                            // Example: a press at 10 000 ms with the stored time 0 shows the toast
                            // and stores 10 000; a press at 11 500 ms (1 500 < 2 000) finishes the
                            // activity, while a press at 12 500 ms instead would show the toast
                            // again.
                            lastBackPressTime = System.currentTimeMillis();
                            ToastUtil.showToastWithDuration(this, "再按一次退出程序", ToastUtil.durationShort).show();
                            return true;
                        } else {
                            finish();
                            return true;
                        }
                    }
            }
        }

        return ret|super.onKeyDown(keyCode, event);

    }

    /**
     * Each pull result recomputes both badges.
     */
    public void onEventMainThread(PullResultEvent evt) {
        refreshBadges();
    }

    private void refreshBadges() {
        // The message count is a string, so any non-empty value, even "0", shows the user-center
        // badge.
        if (!TextUtils.isEmpty(PullTaskManager.getInstance().getMessageCount())) {
            userCenterRadio.setDecorator(CanvasDecorator.createBadge(
                    userCenterRadio, "", ViewUtility.dpToPx(this, 3.0F)));
        } else {
            userCenterRadio.setDecorator(null);
        }

        // The promotion badge depends on the "activity" pull model, which showPromotionTab
        // removes.
        PullModel pullModel = PullTaskManager.getInstance().getPullModel("activity");

        if ((pullModel != null) && (pullModel.getCount() > 0)) {
            // Badges carry empty text, sized by 3 dp converted to pixels for the current screen.
            promotionRadio.setDecorator(CanvasDecorator.createBadge(
                    promotionRadio, "", ViewUtility.dpToPx(this, 3.0F)));
        } else {
            promotionRadio.setDecorator(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are recomputed on every resume as well as on pull events.
        refreshBadges();
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
