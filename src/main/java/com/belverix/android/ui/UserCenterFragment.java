/*
 * A fragment for the member's account page that shows either a login prompt or the stored name and
 * card number, plus entries that open web pages, dial a phone number or log out. What it displays
 * comes from AppPreferences. When the user is logged in, onResume starts a background thread that
 * fetches the customer record over SOAP, writes selected fields back into preferences and then
 * reruns initData on the UI thread to redraw. Clicks go through onViewClicked, and most of them
 * pass a URL built from two string resources to the host through UrlOpener. The host must
 * implement UrlOpener because onAttach casts it, and the logout path also casts it to
 * MainActivity.
 */
package com.belverix.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.belverix.android.R;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.util.AppUtil;
import com.belverix.android.util.Logger;
import com.belverix.android.util.ToastUtil;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class UserCenterFragment extends BaseFragment {

    /**
     * These fields are filled by the view-binding library from the layout named in getLayoutId, so
     * every id here must exist there with a matching view type.
     */
    @BindView(R.id.top_layout)
    LinearLayout mTopLayout;
    @BindView(R.id.my_point)
    TextView mMyPoint;
    @BindView(R.id.my_coupon)
    TextView mMyCoupon;
    @BindView(R.id.my_cash)
    TextView mMyCash;
    @BindView(R.id.my_order)
    TextView mMyOrder;
    @BindView(R.id.my_frequent)
    TextView mMyFrequent;
    @BindView(R.id.my_favorite)
    TextView mMyFavorite;
    @BindView(R.id.customerSer)
    TextView customerSer;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.about_app)
    TextView mAboutApp;
    @BindView(R.id.logout)
    TextView mLogout;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.user_card_no)
    TextView mUserCardNo;
    @BindView(R.id.user_info_layout)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.login_layout)
    LinearLayout mLoginLayout;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.my_insurance)
    TextView myInsurance;

    /**
     * 需要web内部页面加载的通过此接口通信
     */
    private UrlOpener webNavigator;

    /**
     * Attaches bundle unchanged as the fragment's arguments.
     */
    public static UserCenterFragment newInstance(Bundle bundle) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each BindView and OnClick id in this class is looked up in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Runs on every return to the page. The redraw from stored preferences happens at once, while
     * the thread started first may later replace those values and call initData again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtil.isLoggedIn()) {
            // The SOAP call blocks on the network, so it runs off the main thread;
            // fetchCustomerInfo posts its own UI update back.
            new Thread(){
                @Override
                public void run() {
                    fetchCustomerInfo();
                }
            }.start();
        }
        // Logged out shows only the login block; logged in hides it and shows the info block and
        // the logout entry.
        if (!AppUtil.isLoggedIn()) {
            mLoginLayout.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.GONE);
            mLogout.setVisibility(View.GONE);
        } else {
            mLoginLayout.setVisibility(View.GONE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
            mUsername.setText(AppPreferences.getInstance().getString("CustomerName"));
            // The card line is the type name looked up from the stored type id, a full-width
            // colon, then the stored number: a type name T and number N give "T：N".
            mUserCardNo.setText(AppUtil.getCardTypeName(activity, AppPreferences.getInstance().getInt("MainCardTypeId")) + "："
                    + AppPreferences.getInstance().getString("MainCardNO"));
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Redraws the account block only from preferences, which is why it is called again after a
     * login result, after logout and after the background fetch.
     */
    @Override
    protected void initData() {
        if (!AppUtil.isLoggedIn()) {
            mLoginLayout.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.GONE);
            mLogout.setVisibility(View.GONE);
        } else {
            mLoginLayout.setVisibility(View.GONE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
            mUsername.setText(AppPreferences.getInstance().getString("CustomerName"));
            mUserCardNo.setText(AppUtil.getCardTypeName(activity, AppPreferences.getInstance().getInt("MainCardTypeId")) + "："
                    + AppPreferences.getInstance().getString("MainCardNO"));
        }
    }

    /**
     * Always reports the back press as not consumed by this fragment.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement UrlOpener; every web entry in
        // onViewClicked goes through this field.
        webNavigator = (UrlOpener) context;
    }

    /**
     * One handler serves every entry. Each web entry's URL is the server_url resource followed by
     * a page-specific path resource.
     */
    @OnClick({R.id.login, R.id.top_layout, R.id.my_point, R.id.my_coupon, R.id.my_cash, R.id.my_order, R.id.my_insurance,
            R.id.my_frequent, R.id.my_favorite, R.id.customerSer, R.id.tel, R.id.about_app, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Request code 1000 is not checked in onActivityResult, which branches only on the
                // result codes 2000 and 2001.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1000);
                break;
            case R.id.top_layout:
                // Only the profile header is gated on login; the other web entries open whether or
                // not the user is logged in.
                if (AppUtil.isLoggedIn()) {
                    webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.user_info_url));
                }
                break;
            case R.id.my_point:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.point_url));
                break;
            case R.id.my_coupon:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.coupon_url));
                break;
            case R.id.my_cash:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.cash_url));
                break;
            case R.id.my_order:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.order_url));
                break;
            case R.id.my_insurance:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.insurance_url));
                break;
            case R.id.my_frequent:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.frequent));
                break;
            case R.id.my_favorite:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.favorite_url));
                break;
            case R.id.customerSer:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.customer_service_url));
                break;
            case R.id.tel:
                dialPhone(getString(R.string.tel));
                break;
            case R.id.about_app:
                webNavigator.openUrl(getString(R.string.server_url) + getString(R.string.about_app_url));
                break;
            case R.id.logout:
                // Logout asks for confirmation first; the cancel button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.confirm_logout_title));
                builder.setMessage(getString(R.string.confirm_logout));
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the tap to the analytics library before the button's own action
                        // runs.
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Preferences are cleared before initData below, because initData redraws
                        // from them. Push tags and web cookies are cleared too.
                        AppPreferences.getInstance().clear();
                        JPushInterface.cleanTags(activity, 1);
                        CookieManager.getInstance().removeAllCookie();
                        activity.recordOperation(3);
                        initData();
                        ((MainActivity) activity).loadWebUrl(getString(R.string.server_url) + getString(R.string.logout_url));
                        ((MainActivity) activity).startDownload();
                    }
                });
                builder.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 only asks for a redraw from preferences. Result 2001 also carries a url
        // extra that the host loads, after which the host checks for a newer version and selects
        // the hotel tab.
        if (resultCode == 2000) {
            initData();
        } else if (resultCode == 2001) {
            // Each level may be missing: no intent, no extras or an empty url leaves the page
            // unchanged.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    String url = bundle.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).loadWebUrl(url);
                            ((MainActivity) activity).requestNewestVersion();
                            ((MainActivity) activity).mNavHotel.setChecked(true);
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. When
     * AppUtil.isIntentAvailable reports no handler for ACTION_DIAL, a toast is shown instead of
     * starting the activity.
     */
    private void dialPhone(String tel) {
        if (AppUtil.isIntentAvailable(activity, Intent.ACTION_DIAL)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            startActivity(intent);
        } else {
            ToastUtil.show(activity, getString(R.string.error_dial));
        }
    }

    /**
     * Runs on a worker thread. It builds a SOAP 1.1 request for the stored CustomerId with three
     * header elements: a user name, a timestamp, and an MD5 signature over user name, timestamp
     * and secret joined in that order. The signature must use the same timestamp string that is
     * sent in the TS header, which is why it is read once into a local.
     */
    private void fetchCustomerInfo() {
        try {
            final SoapObject request = new SoapObject("http://api.hotel.example/", "GetCustomerByCustomerID");
            request.addProperty("customerId", AppPreferences.getInstance().getInt("CustomerId"));
            Element[] headers = new Element[3];
            headers[0] = new Element().createElement("http://api.hotel.example", "UserName");
            headers[0].addChild(Element.TEXT, "YOUR_API_USER");
            String timestamp = AppUtil.getTimestamp();
            headers[1] = new Element().createElement("http://api.hotel.example", "TS");
            headers[1].addChild(Element.TEXT, timestamp);
            String signature = AppUtil.md5("YOUR_API_USER" + timestamp + "YOUR_API_SECRET");
            headers[2] = new Element().createElement("http://api.hotel.example", "Sign");
            headers[2].addChild(Element.TEXT, signature);
            HttpTransportSE ht = new HttpTransportSE("https://mapi.hotel.example/Mem.svc/Mem");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = headers;
            soapEnvelope.bodyOut = request;
            // Makes ksoap2 encode the body in the form that .NET services expect.
            soapEnvelope.dotNet = true;
            // Blocks until the response arrives. Network errors, timeouts and parse failures all
            // land in the catch below and are only logged, which leaves the stored values and the
            // screen unchanged.
            ht.call("http://api.hotel.example/IMem/GetCustomerByCustomerID", soapEnvelope);
            Logger.log("SOAP resp success:" + soapEnvelope.bodyIn.toString());
            // A SOAP fault is logged, and nothing is saved or redrawn.
            if (soapEnvelope.bodyIn instanceof SoapFault) {
                String str = ((SoapFault) soapEnvelope.bodyIn).faultstring;
                Logger.log(str);
            } else {
                saveCustomerInfo((SoapObject) soapEnvelope.bodyIn);
                // Views may only be touched on the main thread, so the redraw is posted there
                // after the preferences have been written.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        } catch (Exception e) {
            Logger.log("SOAP resp exception:" + e.toString());
        }

    }

    private void saveCustomerInfo(SoapObject obj) {
        // Expects the result object to carry IsError and Content. Only an IsError whose string
        // form is exactly "false" leads to saving; any other value keeps the old stored values.
        SoapObject soapObject = (SoapObject) obj.getProperty("GetCustomerByCustomerIDResult");
        Object isError = soapObject.getProperty("IsError");
        if ("false".equals(isError.toString())) {
            SoapObject content = (SoapObject) soapObject.getProperty("Content");
            // Each property is read through getPropertySafely and converted, and the three values
            // overwrite the keys that onResume and initData read for display.
            String mainCardNo = AppUtil.toStringValue(AppUtil.getPropertySafely(content, "MainCardNO"));
            Integer cardTypeId = AppUtil.parseInteger(AppUtil.getPropertySafely(content, "MainCardTypeID"));
            String customerName = AppUtil.toStringValue(AppUtil.getPropertySafely(content, "CustomeName"));
            AppPreferences.getInstance().putString("MainCardNO", mainCardNo);
            AppPreferences.getInstance().putInt("MainCardTypeId", cardTypeId);
            AppPreferences.getInstance().putString("CustomerName", customerName);
        }
    }
}
