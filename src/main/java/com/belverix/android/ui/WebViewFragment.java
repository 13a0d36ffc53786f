/*
 * Hosts the app's H5 pages in a lazily created BridgeWebView and connects them to native screens.
 * Pages call named bridge handlers for location, card number, device id, login, maps, sharing,
 * dialling and closing windows; each handler replies with a Gson-serialized DataModel. Native code
 * talks back through handleNativeCommand, which calls the page's refreshHotelList or goToCities
 * handlers. Alongside the WebView's own history, the fragment keeps a pageHistory list of URLs:
 * onPageStarted fills it through shouldRecordUrl, onPageFinished resets it on root pages, and
 * onBackPressed replays it. Results from login, map and picker activities come back through
 * onActivityResult, which reloads pages or completes the pending file chooser callbacks held by
 * FileChooserChromeClient.
 */
package com.belverix.android.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belverix.android.R;
import com.belverix.android.app.ActivityStack;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.location.LocationService;
import com.belverix.android.model.DataModel;
import com.belverix.android.model.DeviceInfo;
import com.belverix.android.model.HotelInfoOnMap;
import com.belverix.android.model.LatLng;
import com.belverix.android.model.MainCardNo;
import com.belverix.android.model.NativeTypeAndVersion;
import com.belverix.android.model.SearchModelCityData;
import com.belverix.android.model.SearchModelDateData;
import com.belverix.android.model.SearchModelKeyWordData;
import com.belverix.android.model.UserInfo;
import com.belverix.android.ui.widget.AlwaysMarqueeTextView;
import com.belverix.android.util.AppUtil;
import com.belverix.android.util.Logger;
import com.belverix.android.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 显示H5内容的WebView，重点！！！！！！！！！！
 */
public class WebViewFragment extends BaseFragment {

    /**
     * ButterKnife binds these views from the layout returned by getLayoutId; the toolbar views are
     * switched per URL in updateToolbarForUrl and answer taps in onViewClicked.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.textClose)
    TextView textClose;
    @BindView(R.id.load_error_layout)
    RelativeLayout mLoadErrorLayout;
    @BindView(R.id.toolbar_title)
    AlwaysMarqueeTextView mToolbarTitle;
    @BindView(R.id.toolbar_map)
    ImageView mToolbarMap;

    /**
     * Built in code by initWebView rather than taken from the layout, and set to null in
     * onDestroyView; most methods check for null first, so calls made after teardown do nothing.
     */
    private BridgeWebView webView;

    /**
     * A new instance is made on every initWebView call; it holds the pending file chooser
     * callbacks that onActivityResult and resetFileCallbacks complete and clear.
     */
    private FileChooserChromeClient chromeClient;

    /**
     * Both file chooser paths start their picker with this request code, so onActivityResult
     * routes both the single-URI and the URI-array callbacks through one branch.
     */
    private static final int SINGLE_FILE_CHOOSE_CODE = 1005;

    /**
     * When set, initData reads url, hotel_id and is_from_external from this bundle instead of from
     * getArguments().
     */
    private Bundle savedArguments;

    private boolean isFromExternal;//是否是外部链接进入

    public Bundle getSavedArguments() {
        return savedArguments;
    }

    public void setSavedArguments(Bundle savedArguments) {
        this.savedArguments = savedArguments;
    }

    /**
     * Custom back stack of page URLs, separate from WebView history: onPageStarted appends when
     * shouldRecordUrl allows it, onBackPressed pops and reloads entries, and onPageFinished resets
     * it to one entry on home or travel pages.
     */
    private List<String> pageHistory;

    /**
     * Set when the error layout triggers a reload; the next shouldRecordUrl call clears it and
     * returns false, so the reloaded URL is not added to pageHistory a second time.
     */
    private boolean isReloading;

    private boolean hasLoadError;

    /**
     * Set in onPageStarted for preferential, shopping and super pages opened in ContentActivity.
     * onBackPressed reads and clears it; the close button and shouldOverrideUrlLoading only read
     * it.
     */
    private boolean needHomeRedirect;//true代表当前的ContentActivity需要点击后退后重定向至首页

    /**
     * Kept together with pendingHotelListLoad so a location chosen on the map is sent to the page
     * only after the hotel list page has finished loading; onPageFinished uses both and then
     * resets both.
     */
    private LatLng selectedLatLng;

    private boolean pendingHotelListLoad = false;

    /**
     * The bundle becomes the fragment arguments; initData reads the "url", "hotel_id" and
     * "is_from_external" keys from it.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * 返回当前Fragment加载的视图布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The error overlay is hidden before the WebView is built; initWebView also places the
        // WebView below the first child of the root layout.
        hideLoadError();
        initWebView();
    }

    private void hideLoadError() {
        mLoadErrorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // pageHistory is recreated on every call, so showing the fragment again through
        // onHiddenChanged starts the custom back stack empty.
        pageHistory = new ArrayList<String>();
        //加载地址
        String url = "";
        int hotelId = 0;
        // Saved arguments win over fragment arguments; missing keys read as null, 0 and false.
        if (savedArguments != null) {
            url = getSavedArguments().getString("url");
            hotelId = getSavedArguments().getInt("hotel_id");
            isFromExternal = getSavedArguments().getBoolean("is_from_external");
        } else {
            url = getArguments().getString("url");
            hotelId = getArguments().getInt("hotel_id");
            isFromExternal = getArguments().getBoolean("is_from_external");
        }
        if (webView != null) {
            // A non-empty url takes priority over hotelId. For example, with no url and hotelId 42
            // the page is server_url + hotel_detail_url + "42"; with neither set, nothing is
            // loaded.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else if (hotelId != 0) {
                webView.loadUrl(getString(R.string.server_url) + getString(R.string.hotel_detail_url) + hotelId);
            }

        }
    }

    /**
     * 将Toolbar设置为ActionBar
     */
    @Override
    protected void initListeners() {
        /** 进行下面的操作后onCreateOptionsMenu(Menu menu)才会被回调 */
        activity.setSupportActionBar(mToolbar);
        // Without this the fragment's onOptionsItemSelected is not called, and the up arrow
        // handled there would not reach the back logic.
        setHasOptionsMenu(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);// 去掉标题
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示后退按钮
        // The bar starts hidden; updateToolbarForUrl shows it for every page except the exact home
        // URL.
        activity.getSupportActionBar().hide();
    }

    public void setToolbarTitle(String title) {
        // Titles longer than 20 characters, made only of ASCII letters, empty, or equal to
        // "weixin" are replaced with the fixed app title. For example, "Hotels" is replaced, while
        // a 6-character Chinese city name is kept.
        if (title.length() > 20 || WebViewFragment.isLettersOnly(title) || TextUtils.isEmpty(title) || title.length() == 0 || title.equals("weixin")) {
            title = "示例应用";
        }
        mToolbarTitle.setText(title);
    }

    public static boolean isLettersOnly(String value) {
        // matches() needs the whole string to be letters, so "abc1" and the empty string both give
        // false; the pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        return pattern.matcher(value).matches();
    }

    /**
     * 根据url的不同来决定显示或隐藏toolbar上的东西
     *
     * @param url
     */
    private void updateToolbarForUrl(String url) {
        // The close text is hidden only when MainActivity's tab 2 shows exactly the travel URL;
        // every other case shows it.
        if (activity instanceof MainActivity && ((MainActivity) activity).getSelectedTabIndex() == 2 && url.equals(getString(R.string.travel_url))) {
            textClose.setVisibility(View.GONE);
        } else {
            textClose.setVisibility(View.VISIBLE);
        }
        // Exact string comparisons: only these four root pages lose the up arrow, and any query
        // string or trailing slash makes a URL count as non-root.
        if (url.equals(getString(R.string.server_url) + getString(R.string.home_url))
                || url.equals(getString(R.string.preferential_url))
                || url.equals(getString(R.string.travel_url))
                || url.equals(getString(R.string.server_url) + getString(R.string.logout_url))) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (url.equals(getString(R.string.server_url) + getString(R.string.home_url))) {
            activity.getSupportActionBar().hide();
        } else {
            activity.getSupportActionBar().show();
        }

        // The map icon appears only on the exact hotel list URL; tapping it opens MapActivity from
        // onViewClicked.
        if (url.equals(getString(R.string.server_url) + getString(R.string.hotel_list_url))) {
            mToolbarMap.setVisibility(View.VISIBLE);
        } else {
            mToolbarMap.setVisibility(View.GONE);
        }
    }

    /**
     * 当选项菜单被选中时的回调
     *
     * @param item 被选中的菜单对象
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed into the activity's back handling so it behaves like the
        // hardware back key.
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the fragment consumed the back press and false to let the caller carry
        // on; the branches are checked in order: tabs, external link, home redirect, then the
        // custom history.
        if (webView != null) {
            // On MainActivity tabs 1 and 2, back follows the WebView's own history instead of
            // pageHistory.
            if (activity instanceof MainActivity && (((MainActivity) activity).getSelectedTabIndex() == 1 || ((MainActivity) activity).getSelectedTabIndex() == 2)) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            } else if (activity instanceof ContentActivity && isFromExternal) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            } else if (activity instanceof ContentActivity && needHomeRedirect) {
                loadUrl(getString(R.string.server_url) + getString(R.string.home_url));
                needHomeRedirect = false;
                return true;
            } else {
                //订单完成页的后退特殊处理
                if (webView.getUrl().contains(getString(R.string.order_finish_url))) {
                    // Example: history [home, list, detail?id=5, pay, finish] is trimmed to [home,
                    // list, detail?id=5]; the detail page is loaded and its entry removed, because
                    // onPageStarted records it again when it starts.
                    if (trimHistoryTo(getString(R.string.server_url) + getString(R.string.hotel_detail_url))) {
                        webView.loadUrl(pageHistory.get(pageHistory.size() - 1));
                        pageHistory.remove(pageHistory.size() - 1);
                    } else if (pageHistory.size() > 1) {
                        pageHistory.remove(pageHistory.size() - 1);
                        webView.loadUrl(pageHistory.get(pageHistory.size() - 1));
                    } else {
                        return false;
                    }
                    return true;
                }
                // Example: history [A, B] while showing B. B is removed, A is loaded, and A is
                // removed as well, because onPageStarted will append A again and the list returns
                // to [A].
                if (pageHistory.size() > 1 && (webView.getUrl().contains(pageHistory.get(pageHistory.size() - 1)))) {
                    //自定义的后退,跳转回上个Url页面,而不是H5处理的后退
                    pageHistory.remove(pageHistory.size() - 1);
                    webView.loadUrl(pageHistory.get(pageHistory.size() - 1));
                    pageHistory.remove(pageHistory.size() - 1);//去到上一个页面时,需要在pageHistory中做好这个页面的缓存
                    return true;
                } else if (pageHistory.size() > 1 && !(webView.getUrl().contains(pageHistory.get(pageHistory.size() - 1)))) {
                    webView.loadUrl(pageHistory.get(pageHistory.size() - 1));
                    pageHistory.remove(pageHistory.size() - 1);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hideLoadError();
            initWebView();
            initData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers and pauseTimers act on all WebViews in the process, not only this one,
            // so they are paired with onResume and onPause.
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Cache and history are cleared and the view destroyed before super.onDestroyView;
            // webView is set to null so later lifecycle and bridge calls skip it.
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            pageHistory.clear();
        }
        super.onDestroyView();
    }

    //获取App版本名
    public static String getVersionName(Context ctx) {
        // Stays as the empty string when the package lookup fails.
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //注入Agent
    public void injectUserAgent() {
        WebSettings settings = webView.getSettings();
        double longitude = 0.0;
        double latitude = 0.0;
        String city = "";
        // Stored coordinates are used only when both strings are non-empty; Double.parseDouble
        // throws NumberFormatException for text that is not a number.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Longitude")) && !TextUtils.isEmpty(AppPreferences.getInstance().getString("Latitude"))) {
            longitude = Double.parseDouble(AppPreferences.getInstance().getString("Longitude"));
            latitude = Double.parseDouble(AppPreferences.getInstance().getString("Latitude"));
        }
        city = AppPreferences.getInstance().getString("City");
        // Location is all or nothing: if either coordinate is exactly 0.0 or the city is empty,
        // all three are sent as empty or zero. For example, longitude 121.4, latitude 31.2 and no
        // city give 0.0, 0.0 and "".
        if (longitude == 0.0 || latitude == 0.0 || TextUtils.isEmpty(city)) {
            city = "";
            longitude = 0.0;
            latitude = 0.0;
        }
        try {
            // The city is URL-encoded as UTF-8 so non-ASCII names fit inside the ASCII user agent
            // string; if encoding fails, the raw city is kept.
            city = URLEncoder.encode(city, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unix time in whole seconds, used both in the signature and as the TimeStamp value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String cardNo = AppPreferences.getInstance().getString("MainCardNO");
        String version = getVersionName(getContext());
        // The signature is the MD5 of version, card number, timestamp and a fixed suffix, joined
        // in that order; changing the order or any part changes Sign.
        String sign = AppUtil.md5(version + cardNo + timestamp + "YOUR_SIGN_SALT");

        // Hashtable throws NullPointerException on a null value, so every value put here must be
        // non-null. Gson writes it as one JSON object whose key order follows Hashtable iteration,
        // not insertion.
        Dictionary<String, String> agentParams = new Hashtable<String, String>();
        agentParams.put("NativeType", "Android");
        agentParams.put("Version", String.valueOf(version));
        agentParams.put("CityName", city);
        agentParams.put("Longitude", String.valueOf(longitude));
        agentParams.put("Latitude", String.valueOf(latitude));
        agentParams.put("CardNo", cardNo);
        agentParams.put("Sign", sign);
        agentParams.put("TimeStamp", timestamp);
        // The base agent comes from the "Agent" preferences (empty if absent), giving "<base>
        // ExampleNative/<version> (<json>)"; it is rebuilt on each initWebView call, so newly
        // stored location or card data appears the next time that runs.
        SharedPreferences prefs = getContext().getSharedPreferences("Agent", Context.MODE_PRIVATE);
        String userAgent = prefs.getString("userAgent", "");
        Gson gson = new Gson();
        String paramsString = gson.toJson(agentParams);
        settings.setUserAgentString(userAgent + " ExampleNative/" + version + " (" + paramsString + ")");
    }

    private void initWebView() {
        // The WebView is created only once per view lifetime; later calls reuse it and only
        // reapply settings, clients and handlers.
        if (webView == null) {
            webView = new BridgeWebView(activity);
            webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ((RelativeLayout.LayoutParams) webView.getLayoutParams()).addRule(RelativeLayout.BELOW, mRootLayout.getChildAt(0).getId());
            mRootLayout.addView(webView);
        }

        //得到webview设置
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true); // 启用地理定位
        // Pages are always fetched from the network, never from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//api>=21才需要手动设置，不然默认为不加载http
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Bridge messages that name no registered handler go to this DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        // The client handles navigation, payment links, history recording and toolbar updates; see
        // JsWebViewClient.
        webView.setWebViewClient(new JsWebViewClient(webView));

        chromeClient = new FileChooserChromeClient();
        webView.setWebChromeClient(chromeClient);

        webView.setDownloadListener(new DownloadHandler());
        //开启Agent注入
        if (webView != null) {
            injectUserAgent();
        }

        /**
         * @param callback 返回获取地理坐标的结果信息，详情参见{@link DataModel}
         */
        webView.registerHandler("getLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("getLocation data:" + data);
                DataModel<LatLng> fullDataModel = new DataModel<>();
                // Only Longitude is checked before both coordinates are parsed. When no location
                // is stored, the reply is an error and LocationService is started, so the page has
                // to ask again later.
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Longitude"))) {
                    double longitude = Double.parseDouble(AppPreferences.getInstance().getString("Longitude"));
                    double latitude = Double.parseDouble(AppPreferences.getInstance().getString("Latitude"));
                    String address = AppPreferences.getInstance().getString("Address");
                    String city = AppPreferences.getInstance().getString("City");
                    LatLng latLng = new LatLng(longitude, latitude, address, city);
                    fullDataModel.setResult("success");
                    fullDataModel.setMsg("");
                    fullDataModel.setData(latLng);
                } else {
                    fullDataModel.setResult("error");
                    fullDataModel.setMsg(getString(R.string.error_locate_fail));
                    final Intent locationintent = new Intent(activity, LocationService.class);
                    activity.startService(locationintent);
                }
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });

        /**
         * @param callback 返回当前用户的主卡号(会员号)，详情参见{@link DataModel}
         */
        webView.registerHandler("getUserCardNo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("getUserCardNo data:" + data);
                MainCardNo mainCard = new MainCardNo();
                DataModel<MainCardNo> fullDataModel = new DataModel<>();
                // The card number is released only to pages whose host matches server_url's host
                // and only when one is stored; otherwise the reply carries the not-logged-in
                // message.
                if (isServerUrl(webView.getUrl()) && !TextUtils.isEmpty(AppPreferences.getInstance().getString("MainCardNO"))) {
                    mainCard.setMainCardNo(AppPreferences.getInstance().getString("MainCardNO"));
                    fullDataModel.setResult("success");
                    fullDataModel.setMsg("");
                    fullDataModel.setData(mainCard);
                } else {
                    fullDataModel.setResult("error");
                    fullDataModel.setMsg(getString(R.string.error_not_login));
                }
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });

        /**
         * @param url 跳转的url地址
         */
        webView.registerHandler("goToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("goToLogin data:" + data);
                DataModel<String> fullDataModel = new DataModel<>();
                // The reply is sent before LoginActivity starts. The data string is appended to
                // server_url as the page to return to; for example, "/Order/List" gives server_url
                // + "/Order/List".
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);

                if (!ActivityStack.getInstance().containsActivity(LoginActivity.class)) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("url", getString(R.string.server_url) + data);
                    startActivityForResult(intent, 1000);
                } else {
                    // If LoginActivity is already in the stack, CLEAR_TOP with SINGLE_TOP brings
                    // the existing instance forward, finishing activities above it, instead of
                    // stacking a new one.
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    loginIntent.putExtra("url", getString(R.string.server_url) + data);//传递回调的url
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(loginIntent, 1000);
                }
            }
        });

        /**
         * @param HotelInfoOnMap 酒店信息，详见{@link HotelInfoOnMap}
         */
        webView.registerHandler("goToMapView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("goToMapView data:" + data);
                Gson gson = new Gson();
                // The page's JSON is parsed straight into HotelInfoOnMap and passed to MapActivity
                // with map_type 3001; the reply is sent after the activity is started.
                HotelInfoOnMap hotelInfo = gson.fromJson(data, HotelInfoOnMap.class);
                Intent intent = new Intent(activity, MapActivity.class);
                intent.putExtra("map_type", 3001);
                intent.putExtra("hotel_info_on_map", hotelInfo);
                startActivity(intent);
                DataModel<String> fullDataModel = new DataModel<String>();
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson2 = new Gson();
                String jsonResp = gson2.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });

        /**
         * 跳转原生地图列表，未定位时重新启动定位
         */
        webView.registerHandler("goToMapList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("goToMapList data:" + data);
                // Only the stored Latitude is checked. Without it, LocationService is started and
                // a toast is shown, and no callback reply is sent on that path.
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Latitude"))) {
                    Intent intent = new Intent(activity, MapActivity.class);
                    intent.putExtra("map_type", 3002);
                    startActivityForResult(intent, 1001);
                    DataModel<String> fullDataModel = new DataModel<String>();
                    fullDataModel.setResult("success");
                    fullDataModel.setMsg("");
                    Gson gson = new Gson();
                    String jsonResp = gson.toJson(fullDataModel);
                    callback.onCallBack(jsonResp);
                } else {
                    final Intent locationintent = new Intent(activity, LocationService.class);
                    activity.startService(locationintent);
                    ToastUtil.showToast(activity, getString(R.string.error_locate_fail));
                }
            }
        });

        /**
         * @param url 要分享的链接地址(如果没有分享链接，将出错)
         */
        webView.registerHandler("goToShareView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                DataModel<String> fullDataModel = new DataModel<String>();
                if (!TextUtils.isEmpty(data)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String url = map.get("shareUrl").toLowerCase();
                    intent.putExtra(Intent.EXTRA_TEXT, map.get("name") + "\n更多酒店信息请查看:\n" + url);
                    startActivity(Intent.createChooser(intent, "分享到"));
                    //webview callback
                    fullDataModel.setResult("success");
                    fullDataModel.setMsg("");
                    Gson gson = new Gson();
                    String jsonResp = gson.toJson(fullDataModel);
                    callback.onCallBack(jsonResp);
                } else {
                    fullDataModel.setResult("error");
                    fullDataModel.setMsg(getString(R.string.error_share_text_error));
                    Gson gson = new Gson();
                    String jsonResp = gson.toJson(fullDataModel);
                    callback.onCallBack(jsonResp);
                }
            }
        });

        /**
         * 电话号码直接作为data传递
         */
        webView.registerHandler("goToCall", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("goToCall data:" + data);
                // The dialler opens only when some activity handles ACTION_DIAL; it shows the
                // number without placing a call. Otherwise a toast is shown and the page gets no
                // reply.
                if (AppUtil.isIntentAvailable(activity, Intent.ACTION_DIAL)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                    startActivity(intent);
                    DataModel<String> fullDataModel = new DataModel<String>();
                    fullDataModel.setResult("success");
                    fullDataModel.setMsg("");
                    Gson gson = new Gson();
                    String jsonResp = gson.toJson(fullDataModel);
                    callback.onCallBack(jsonResp);
                } else {
                    ToastUtil.showToast(activity, getString(R.string.error_dial));
                }
            }
        });

        /**
         * @param NativeTypeAndVersion NativeType为客户所使用的系统类型，如Android或IOS
         *                             Version为客户所使用的App版本号
         */
        webView.registerHandler("getNativeTypeAndVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("getNativeTypeAndVersion data:" + data);
                DataModel<NativeTypeAndVersion> fullDataModel = new DataModel<NativeTypeAndVersion>();
                NativeTypeAndVersion nativeTypeAndVersion = new NativeTypeAndVersion();
                nativeTypeAndVersion.setNativeType("Android");
                // The version comes from AppUtil.getVersionName, not from this class's own
                // getVersionName used for the user agent.
                nativeTypeAndVersion.setVersion(AppUtil.getVersionName(activity));
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                fullDataModel.setData(nativeTypeAndVersion);
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });

        /**
         * Html页面传递给原生的酒店列表城市名称
         *
         * @param data cityName
         */
        webView.registerHandler("sendHotelListTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("sendHotelListTitle data:" + data);
                // The city name goes through setToolbarTitle, so a long or letters-only name is
                // replaced with the fixed app title.
                setToolbarTitle(data);
                DataModel<String> fullDataModel = new DataModel<String>();
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });

        /**
         * 关闭Html时动页面时，原生页面可接收到关闭的消息
         *
         * @param data searchModel
         * @see {@link SearchModelDateData}
         */
        webView.registerHandler("closeWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("closeWindow data:" + data);
                // The reply is sent first; then the parsed date data goes back to the calling
                // activity with result code 2005 and the host activity is finished. The two
                // handlers below follow the same steps with 2006 and 2007.
                DataModel<String> fullDataModel = new DataModel<String>();
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
                Intent intent = new Intent();
                intent.putExtra("date_info", (SearchModelDateData) gson.fromJson(data, SearchModelDateData.class));
                activity.setResult(2005, intent);
                ActivityStack.getInstance().finishActivity(activity);
            }
        });

        /**
         * 关闭Html时动页面时，原生页面可接收到关闭的消息
         *
         * @param data searchModel
         * @see {@link SearchModelKeyWordData}
         */
        webView.registerHandler("closeKeyWordsWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("closeKeyWordsWindow data:" + data);
                DataModel<String> fullDataModel = new DataModel<String>();
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
                Intent intent = new Intent();
                intent.putExtra("key_words_info", (SearchModelKeyWordData) gson.fromJson(data, SearchModelKeyWordData.class));
                activity.setResult(2006, intent);
                ActivityStack.getInstance().finishActivity(activity);
            }
        });

        /**
         * 关闭Html时动页面时，原生页面可接收到关闭的消息
         *
         * @param data searchModel
         * @see {@link SearchModelCityData}
         */
        webView.registerHandler("closeCityWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("closeCityWindow data:" + data);
                DataModel<String> fullDataModel = new DataModel<String>();
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
                Intent intent = new Intent();
                intent.putExtra("city_info", (SearchModelCityData) gson.fromJson(data, SearchModelCityData.class));
                activity.setResult(2007, intent);
                ActivityStack.getInstance().finishActivity(activity);
            }
        });

        /**
         * Html页面将会传递当前用户信息给原生页面，以便获取客户ID
         *
         * @param data
         * @see {@link UserInfo}
         */
        webView.registerHandler("sendCustomerId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("sendCustomerId data:" + data);
                // Integer.parseInt needs numeric customer id and card type strings and throws
                // NumberFormatException otherwise. After saving, every LoginActivity instance is
                // finished.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(data, UserInfo.class);
                    //保存用户信息
                    AppPreferences.getInstance().putInt("CustomerId", Integer.parseInt(userInfo.getCustomerId()));
                    AppPreferences.getInstance().putString("CustomerName", userInfo.getCustomerName());
                    AppPreferences.getInstance().putString("MainCardNO", userInfo.getMainCardNo());
                    AppPreferences.getInstance().putInt("MainCardTypeId", Integer.parseInt(userInfo.getMainCardType()));

                    //关闭登录界面
                    if (ActivityStack.getInstance().containsActivity(LoginActivity.class)) {
                        ActivityStack.getInstance().finishActivities(LoginActivity.class);
                    }
                }
                // This handler always replies "success", including when data was empty and nothing
                // was stored.
                DataModel<String> fullDataModel = new DataModel<String>();
                fullDataModel.setResult("success");
                fullDataModel.setMsg("");
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });

        /**
         * Html请求设备ID的返回值
         *
         * @see {@link DataModel<DeviceInfo>}
         */
        webView.registerHandler("getDeviceId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger.log("getDeviceId data:" + data);
                DataModel<DeviceInfo> fullDataModel = new DataModel<DeviceInfo>();
                DeviceInfo deviceInfo = new DeviceInfo();
                // The DeviceInfo object is always sent, but its id is filled in only for pages on
                // the server_url host; other pages get "error" with an empty DeviceInfo.
                if (isServerUrl(webView.getUrl())) {
                    deviceInfo.setDeviceId(AppUtil.getDeviceId(activity));
                    fullDataModel.setResult("success");
                } else {
                    fullDataModel.setResult("error");
                }
                fullDataModel.setMsg("");
                fullDataModel.setData(deviceInfo);
                Gson gson = new Gson();
                String jsonResp = gson.toJson(fullDataModel);
                callback.onCallBack(jsonResp);
            }
        });
    }

    /**
     * Answers whichever chooser callback is pending with null so the page's file request ends as
     * cancelled; the array callback is checked first and only one of the two is reset per call.
     */
    private void resetFileCallbacks() {
        if (chromeClient.multiFileCallback != null) {
            chromeClient.multiFileCallback.onReceiveValue(null);
            chromeClient.multiFileCallback = null;
        } else if (chromeClient.singleFileCallback != null) {
            chromeClient.singleFileCallback.onReceiveValue(null);
            chromeClient.singleFileCallback = null;
        }
    }

    /**
     * 提供外部加载Html的网络请求
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Does nothing after onDestroyView has set webView to null.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 过滤无需记录的路由动作
     *
     * @param url
     */
    private boolean shouldRecordUrl(String url) {
        // All comparisons are case-insensitive substring checks. Checks run in this order: reload
        // flag, repeat of the last entry, the always-skipped list, then either the offline or the
        // online list depending on network state.
        url = url.toLowerCase();
        String lastUrl = null;
        if (pageHistory.size() > 0) {
            lastUrl = pageHistory.get(pageHistory.size() - 1).toLowerCase();
        }
        //Offline Urls
        String[] hostUrlsOffline = new String[]{
                getString(R.string.server_url) + getString(R.string.order_url),
                getString(R.string.server_url) + getString(R.string.account_url)
        };
        //Knockout Urls
        String[] knockoutUrlsOffline = new String[]{
                getString(R.string.order_alipay_url),
                getString(R.string.order_pay_url),
                "Order/Cancel",
                getString(R.string.order_alipay_pay_url),
                getString(R.string.preferential_url),
                getString(R.string.super_url),
                getString(R.string.transfer_sign),
                getString(R.string.shopping_url)
        };
        //Online knockout Urls
        String[] guideUrlsOnline = new String[]{
                getString(R.string.server_url) + getString(R.string.login_url),
                getString(R.string.server_url) + getString(R.string.user_info_url),
                getString(R.string.order_cancel_url),
                getString(R.string.show_message_url),
                getString(R.string.order_pay_url)
        };

        if (isReloading) {
            isReloading = false;
            return false;
        } else if (pageHistory.size() > 0 && lastUrl.equals(url)) {
            return false;
        } else {
            // Payment, cancel, preferential, super, transfer and shopping URLs are never recorded,
            // whatever the network state.
            for (String guideUrl : knockoutUrlsOffline) {
                if (url.contains(guideUrl.toLowerCase())) {
                    return false;
                }
            }
            // Offline, order and account pages are skipped; online, login, user info, cancel,
            // message and pay pages are skipped; anything else is recorded.
            if (!AppUtil.isNetworkAvailable(activity)) {
                for (String guideUrl : hostUrlsOffline) {
                    if (url.contains(guideUrl.toLowerCase())) {
                        return false;
                    }
                }
                return true;
            } else {
                for (String guideUrl : guideUrlsOnline) {
                    if (url.contains(guideUrl.toLowerCase())) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * 删除历史记录至官网酒店详情页面
     *
     * @param url 需查找的url
     * @return true 找到了url, false  未找到url
     */
    private boolean trimHistoryTo(String url) {
        // Searches from the newest entry, so the most recent match wins. For example, [a, b,
        // detail?id=1, c, d] with the detail prefix finds index 2, removes d and c, and returns
        // true.
        int index = -1;
        //主要是为了找到这个Url在List中的下标
        for (int i = pageHistory.size() - 1; i >= 0; i--) {
            if (pageHistory.get(i).contains(url)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            //删除从已经找到的Url后面的历史记录
            for (int i = pageHistory.size() - 1; i > index; i--) {
                pageHistory.remove(pageHistory.size() - 1);
            }
            return true;
        }
        return false;
    }

    private boolean isHomeUrl(String url) {
        // Exact matches only: server_url followed by "/" or by home_url.
        return url.equals(getString(R.string.server_url) + "/")
                || url.equals(getString(R.string.server_url) + getString(R.string.home_url));
    }

    private boolean isServerUrl(String url) {
        // Null or empty URLs, and strings that parse without a host, never count as server URLs.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Hosts are compared ignoring case; scheme, port and path are not compared.
        return host != null && host.equalsIgnoreCase(Uri.parse(getString(R.string.server_url)).getHost());
    }

    /**
     * native向webview发送命令
     *
     * @param CommandId
     */
    public void handleNativeCommand(int CommandId, LatLng latLng) {
        // Commands are ignored once webView is null. Command 4000 sends refreshHotelList with a
        // LatLng as JSON, or the literal string "NULL" when none is given; 4001 sends goToCities
        // with empty data; any other id does nothing. Page responses are only logged.
        if (webView != null) {
            switch (CommandId) {
                case 4000:
                    // 刷新webview酒店列表
                    if (latLng != null) {
                        Gson gson = new Gson();
                        String jsonReq = gson.toJson(latLng);
                        webView.callHandler("refreshHotelList", jsonReq, new CallBackFunction() {
                            @Override
                            public void onCallBack(String respData) {
                                Logger.log("respData:" + respData);
                            }
                        });
                    } else {
                        String params = "NULL";
                        webView.callHandler("refreshHotelList", params, new CallBackFunction() {
                            @Override
                            public void onCallBack(String respData) {
                                Logger.log("respData:" + respData);
                            }
                        });
                    }
                    break;
                case 4001:
                    //通知H5打开城市列表
                    webView.callHandler("goToCities", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String respData) {
                            Logger.log("respData:" + respData);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Result codes 2000 to 2004 are checked before the request code, so the file chooser
            // branch is reached only when resultCode is none of them.
            if (resultCode == 2004) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // getInt returns 0 when hotel_id is absent, and no detail page is loaded
                        // then.
                        int hotelId = data.getExtras().getInt("hotel_id");
                        if (hotelId != 0) {
                            webView.loadUrl(getString(R.string.server_url) + getString(R.string.hotel_detail_url) + hotelId);
                        }
                        LatLng selectedLatLng = (LatLng) bundle.getSerializable("select_latlng");
                        // From the index page the hotel list is loaded first and the location is
                        // kept with pendingHotelListLoad, so onPageFinished sends refreshHotelList
                        // once the list page exists; otherwise the page already shown is refreshed
                        // at once.
                        if (bundle.getBoolean("is_from_index")) {
                            if (webView != null) {
                                webView.loadUrl(getString(R.string.server_url) + getString(R.string.hotel_list_url));
                                this.selectedLatLng = selectedLatLng;
                                if (this.selectedLatLng != null) {
                                    pendingHotelListLoad = true;
                                }
                            }
                        } else if (selectedLatLng != null) {
                            handleNativeCommand(4000, selectedLatLng);//刷新当前的酒店列表
                        }
                    } else {
                        // An intent with no extras still refreshes the list, sending "NULL"
                        // instead of a location.
                        handleNativeCommand(4000, null);
                    }
                }
            } else if (resultCode == 2001) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String url = bundle.getString("url");
                        webView.loadUrl(url);
                    }
                }
            } else if (resultCode == 2000) {
                if (data != null && data.getExtras() != null) {
                    String url = data.getExtras().getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                }
            } else if (resultCode == 2002) {
                activity.finish();
                activity.onBackPressed();
            } else if (resultCode == 2003) {
                if (data != null && data.getExtras() != null) {
                    String url = data.getExtras().getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                }
            } else if (requestCode == SINGLE_FILE_CHOOSE_CODE) {
                // On RESULT_OK the single-URI callback gets the returned data URI, or null if
                // there is none, and the array callback is completed by handleFileChooserResult;
                // any other result answers the pending callback with null.
                if (resultCode == Activity.RESULT_OK) {
                    if (chromeClient.singleFileCallback != null) {
                        Uri result = data == null || resultCode != Activity.RESULT_OK
                                ? null
                                : data.getData();
                        if (result != null) {
                            chromeClient.singleFileCallback.onReceiveValue(result);
                        } else {
                            chromeClient.singleFileCallback.onReceiveValue(null);
                        }
                        chromeClient.singleFileCallback = null;
                    }
                    if (chromeClient.multiFileCallback != null) {
                        handleFileChooserResult(requestCode, resultCode, data);
                    }
                } else {
                    resetFileCallbacks();
                }
            }
        }
    }

    /**
     * 处理Android5.0系列的图片选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing intent answers null, which the page sees as no file
        // chosen.
        if (resultCode != Activity.RESULT_OK || data == null) {
            chromeClient.multiFileCallback.onReceiveValue(null);
            chromeClient.multiFileCallback = null;
            return;
        }
        Uri[] results = null;
        String clipDataString = data.getDataString();
        ClipData clipData = data.getClipData();

        // Multiple picks arrive as ClipData items, one URI each; when getDataString is non-null
        // the array holds only that URI. For example, a single picked image gives a one-element
        // array.
        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }

        if (clipDataString != null) {
            results = new Uri[]{Uri.parse(clipDataString)};
        }

        chromeClient.multiFileCallback.onReceiveValue(results);
        chromeClient.multiFileCallback = null;
    }

    /**
     * 用户请求文件选择
     */
    class FileChooserChromeClient extends WebChromeClient {
        public ValueCallback<Uri> singleFileCallback;
        public ValueCallback<Uri[]> multiFileCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; below that it is shown if hidden and set to the value, so
            // 40 shows the bar at 40.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Geolocation is allowed only for origins on the server_url host, and retain is false,
            // so the decision is not remembered between prompts.
            callback.invoke(origin, isServerUrl(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            consoleMessage.message();// 提示消息
            consoleMessage.lineNumber();// 行号
            consoleMessage.sourceId();// 所属的HTML文件名称
            consoleMessage.messageLevel();// 消息的类别
            // Returning true marks console messages as handled by the app.
            return true;
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            singleFileCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            WebViewFragment.this.startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_pic)), SINGLE_FILE_CHOOSE_CODE);
        }

        // For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            multiFileCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Returning true tells the WebView the app will answer filePathCallback; it is
            // answered later in onActivityResult or resetFileCallbacks.
            WebViewFragment.this.startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_pic)), SINGLE_FILE_CHOOSE_CODE);
            return true;
        }
    }

    /**
     * Web视图设置
     */
    class JsWebViewClient extends BridgeWebViewClient {

        public JsWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Returning false after openUrl also lets this WebView load the URL itself, while
         * MainActivity opens it as well.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            //MainActivity中的优惠、商城等链接交由MainActivity处理
            if (activity instanceof MainActivity && (url.contains(getString(R.string.preferential_url)) ||
                    url.contains(getString(R.string.shopping_url)) ||
                    url.contains(getString(R.string.super_url)))) {
                ((MainActivity) activity).openUrl(url);
                return false;
            } else if (activity instanceof MainActivity && url.contains("shoppingmall") && !url.contains(getString(R.string.server_url)) && !needHomeRedirect) {
                ((MainActivity) activity).openUrl(getString(R.string.server_url) + getString(R.string.preferential_url));
                return false;
            } else {
                try {
                    //使用微信app支付
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // 无法打开时按普通链接继续处理
                }
                //支付宝H5支付链接由PayTask拦截处理
                PayTask task = new PayTask(activity);
                // PayTask returns true when it takes the URL over; its callback may run off the
                // main thread, so the return URL is loaded through runOnUiThread, since WebView
                // calls must run on the UI thread.
                boolean payResult = task.payInterceptorWithUrl(url,
                        true, new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel result) {
                                // Only a result code of "9000" with a non-empty, URL-decoded
                                // return URL leads to a page load; other results leave the page as
                                // it is.
                                if ("9000".equals(result.getResultCode())) {
                                    try {
                                        final String afterUrl = URLDecoder.decode(result.getReturnUrl(), "UTF-8");
                                        if (!TextUtils.isEmpty(afterUrl)) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl(afterUrl);
                                                }
                                            });

                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                // URLs that PayTask does not take go to BridgeWebViewClient's own handling.
                return !payResult ?
                        super.shouldOverrideUrlLoading(webView, url) : true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every page start, so pageHistory grows here rather than in onPageFinished,
            // and the title is reset before the new page reports its own.
            super.onPageStarted(view, url, favicon);
            //是否记录路由
            if (shouldRecordUrl(url)) {
                pageHistory.add(url);
            }
            //首页在ContentActivity中打开时交由MainActivity加载
            if (isHomeUrl(url) && activity instanceof ContentActivity) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("load_in_main", true);
                intent.putExtra("url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            //优惠、商城等页面需要为ContentActivity设置该标志
            String urlWithoutBreviary = url.toLowerCase();
            String breviaryUrl = getString(R.string.shopping_url).toLowerCase();
            String breviarySuper = getString(R.string.super_url).toLowerCase();
            String transferSign = getString(R.string.transfer_sign).toLowerCase();
            // Shopping and super are matched ignoring case, while preferential_url is matched
            // against the URL as given; any of them opened in ContentActivity sets
            // needHomeRedirect.
            if (activity instanceof ContentActivity && (url.contains(getString(R.string.preferential_url)) || urlWithoutBreviary.contains(breviaryUrl) || urlWithoutBreviary.contains(breviarySuper))) {
                needHomeRedirect = true;
            }
            if (urlWithoutBreviary.contains(breviaryUrl) && activity instanceof ContentActivity && !url.contains(getString(R.string.server_url))) {
                needHomeRedirect = true;
            }
            // Pages containing the transfer marker keep the current title and toolbar state; every
            // other page resets the title to the fixed app title and updates the toolbar for its
            // URL.
            if (!urlWithoutBreviary.contains(transferSign)) {
                setToolbarTitle("");
                updateToolbarForUrl(url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Reaching home or travel makes it the only pageHistory entry and clears WebView
            // history, so back cannot go behind these root pages.
            if (url.equals(getString(R.string.server_url) + getString(R.string.home_url))
                    || url.equals(getString(R.string.travel_url))) {
                pageHistory.clear();
                pageHistory.add(url);
                WebViewFragment.this.webView.clearHistory();
            }
            // The page title, if any, replaces the fixed title set in onPageStarted, still subject
            // to the rules in setToolbarTitle.
            if (!TextUtils.isEmpty(webView.getTitle())) {
                setToolbarTitle(webView.getTitle());
            }
            // Sends the location saved by onActivityResult once the hotel list page has finished
            // loading, then clears both fields so it is sent only once.
            if (url.equals(getString(R.string.server_url) + getString(R.string.hotel_list_url)) && pendingHotelListLoad) {
                handleNativeCommand(4000, selectedLatLng);
                pendingHotelListLoad = false;
                selectedLatLng = null;
            }
        }
    }

    @OnClick({R.id.load_error_layout, R.id.toolbar_title, R.id.textClose, R.id.toolbar_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.load_error_layout:
                if (webView != null) {
                    // isReloading makes shouldRecordUrl skip the reloaded URL once, so pageHistory
                    // does not get the same page twice.
                    webView.reload();
                    isReloading = true;
                    hasLoadError = false;
                }
                break;
            case R.id.textClose:
                // Priority order: home redirect, MainActivity tab 0 goes home, tab 2 goes to
                // travel, and ContentActivity finishes all its instances.
                if (needHomeRedirect) {
                    webView.loadUrl(getString(R.string.server_url) + getString(R.string.home_url));
                } else if (!(activity instanceof ContentActivity) && ((MainActivity) activity).getSelectedTabIndex() == 0) {
                    webView.loadUrl(getString(R.string.server_url) + getString(R.string.home_url));
                } else if (!(activity instanceof ContentActivity) && ((MainActivity) activity).getSelectedTabIndex() == 2) {
                    webView.loadUrl(getString(R.string.travel_url));
                } else if (activity instanceof ContentActivity) {
                    ActivityStack.getInstance().finishActivities(ContentActivity.class);
                }
                break;
            case R.id.toolbar_title:
                // Tapping the title on the exact hotel list URL asks the page to open its city
                // list through command 4001.
                if (webView != null && (getString(R.string.server_url) + getString(R.string.hotel_list_url)).equals(webView.getUrl())) {
                    handleNativeCommand(4001, null);
                }
                break;
            case R.id.toolbar_map:
                // Opens the map with map_type 3000 and request code 1001; the picked result
                // returns through onActivityResult.
                Intent intent = new Intent(activity, MapActivity.class);
                intent.putExtra("map_type", 3000);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Downloads are not saved by the WebView; each download URL is handed to whatever activity
     * handles ACTION_VIEW.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
