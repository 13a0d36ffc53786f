/*
 * Scene-choice page. Four buttons set AppConfig.currentScene and open either a nearby-hotel search
 * for tonight, city selection, or the search-condition screen. onCreate wires the banner pager,
 * starts a VersionChecker, registers for EventBus and posts the banner reveal 100 ms later. Each
 * resume either requests nearby hotels for the known location or starts location updates first.
 * The love button likewise waits for a location behind a dialog, and onLocation completes the
 * search only while waitingLocation is set. Banner auto-rotation runs through handler message 1
 * while the page is shown and stops when it is hidden.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.task.NearbyHotelTask;
import com.selvavik.hotel.task.PullResultEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.task.VersionChecker;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.MainNoticeView;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

public class SceneActivity extends InnFragment implements View.OnClickListener, LocationListener {

    /**
     * Handles message 1, which onPageShow schedules to rotate the banner.
     */
    Handler handler = new BannerRotateHandler(this);

    @InjectView(R.id.slogonview)
    MViewPager sloganPager;

    @InjectView(R.id.notice_view)
    MainNoticeView noticeView;

    @InjectView(R.id.mode_love)
    View loveModeView;                            // 爱情一刻

    @InjectView(R.id.mode_business)
    View businessModeView;                      // 商务之星

    @InjectView(R.id.mode_travel)
    View travelModeView;                          // 旅游天地

    @InjectView(R.id.orther_tv)
    View otherView;                                     // 其他

    @InjectView(R.id.bottomview)
    View bottomView;

    BannerPagerAdapter adapter;                  // 轮播图适配器

    boolean waitingLocation;                            // 是否在等待定位完成

    CustomProgressDialog loadingDialog;         // 加载对话框

    @Override
    protected final String getPageName() {
        return "selectscene";
    }

    public SceneActivity() {
        LogUtil.log("scene", "===SceneActivity()====");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.scene_activity);
        adapter = new BannerPagerAdapter(this);
        // Step 1 banner轮播
        sloganPager.setAdapter(adapter);
        new VersionChecker(getActivity(), false, false);
        // Step 2 注册事件
        loveModeView.setOnClickListener(this);
        businessModeView.setOnClickListener(this);
        travelModeView.setOnClickListener(this);
        otherView.setOnClickListener(this);

        // Step 4 注册主线程事件
        EventBus.getDefault().register(this);

        // Step 5 延时 100ms 加载数据
        InnmallApp.getInstance().postDelayed(new SceneReloadTask(this), 100L);
    }

    final static int[] sceneBackgrounds = {R.drawable.scene_bg, R.drawable.scene_bg, R.drawable.scene_bg};

    /**
     * Fetches hotels near the given location without a progress dialog; the result goes to
     * SceneNoticeCallback.
     */
    void requestSceneByLocation(InnLocation location) {
        NearbyHotelTask task = new NearbyHotelTask(getActivity(), location);
        task.setShowProgress(false);
        task.addCallback(new SceneNoticeCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /** Shows the banner once the scene is created: fade in, then the bottom slides in. */
    static void reloadScene(SceneActivity activity) {
        // reloadScene may run after a delay, so the isAdded check skips the animation when the
        // fragment is no longer attached.
        if (activity.isAdded()) {
            activity.fadeInSloganPager();
        }
    }

    // 轮播图淡入显示
    void fadeInSloganPager() {
        // Fades the pager from transparent to opaque over one second; SlideInAnimationListener
        // reacts when the animation ends.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(1000L);
        animation.setAnimationListener(new SlideInAnimationListener(this));
        sloganPager.startAnimation(animation);
        sloganPager.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(PullResultEvent event) {
        PullTaskManager.getInstance().getMessageCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a cached location, the nearby request goes out at once. Otherwise a
        // SceneLocationListener is added, location updates are started, and that listener receives
        // the fix.
        InnLocation location = InnmallApp.getInstance().locationHelper.getLocation();
        if (location == null) {
            InnmallApp.getInstance().locationHelper.addListener(new SceneLocationListener(this));
            InnmallApp.getInstance().locationHelper.start();
        } else {
            requestSceneByLocation(location);
        }
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        PullTaskManager.getInstance().getMessageCount();
        // Rotation is scheduled only when there is more than one banner. Pending message 1 is
        // removed first so that repeated page shows never queue several timers, leaving one
        // message due 5 s later.
        if (adapter != null && adapter.getCount() > 1) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
        // Cancels the pending rotation so that the hidden page stops cycling banners.
        handler.removeMessages(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_love:// 爱情一刻
                AppConfig.currentScene = "appointment";
                InnLocation cacheLocation = InnmallApp.getInstance().locationHelper.getLocation();
                // A non-positive latitude or longitude counts as no location; for example, a
                // cached 0,0 fix forces a fresh lookup.
                if (cacheLocation == null || cacheLocation.getLatitude() <= 0 || cacheLocation.getLongitude() <= 0) {
                    // 强制定位
                    loadingDialog = new CustomProgressDialog(getActivity(), "正在获取您的位置", null);
                    loadingDialog.setOnDismissListener(new SceneDismissListener(this));
                    // waitingLocation gates onLocation, so fixes that arrive when no appointment
                    // search was requested are ignored.
                    waitingLocation = true;
                    loadingDialog.show();
                    InnmallApp.getInstance().locationHelper.addListener(this);
                    InnmallApp.getInstance().locationHelper.start();
                } else {
                    openAppointmentSearch(cacheLocation);
                }
                // The analytics event fires on every press, whether the search opens now or after
                // locating.
                Analytics.onEvent("selectDate");
                break;
            case R.id.mode_business: {
                AppConfig.currentScene = "official";
                HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
                option.scene = "official";
                option.from = "2";
                // The business and travel scenes both go through city selection with from "2",
                // while the love scene searches nearby with from "1".
                CityListActivity.launch(getActivity(), option);
                Analytics.onEvent("selectbusiness");
                break;
            }
            case R.id.mode_travel: {
                AppConfig.currentScene = "travel";
                HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
                option.scene = "travel";
                option.from = "2";
                CityListActivity.launch(getActivity(), option);
                Analytics.onEvent("selecttravel");
                break;
            }
            case R.id.orther_tv: {
                AppConfig.currentScene = "default";
                SearchConditionActivity.launch(getActivity(), AppConfig.currentScene);
                Analytics.onEvent("selectothers");
                break;
            }
            default:
                break;
        }
    }

    private void openAppointmentSearch(InnLocation cacheLocation) {
        // The stay is one night: check-in today and check-out the next day, both as yyyy-MM-dd
        // strings.
        String todayStr = DateUtils.today("yyyy-MM-dd");
        String nextDayStr = DateUtils.nextDay(todayStr);
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        option.in = todayStr;
        option.out = nextDayStr;
        option.loc = cacheLocation;
        option.scene = "appointment";
        option.from = "1";
        HotelSearchActivity.launch(getActivity(), option);
    }

    @Override
    public final void onLocation(InnLocation location) {
        // Fixes that arrive while no appointment search is pending are ignored.
        if (waitingLocation) {
            // The dialog is dismissed only if it is still showing, since the user may already have
            // closed it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A null fix shows a short toast and opens nothing.
            if (location == null) {
                ToastUtil.showToastWithDuration(getActivity(), "", ToastUtil.durationShort).show();
            } else {
                openAppointmentSearch(location);
            }
        }
    }
}
