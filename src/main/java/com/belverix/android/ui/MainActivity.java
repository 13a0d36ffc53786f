/*
 * Hosts the app's main screen: a web fragment and a user-centre fragment share root_layout and are
 * switched by a row of nav tabs, while a splash image and a rotating ad overlay cover start-up.
 * Two seconds after initData, cached ads are rotated on the main-thread handler with a skip
 * countdown, or the overlay is hidden; either way a new ad list may be fetched over SOAP on a
 * worker thread and written to the repository and image cache for a later launch. Tab clicks,
 * onNewIntent and loadWebUrl all go through showWebFragment first so the web fragment exists
 * before it is shown, hidden or loaded. The handler, adRotateTask and adIndex are shared between
 * the start-up step, the rotation, the skip button and onDestroy.
 */
package com.belverix.android.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.belverix.android.R;
import com.belverix.android.ad.AdImageSaver;
import com.belverix.android.ad.AdRepository;
import com.belverix.android.app.App;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.app.ActivityStack;
import com.belverix.android.location.LocationService;
import com.belverix.android.model.AdImage;
import com.belverix.android.model.CarouselImage;
import com.belverix.android.ui.widget.NavTextView;
import com.belverix.android.util.Aes;
import com.belverix.android.util.AppUtil;
import com.belverix.android.util.ImageCacheUtils;
import com.belverix.android.util.Logger;
import com.belverix.android.util.ToastUtil;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class MainActivity extends BaseActivity implements UrlOpener {

    @BindView(R.id.nav_hotel)
    NavTextView mNavHotel;
    @BindView(R.id.nav_preferential)
    NavTextView mNavPreferential;
    @BindView(R.id.nav_travel)
    NavTextView mNavTravel;
    @BindView(R.id.nav_user_center)
    NavTextView mNavUserCenter;
    @BindView(R.id.nav_menu_layout)
    LinearLayout mNavMenuLayout;
    @BindView(R.id.root_layout)
    FrameLayout mRootLayout;
    @BindView(R.id.splash_img)
    ImageView mSplashImg;
    @BindView(R.id.ad_img)
    ImageView mAdImg;
    @BindView(R.id.countdown)
    TextView mCountdown;
    @BindView(R.id.ad_layout)
    RelativeLayout mAdLayout;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long lastBackPressedTime = 0;

    /**
     * Created on the first user-centre visit and then only shown or hidden, never removed.
     */
    private UserCenterFragment userCenterFragment;

    /**
     * Created once by showWebFragment; code that hides or loads into it calls showWebFragment
     * first so it is non-null.
     */
    private WebViewFragment webFragment;

    private AdRepository adRepository;
    private AdImageSaver adImageSaver;

    /**
     * Created in initData on the UI thread, so everything posted to it runs on the main thread.
     */
    private Handler handler;
    private Runnable adRotateTask;
    /**
     * Index of the ad the rotation shows next; it only grows during one showAd run.
     */
    private int adIndex;
    private AdCountDownTimer adCountDownTimer;


    @Override
    protected void initViews() {


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected  void onDestroy(){
        super.onDestroy();
        // Passing null removes every pending post, including the delayed start-up step and the ad
        // rotation, so none of them touches views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        handler = new Handler();
        adRepository = new AdRepository(this);
        adImageSaver = new AdImageSaver(this);

        // From Android M permissions are granted at run time, so the location service starts only
        // once they are held; earlier versions grant them at install and start it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        } else {
            startService(new Intent(this, LocationService.class));
        }

        // After a 2000 ms splash, cached ads keep the ad overlay visible and start rotating; with
        // no cache the overlay is hidden and a fetch starts so a later launch has ads to show.
        handler.postDelayed(new Runnable(){
            public void run() {
                if (hasCachedAds()) {
                    mSplashImg.setVisibility(View.GONE);
                    showAd();
                } else {
                    mSplashImg.setVisibility(View.GONE);
                    mAdLayout.setVisibility(View.GONE);
                    requestAds();
                }

                checkUpdate();
                //WebViewFragment
                showWebFragment();

            }
        }, 2000);


        // The local IP is stored under "Ip" for two network-type codes, with the lookup on a
        // worker thread for one and on the UI thread for the other; code 6002 stores nothing.
        int netWorkType = AppUtil.getNetworkType(this);
        if(netWorkType != 6002){
            if(netWorkType == 6000){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppPreferences.getInstance().putString("Ip",AppUtil.getLocalIpAddress(MainActivity.this));
                    }
                }).start();
            }else if(netWorkType == 6001){

                AppPreferences.getInstance().putString("Ip",AppUtil.getLocalIpAddress(this));

            }
        }
        // The hotel tab starts checked, matching the home page the web fragment loads.
        mNavHotel.setChecked(true);
        recordOperation(1);
    }

    /**
     * The fragment is created and added once with the home URL, by the delayed start-up step or by
     * an earlier tab tap or link. The state-loss commit is needed because this runs from a delayed
     * callback that may fire after the activity's state is saved, when a plain commit would throw.
     */
    private void showWebFragment() {

        if (webFragment == null) {
            Bundle bundle = new Bundle();
            // The URL is the two string resources joined as they are, with no separator added.
            bundle.putString("url", getString(R.string.server_url) + getString(R.string.home_url));
            webFragment = WebViewFragment.newInstance(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root_layout, webFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initFragments() {

        registerLocalReceiver();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermissions() { // 判断权限
        // The three permissions are checked in order and the first one not granted ends the loop
        // with false.
        int res = 0;
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for (String perms : permissions) {
            res = checkSelfPermission(perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() { // 申请权限
        if (!hasPermissions()) {
            // Request code 5000 is the one onRequestPermissionsResult matches to start the
            // location service.
            requestPermissions(new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    5000);
        } else {
            startService(new Intent(this, LocationService.class));
        }
    }

    /**
     * Shared handler for the four nav tabs, the skip countdown and the ad image; onNewIntent also
     * calls it with mNavHotel to act like a hotel-tab tap.
     */
    @OnClick({R.id.nav_hotel, R.id.nav_preferential, R.id.nav_travel, R.id.nav_user_center, R.id.countdown, R.id.ad_img})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.nav_hotel:
                // requestNewestVersion unchecks all four tabs, and the chosen tab is checked again
                // afterwards, so only one tab stays checked.
                requestNewestVersion();
                loadWebUrl(getString(R.string.server_url) + getString(R.string.home_url));
                mNavHotel.setChecked(true);

                break;
            case R.id.nav_preferential:
                // The preferential page opens in a separate ContentActivity, and no tab's checked
                // state changes.
                openUrl(getString(R.string.server_url) + getString(R.string.preferential_url));
                break;
            case R.id.nav_travel:
                // When App.skipChatInit is set, chat opens at once with one peer id; otherwise the
                // chat SDK is initialised on a worker thread and chat opens with another peer id
                // on success. The flag is cleared on every path.
                if (App.skipChatInit) {
                    Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                    intent.putExtra("PeerId", "10030291");
                    intent.putExtra("type", "peedId");
                    startActivity(intent);
                    App.skipChatInit = false;

                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // A guest gets a fixed name, while a logged-in user gets the first
                            // character of the stored name plus a suffix, e.g. "Abc" becomes
                            // "A**先生/女生".
                            String customer_name = "游客";
                            if (AppUtil.isLoggedIn()) {

                                String username = AppPreferences.getInstance().getString("CustomerName");
                                customer_name = username.substring(0, 1) + "**先生/女生";


                            }

                            // time_str is characters 8 to 23 of the 32-hex-digit md5 of the
                            // current Unix seconds, i.e. the middle 16 characters of the digest.
                            String time = AppUtil.md5(String.valueOf(System.currentTimeMillis() / 1000));
                            String time_str = time.substring(8, 24);
                            String cardid = AppPreferences.getInstance().getString("MainAvailableCardID");
                            String md5_password = AppUtil.md5("YOUR_AES_KEY_SEED");
                            // The sign is the AES output for the card id, then "_", the same
                            // time_str, "_aa" and the version name, so the time part travels in
                            // clear next to the encrypted part.
                            String realSign = Aes.encrypt(md5_password, cardid, time_str) + "_" + time_str +
                                    "_aa" + AppUtil.getVersionName();

                            com.m7.imkfsdk.a.c_2.a().a(App.getInstance());
                            IMChatManager.getInstance().init(MainActivity
                                    .this, "com.m7.imkf.KEFU_NEW_MSG", "YOUR_KEFU_ACCESS_ID",
                                    customer_name, realSign);
                            IMChatManager.getInstance().setOnInitListener(new InitListener() {
                                @Override
                                public void oninitSuccess() {

                                    Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                                    intent.putExtra("PeerId", "10027718");
                                    intent.putExtra("type", "peedId");
                                    startActivity(intent);
                                    App.skipChatInit = false;

                                }

                                @Override
                                public void onInitFailed() {
                                    App.skipChatInit = false;
                                }
                            });
                        }
                    }).start();
                }
                break;
            case R.id.nav_user_center:
                // Unchecking all tabs here and checking the user-centre tab at the end keeps a
                // single tab checked.
                requestNewestVersion();

                // The first visit adds the fragment. Later visits only switch visibility.
                showWebFragment();
                // The first visit hides the web fragment and adds the user centre; later visits
                // only swap visibility, and nothing is committed if it is already visible.
                if (userCenterFragment == null) {

                    userCenterFragment = UserCenterFragment.newInstance(null);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(webFragment).add(R.id.root_layout, userCenterFragment);
                    transaction.commitAllowingStateLoss();
                } else {
                    if (!userCenterFragment.isVisible()) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(webFragment).show(userCenterFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
                mNavUserCenter.setChecked(true);
                break;
            case R.id.countdown:
                // Skipping hides the overlay, stops the rotation and starts a fetch for a later
                // launch; the countdown timer's onFinish then sees the overlay gone and does not
                // fetch again.
                mAdLayout.setVisibility(View.GONE);
                if (handler != null && adRotateTask != null) {
                    handler.removeCallbacks(adRotateTask);
                }
                requestAds();
                break;
            case R.id.ad_img:
                String url = (String) mAdImg.getTag();
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    openUrl(url);
                    mAdLayout.setVisibility(View.GONE);

                    if (handler != null && adRotateTask != null) {
                        handler.removeCallbacks(adRotateTask);
                    }

                    requestAds();
                }
                break;
        }

    }

    /**
     * 加载web页面
     *
     * @param url url
     */
    public void loadWebUrl(String url) {

        // A hidden web fragment (or one not yet on screen) gets the URL as saved arguments and is
        // shown again instead of loading directly.
        showWebFragment();
        if (webFragment.isVisible()) {

            webFragment.loadUrl(url);
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webFragment.setSavedArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (userCenterFragment != null) {
                transaction.hide(userCenterFragment);
            }
            transaction.show(webFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    public void startDownload() {

        // Only the hotel and user-centre checks change here; the other two tabs keep their state.
        mNavHotel.setChecked(true);
        mNavUserCenter.setChecked(false);

    }

    /**
     * 获取当前选中的nav软键
     *
     * @return 0: hotel, 1: preferential, 2: travel, 3: user center
     */
    public int getSelectedTabIndex() {

        // Tabs are tested in a fixed order and the first checked one wins; -1 comes back when none
        // is checked, as after the preferential tab, which leaves the checks cleared.
        if (mNavHotel.isChecked()) {

            return 0;
        } else if (mNavPreferential.isChecked()) {

            return 1;
        } else if (mNavTravel.isChecked()) {

            return 2;
        } else if (mNavUserCenter.isChecked()) {

            return 3;
        }

        return -1;
    }

    public void requestNewestVersion() {

        // Clears all four tab checks; every caller checks the wanted tab again afterwards.
        mNavHotel.setChecked(false);
        mNavPreferential.setChecked(false);
        mNavTravel.setChecked(false);
        mNavUserCenter.setChecked(false);
    }


    @Override
    public void onBackPressed() {

        // Fragments get the back press first, and only if none handles it does the two-press exit
        // apply, e.g. a press at 0 ms shows the hint, one at 1500 ms exits, and one at 2500 ms
        // would show the hint again.
        if (!BackHandlerHelper.handleBackPress(this)) {

            if ((System.currentTimeMillis() - lastBackPressedTime) > 2000) {

                ToastUtil.show(MainActivity.this, getString(R.string.click_twice_exit));
                lastBackPressedTime = System.currentTimeMillis();
            } else {

                ActivityStack.getInstance().exitApp();
            }
        }
    }

    /**
     * Every URL given to this UrlOpener opens in ContentActivity rather than in the main web
     * fragment.
     */
    @Override
    public void openUrl(String update_url) {
        Intent intent = new Intent(this, ContentActivity.class);
        intent.putExtra("url", update_url);

        startActivity(intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 5000:
                // Only the first result is examined, which belongs to READ_PHONE_STATE, the first
                // permission requested, so the service starts whenever that one is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, LocationService.class));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs on the worker thread started by requestAds, because the SOAP call blocks; every
     * outcome, including failure, is only logged.
     */
    private void loadCarouselImages() {

        try {
            SoapObject request = new SoapObject("http://api.hotelchain.example/", "GetCarouselImage");

            request.addProperty("type", 107);
            request.addProperty("pageIndex", 1);
            request.addProperty("pageSize", 20);

            // The TS header must carry the same timestamp that goes into the signature, which is
            // the md5 of the user name, the timestamp and a fixed secret joined in that order.
            Element[] soapHeader = new Element[3];
            soapHeader[0] = new Element().createElement("http://api.hotelchain.example", "UserName");
            soapHeader[0].addChild(Node.TEXT, "YOUR_API_USER");

            String ts = AppUtil.getTimestamp();
            soapHeader[1] = new Element().createElement("http://api.hotelchain.example", "TS");
            soapHeader[1].addChild(Node.TEXT, ts);

            String partStr = "YOUR_API_USER" + ts + "YOUR_SIGN_SECRET";
            String sign = AppUtil.md5(partStr);
            soapHeader[2] = new Element().createElement("http://api.hotelchain.example", "Sign");
            soapHeader[2].addChild(Node.TEXT, sign);

            HttpTransportSE ht = new HttpTransportSE("http://mapi.hotelchain.example/Common.svc/Common");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = soapHeader;
            envelope.bodyOut = request;
            // dotNet makes ksoap2 write body properties in the form .NET services expect.
            envelope.dotNet = true;

            ht.call("http://api.hotelchain.example/ICommon/GetCarouselImage", envelope);
            Logger.log("SOAP resp success:" + envelope.bodyIn.toString());

            // A fault body carries only a fault string; any other body is a SoapObject that the
            // parser walks.
            if (envelope.bodyIn instanceof SoapFault) {

                String str = ((SoapFault) envelope.bodyIn).faultstring;
                Logger.log(str);
            } else {
                SoapObject result = (SoapObject) envelope.bodyIn;
                String ret = parseVersionResponse(result);

                if ("success".equals(ret)) {
                    Logger.log("Get image list success");
                } else {

                    Logger.log("doGetCarouselImage-->" + ret);
                }
            }

        } catch (Exception e) {

            Logger.log("SOAP resp exception:" + e.toString());
            if (e instanceof SocketTimeoutException) {

                Logger.log(getString(R.string.error_timeout_exception));
            } else {

                Logger.log(getString(R.string.error_exception));
            }
        }
    }

    /**
     * Returns "success", or the server's Message when IsError is not "false"; on success it first
     * deletes every stored ad and the adCache directory, so only the new list remains.
     */
    private String parseVersionResponse(SoapObject result) {

        SoapObject res = (SoapObject) result.getProperty("GetCarouselImageResult");
        String isError = res.getProperty("IsError").toString();
        if ("false".equals(isError)) {

            SoapObject content = (SoapObject) res.getProperty("Content");
            SoapObject listContent = (SoapObject) content.getProperty("ListContent");
            List<CarouselImage> carouselImageList = new ArrayList<>();

            adRepository.deleteAll();
            ImageCacheUtils.clearDirectory(ImageCacheUtils.getCacheDir(this, "adCache"), false);
            // Items whose ImageUrl has no "." are skipped; otherwise the file name is the id plus
            // the text from the last ".", e.g. id 12 with ".../a.jpg" gives "12.jpg".
            for (int i = 0; i < listContent.getPropertyCount(); i++) {

                SoapObject item = (SoapObject) listContent.getProperty(i);
                CarouselImage carouselImage = new CarouselImage();
                carouselImage.setId(AppUtil.toIntValue(AppUtil.getPropertySafely(item, "NewsInfoID")));
                carouselImage.setTitle(AppUtil.toStringValue(AppUtil.getPropertySafely(item, "Title")));
                carouselImage.setImageUrl(AppUtil.toStringValue(AppUtil.getPropertySafely(item, "ImageUrl")));
                carouselImage.setSkipUrl(AppUtil.toStringValue(AppUtil.getPropertySafely(item, "Url")));
                carouselImage.setKeepTime(AppUtil.toIntValue(AppUtil.getPropertySafely(item, "KeepTime")));
                String imageId = AppUtil.toStringValue(AppUtil.getPropertySafely(item, "NewsInfoID"));
                String name = AppUtil.toStringValue(AppUtil.getPropertySafely(item, "ImageUrl"));
                if (name.contains(".")) {
                    carouselImage.setName(imageId + name.substring(name.lastIndexOf(".")));
                    carouselImageList.add(carouselImage);

                    adImageSaver.save(carouselImage);
                }

            }
        } else {

            return res.getProperty("Message").toString();
        }

        return "success";
    }

    /**
     * Drives the skip button's countdown over the total display time of all ads in one rotation.
     */
    class AdCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, e.g. 4500 ms shows 4.
            mCountdown.setText(String.format(getString(R.string.skip_ad),
                    millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            // The visibility test avoids a second fetch after a skip or ad tap has already hidden
            // the overlay and started one.
            if (mAdLayout.getVisibility() == View.VISIBLE) {
                mAdLayout.setVisibility(View.GONE);
                requestAds();
            }
        }
    }



    /**
     * Joins the stored ad ids with commas, e.g. ids 3, 5 and 9 give "3,5,9", stores that under
     * "Ads" when the list is non-empty, and reports whether any ad is stored.
     */
    private boolean hasCachedAds() {

        boolean hasCached = false;
        List<CarouselImage> adList = adRepository.getAll();
        StringBuffer adsId = new StringBuffer();
        for (int i = 0; i < adList.size(); i++) {

            adsId.append(adList.get(i).getId());
            if (i != adList.size() -1) {

                adsId.append(",");
            }
        }


        AppPreferences.getInstance().getString("Ads");
        if (adList.size() > 0) {

            String sign = adsId.toString();
            AppPreferences.getInstance().putString("Ads", sign);
            hasCached = true;
        }

        return hasCached;
    }

    /**
     * Reached only after hasCachedAds found entries, so the rotation starts with at least one ad.
     */
    private void showAd() {
        mAdLayout.setVisibility(View.VISIBLE);

        List<CarouselImage> adList = adRepository.getAll();
        final List<AdImage> adImages = new ArrayList<>();
        int totalKeepTime = 0;
        for (CarouselImage item : adList) {

            Bitmap bitmap = ImageCacheUtils.loadBitmap(this, item);
            totalKeepTime += item.getKeepTime();

            AdImage adImage = new AdImage();
            adImage.setBitmap(bitmap);
            adImage.setKeepTime(item.getKeepTime());
            adImage.setSkipUrl(item.getSkipUrl());
            adImages.add(adImage);
        }

        final int count = adImages.size();
        // Each run shows the ad at adIndex and, if more remain, advances and schedules the next
        // after the shown ad's keep time; with keep times 3 and 2 the second ad appears at 3 s and
        // stays until the countdown ends.
        this.adRotateTask = new Runnable() {
            @Override
            public void run() {

                Logger.log("showAd:" + adIndex);
                mAdImg.setTag(adImages.get(adIndex).getSkipUrl());
                mAdImg.setBackgroundDrawable(new BitmapDrawable(getResources(), adImages.get(adIndex).getBitmap()));
                if (adIndex < count - 1) {
                    adIndex++;
                    handler.postDelayed(this, adImages.get(adIndex - 1).getKeepTime()*1000);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        };

        handler.post(adRotateTask);
        // The countdown spans the summed keep times in 1 s ticks, e.g. 5 s for keep times 3 and 2.
        adCountDownTimer = new AdCountDownTimer(totalKeepTime*1000, 1000);
        adCountDownTimer.start();
    }

    /**
     * Network calls may not run on the main thread, so fetching happens on a new thread, and the
     * result is stored, not shown now.
     */
    private void requestAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCarouselImages();
            }
        }).start();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);

        super.onNewIntent(intent);

        // Every other activity on the stack is finished, so this screen comes back to the top.
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);

        if (intent != null) {
            boolean loadInMain = intent.getBooleanExtra("load_in_main", false);
            String url = intent.getStringExtra("url");

            // Only an intent marked load_in_main with a non-empty URL on the server's host is
            // loaded here; anything else is ignored.
            if (loadInMain && !TextUtils.isEmpty(url) && isServerUrl(url)) {

                // The server root with a trailing "/" behaves like a hotel-tab tap and loads the
                // home URL; any other URL loads as given with the hotel tab checked.
                if (url.equals(getString(R.string.server_url) + "/")) {
                    onViewClicked(mNavHotel);
                } else {
                    loadWebUrl(url);
                    requestNewestVersion();
                    mNavHotel.setChecked(true);
                }
            }

        }
    }

    /**
     * Accepts only http or https, in any letter case, and compares hosts ignoring case; port and
     * path are not checked, and a server URL with no host matches nothing.
     */
    private boolean isServerUrl(String url) {
        Uri server = Uri.parse(getString(R.string.server_url));
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return server.getHost() != null && server.getHost().equalsIgnoreCase(target.getHost());
    }

    private BroadcastReceiver localSuccessReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only this action, so the check matches every delivered intent; the
            // user agent is refreshed only once the web fragment exists.
            if(intent.getAction().equals("localSuccess")){
                if (webFragment != null) {
                    webFragment.injectUserAgent();
                }
            }
        }
    };

    /**
     * Called from initFragments; the receiver is registered with the context, not with a local
     * broadcast manager.
     */
    public void registerLocalReceiver(){

        IntentFilter filter = new IntentFilter();
        filter.addAction("localSuccess");
        registerReceiver(localSuccessReceiver, filter);

    }
}
