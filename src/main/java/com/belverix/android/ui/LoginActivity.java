/*
 * Signs a user in either by account name and password or by phone number plus an SMS verification
 * code, then hands a result code back to the calling screen. Each button click validates its
 * inputs on the UI thread, then starts an AsyncTask whose background method builds a signed SOAP
 * envelope, calls the web service and parses the reply. A successful parse stores the member
 * profile in AppPreferences and in the analytics SDK, broadcasts "localSuccess", sets a push tag
 * and finishes the activity with result 2000 or 2001. The caller's "url" extra decides where the
 * forgot-password and register pages return and whether the quick-order shortcut is shown.
 */
package com.belverix.android.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.collection.GrowingIO;
import com.belverix.android.R;
import com.belverix.android.app.ActivityStack;
import com.belverix.android.app.App;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.model.GetVerifyModel;
import com.belverix.android.ui.widget.DrawRightClickEditText;
import com.belverix.android.ui.widget.WaitDialog;
import com.belverix.android.util.AppUtil;
import com.belverix.android.util.Logger;
import com.belverix.android.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Also registered as the TextWatcher of all four input fields, so that afterTextChanged can toggle
 * their clear icons.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.username)
    DrawRightClickEditText mUsername;
    @BindView(R.id.password)
    DrawRightClickEditText mPassword;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.forget_password)
    TextView mForgetPassword;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.quick_order)
    TextView mQuickOrder;
    @BindView(R.id.login_layout)
    LinearLayout mLoginLayout;
    @BindView(R.id.get_verify_code)
    TextView mGetVerifyCode;
    @BindView(R.id.tab_login)
    RadioButton mTabLogin;
    @BindView(R.id.tab_quick_login)
    RadioButton mTabQuickLogin;
    @BindView(R.id.quick_login_layout)
    LinearLayout mQuickLoginLayout;
    @BindView(R.id.phone_num)
    DrawRightClickEditText mPhoneNum;
    @BindView(R.id.verify_code)
    DrawRightClickEditText mVerifyCode;
    @BindView(R.id.quick_login)
    TextView mQuickLogin;

    /**
     * One dialog is shared by the login, quick-login and verify-code tasks; each task shows it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    private WaitDialog waitDialog;// 等待界面
    /**
     * Built once in initData with 60 s and 1 s ticks; it is started each time a code request is
     * sent.
     */
    private VerifyCountDownTimer countDownTimer;

    /**
     * Captured from getIntent only on the first initFragments call; onNewIntent later writes a new
     * "url" extra into this same object instead of replacing it.
     */
    private Intent callerIntent;
    /**
     * Starts empty so the isEmpty and contains checks in initFragments and onViewClicked work when
     * the caller passed no extras.
     */
    private String returnUrl = "";
    @BindView(R.id.textClose)
    TextView textClose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        // The built-in title is hidden because the title is drawn in mToolbarTitle through
        // showUpdateDialog.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showUpdateDialog(getString(R.string.login));
        textClose.setVisibility(View.GONE);
    }

    /**
     * Only sets the toolbar title text; initViews uses it to show the login caption.
     */
    public void showUpdateDialog(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it yields the same 2002 result as
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        // With 60000 ms and a 1000 ms interval, onTick shows roughly 59 down to 1 seconds before
        // onFinish re-enables the button.
        countDownTimer = new VerifyCountDownTimer(60000, 1000);
        // Setting the typeface and transformation in code keeps the password field masked while it
        // uses the default font.
        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        // A change in any of the four fields calls the same afterTextChanged, which refreshes
        // every field's clear icon.
        mUsername.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        mPhoneNum.addTextChangedListener(this);
        mVerifyCode.addTextChangedListener(this);

        // The null check keeps a second initData call (from onNewIntent) from creating another
        // dialog while the first may still be in use.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this, R.style.wait_dialog, "");
        }

        // Switching to the password tab clears the phone and code fields; the clearing fires
        // afterTextChanged, which removes their clear icons.
        mTabLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mQuickLoginLayout.setVisibility(View.GONE);
                    mPhoneNum.setText("");
                    mVerifyCode.setText("");
                }
            }
        });

        // Switching to the quick-login tab clears the account and password fields in the same way.
        mTabQuickLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mQuickLoginLayout.setVisibility(View.VISIBLE);
                    mLoginLayout.setVisibility(View.GONE);
                    mUsername.setText("");
                    mPassword.setText("");
                }
            }
        });
    }

    @Override
    protected void initFragments() {
        // Later calls reuse the stored intent, so a url delivered through onNewIntent is read from
        // callerIntent rather than from getIntent.
        if (callerIntent == null) {
            callerIntent = getIntent();
        }

        if (callerIntent != null) {
            Bundle extras = callerIntent.getExtras();
            if (extras != null) {
                // The "url" extra arrives URL-encoded; the decoded value is what onViewClicked
                // later splits on "returnUrl=".
                try {
                    returnUrl = URLDecoder.decode(extras.getString("url"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The quick-order link appears only when the decoded url contains one of the two
                // order paths held in string resources; otherwise it is hidden.
                if (returnUrl.contains(getString(R.string.not_login_order_url)) || returnUrl.contains(getString(R.string.not_login_order_hour_url))) {
                    mQuickOrder.setVisibility(View.VISIBLE);
                } else {
                    mQuickOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.login, R.id.forget_password, R.id.register, R.id.get_verify_code, R.id.quick_login, R.id.quick_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // requestNewestVersion only checks that account name and password are non-empty
                // before the network task starts.
                if (requestNewestVersion()) {
                    new LoginTask().execute();
                }
                break;
            case R.id.get_verify_code:
                // startDownload checks that the phone field is filled and matches isValidPhone; on
                // failure nothing is sent and the timer is not started.
                if (startDownload()) {
                    new SendVerifyCodeTask().execute();
                    // The button is disabled right after the request is queued, whatever the
                    // server answers, and stays disabled until VerifyCountDownTimer.onFinish.
                    mGetVerifyCode.setEnabled(false);
                    countDownTimer.start();
                }
                break;
            case R.id.quick_login:
                // Quick login only requires both fields to be non-empty; the phone format is
                // checked solely when requesting a code.
                if (checkQuickLoginInput()) {
                    new QuickLoginTask().execute();
                }
                break;
            case R.id.forget_password:
                // With a return url, the part after "returnUrl=" is re-encoded and appended as
                // ReturnUrl, e.g. "a?returnUrl=xyz" yields "?ReturnUrl=xyz".
                if (!TextUtils.isEmpty(returnUrl)) {
                    try {
                        AppUtil.startActivityWithUrl(this, ContentActivity.class, getString(R.string.server_url) + getString(R.string.forget_password_url) + "?ReturnUrl=" + URLEncoder.encode(returnUrl.split("returnUrl=")[1], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtil.startActivityWithUrl(this, ContentActivity.class, getString(R.string.server_url) + getString(R.string.forget_password_url));
                }
                break;
            case R.id.register:
                // Builds the register page address the same way as the forgot-password branch
                // above.
                if (!TextUtils.isEmpty(returnUrl)) {
                    try {
                        AppUtil.startActivityWithUrl(this, ContentActivity.class, getString(R.string.server_url) + getString(R.string.register_url) + "?ReturnUrl=" + URLEncoder.encode(returnUrl.split("returnUrl=")[1], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtil.startActivityWithUrl(this, ContentActivity.class, getString(R.string.server_url) + getString(R.string.register_url));
                }
                break;
            case R.id.quick_order:
                // Index 1 is the text after the first "returnUrl=" in the decoded url; the link is
                // only visible when initFragments matched an order path.
                String returnPath = returnUrl.split("returnUrl=")[1];
                Intent intent = new Intent();
                try {
                    intent.putExtra("url", getString(R.string.server_url) + URLDecoder.decode(returnPath, "UTF-8") + getString(R.string.quick_order_url));
                    // Result 2003 carries the server address, the decoded return path and the
                    // quick-order suffix back to the caller in the "url" extra.
                    setResult(2003, intent);
                    ActivityStack.getInstance().finishActivity(this);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The argument is ignored because one watcher serves four fields; each field gets the clear
     * drawable on the right when non-empty and none when empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mUsername.getText().toString().length() > 0) {
            mUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.clear), null);
        } else {
            mUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (mPassword.getText().toString().length() > 0) {
            mPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.clear), null);
        } else {
            mPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (mPhoneNum.getText().toString().length() > 0) {
            mPhoneNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.clear), null);
        } else {
            mPhoneNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (mVerifyCode.getText().toString().length() > 0) {
            mVerifyCode.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.clear), null);
        } else {
            mVerifyCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports 2002 and closes through ActivityStack instead of calling the
        // superclass.
        setResult(2002);
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * 校验账号密码登录的输入
     */
    private boolean requestNewestVersion() {
        // Checks the account name first, so with both fields empty only the account-name toast
        // appears and focus moves there.
        boolean result = true;
        if (TextUtils.isEmpty(mUsername.getText().toString())) {
            ToastUtil.showShort(this, getString(R.string.error_username_null));
            mUsername.requestFocus();
            result = false;
        } else if (TextUtils.isEmpty(mPassword.getText().toString())) {
            ToastUtil.showShort(this, getString(R.string.error_password_null));
            mPassword.requestFocus();
            result = false;
        }
        return result;
    }

    /**
     * Validates the phone field for a verification-code request: empty gives one toast, a wrong
     * format another, and focus returns to the field in both cases.
     */
    private boolean startDownload() {
        boolean result = true;
        if (TextUtils.isEmpty(mPhoneNum.getText().toString())) {
            ToastUtil.showShort(this, getString(R.string.error_phone_null));
            mPhoneNum.requestFocus();
            result = false;
        } else if (!isValidPhone(mPhoneNum.getText().toString())) {
            ToastUtil.showMessage(this,"手机号格式不正确");
            mPhoneNum.requestFocus();
            result = false;
        }
        return result;
    }

    public static boolean isValidPhone(String num) {
        // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9: "13812345678"
        // passes, "12345678901" fails on the 2.
        String regex = "^[1][3456789][0-9]{9}$";
        return Pattern.matches(regex, num);
    }

    /**
     * Only emptiness is tested: the phone field first, then the verification code.
     */
    private boolean checkQuickLoginInput() {
        boolean result = true;
        if (TextUtils.isEmpty(mPhoneNum.getText().toString())) {
            ToastUtil.showShort(this, getString(R.string.error_phone_null));
            mPhoneNum.requestFocus();
            result = false;
        } else if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
            ToastUtil.showShort(this, getString(R.string.error_code_null));
            mVerifyCode.requestFocus();
            result = false;
        }
        return result;
    }

    /**
     * Runs on the AsyncTask worker thread, so every toast goes through showOnUiThread; all casts
     * and network errors fall into the single catch below.
     */
    private void doLogin() {
        String loginName = mUsername.getText().toString();
        // The password is hashed twice: MD5 of the text, the salt constant appended, then MD5
        // again, so the server only ever receives the final digest.
        String password = AppUtil.md5(AppUtil.md5(mPassword.getText().toString()) + "YOUR_PASSWORD_SALT");
        try {
            SoapObject soapObject = new SoapObject("http://api.hotel-app.example/", "Login");
            // 设置需调用WebService接口需要传入的参数
            soapObject.addProperty("loginName", loginName);
            soapObject.addProperty("password", password);

            // 根据webservice方法的参数key和value构造SOAPHeaderElement数组
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Every call in this class sends the same three header elements: the API user name,
            // the current timestamp and a signature.
            Element[] header = new Element[3];
            header[0] = new Element().createElement("http://api.hotel-app.example", "UserName");
            header[0].addChild(Node.TEXT, "YOUR_API_USERNAME");
            // The timestamp is read once and used in both the TS header and the signature input,
            // so the two always agree.
            String timeNow = AppUtil.getTimestamp();
            header[1] = new Element().createElement("http://api.hotel-app.example", "TS");
            header[1].addChild(Node.TEXT, timeNow);
            // The signature is the MD5 of user name, timestamp and signing key joined in that
            // order.
            String keyTmp = "YOUR_API_USERNAME" + timeNow + "YOUR_SIGN_KEY";
            String key = AppUtil.md5(keyTmp);
            header[2] = new Element().createElement("http://api.hotel-app.example", "Sign");
            header[2].addChild(Node.TEXT, key);
            soapSerializationEnvelope.headerOut = header;

            HttpTransportSE transport = new HttpTransportSE("https://mapi.hotel-app.example/Mem.svc/Mem");
            soapSerializationEnvelope.bodyOut = soapObject;
            // 由于是发送webService请求 所以是.NET开发的 故需要设置为true
            soapSerializationEnvelope.dotNet = true;
            transport.call("http://api.hotel-app.example/IMem/Login", soapSerializationEnvelope);

            // 接收到返回的Object。若是SoapFault则说明请求错误了
            if (soapSerializationEnvelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) soapSerializationEnvelope.bodyIn;
                Logger.log(fault.faultstring);
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_exception));
            } else {
                // A reply that is neither a fault nor the expected structure throws
                // ClassCastException, which the catch below reports with the generic error toast.
                SoapObject soapObject2 = (SoapObject) soapSerializationEnvelope.bodyIn;
                String res = parseVersionResponse(soapObject2);
                if ("success".equals(res)) {
                    // Without caller extras the result is a bare 2000; otherwise 2001 returns the
                    // caller's intent, including any url set by onNewIntent.
                    if (callerIntent.getExtras() == null) {
                        setResult(2000);
                    } else {
                        setResult(2001, callerIntent);
                    }
                    ActivityStack.getInstance().finishActivity(this);
                    recordOperation(2);
                    // The push tag reads MainCardNO from AppPreferences, so it depends on
                    // parseVersionResponse having stored it first.
                    setJPushTags();
                } else {
                    ToastUtil.showOnUiThread(LoginActivity.this, res);
                }
            }
        } catch (Exception ex) {
            Logger.log("SOAP resp exception:" + ex.toString());
            // Timeouts get their own message; every other failure, parsing errors included, shows
            // the generic error text.
            if (ex instanceof SocketTimeoutException) {
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_timeout_exception));
            } else {
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_exception));
            }
        }
    }

    /**
     * Reads LoginResult; IsError is compared as text, so only the exact string "false" counts as
     * success, and then the member fields are unpacked and stored.
     */
    private String parseVersionResponse(SoapObject soapObject) {
        String result;
        SoapObject object = (SoapObject) soapObject.getProperty("LoginResult");
        String isError = object.getProperty("IsError").toString();
        if ("false".equals(isError)) {
            SoapObject objectContent = (SoapObject) object.getProperty("Content");
            String MainCardNO = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "MainCardNO"));
            Integer mainCardTypeId = AppUtil.parseInteger(AppUtil.getPropertySafely(objectContent, "MainCardTypeID"));
            int CustomerId = AppUtil.toIntValue(AppUtil.getPropertySafely(objectContent, "CustomerID"));
            String CustomeName = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "CustomeName"));
            String LoginName = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "LoginName"));
            String MainAvailableCardID = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "MainAvailableCardID"));

            // Points, coupon and amount are kept as doubles and saved as their String.valueOf
            // text, e.g. 12 becomes "12.0".
            double usablePoints = Double.valueOf(AppUtil.parseDouble(AppUtil.getPropertySafely(objectContent, "UsablePoints")));
            double usableCoupon = Double.valueOf(AppUtil.parseDouble(AppUtil.getPropertySafely(objectContent, "UsableCoupon")));
            double usableAmount = Double.valueOf(AppUtil.parseDouble(AppUtil.getPropertySafely(objectContent, "UsableAmount")));
            Integer idTypeID = AppUtil.parseInteger(AppUtil.getPropertySafely(objectContent, "IDTypeID"));

            // The ten custom analytics slots take the member values in a fixed order; MemberType
            // is always "1" here.
            GrowingIO instance = GrowingIO.getInstance();
            instance.setCS1("CustomerID", String.valueOf(CustomerId));
            instance.setCS2("MainAvailableCardID", MainAvailableCardID);
            instance.setCS3("CustomeName", CustomeName);
            instance.setCS4("LoginName", LoginName);
            instance.setCS5("MainCardTypeID", String.valueOf(mainCardTypeId));
            instance.setCS6("UsablePoints", String.valueOf(usablePoints));
            instance.setCS7("UsableCoupon", String.valueOf(usableCoupon));
            instance.setCS8("UsableAmount", String.valueOf(usableAmount));
            instance.setCS9("IDTypeID", String.valueOf(idTypeID));
            instance.setCS10("MemberType", "1");
            // The broadcast goes out before the preferences below are written.
            sendLocalSuccessBroadcast();
            App.isLogicalCard = false;
            // These keys are the same ones written by parseQuickLoginResult, so later code sees
            // the same profile whichever login path succeeded.
            AppPreferences.getInstance().put("CustomerId", CustomerId);
            AppPreferences.getInstance().put("MainCardNO", MainCardNO);
            AppPreferences.getInstance().put("MainCardTypeId", mainCardTypeId.intValue());
            AppPreferences.getInstance().put("CustomerName", CustomeName);
            AppPreferences.getInstance().put("MainAvailableCardID", MainAvailableCardID);
            AppPreferences.getInstance().put("LoginName", LoginName);

            AppPreferences.getInstance().put("UsablePoints", String.valueOf(usablePoints));
            AppPreferences.getInstance().put("UsableCoupon", String.valueOf(usableCoupon));
            AppPreferences.getInstance().put("UsableAmount", String.valueOf(usableAmount));
            AppPreferences.getInstance().put("IDTypeID", String.valueOf(idTypeID));

            AppUtil.log("LoginActivity", CustomeName);
            result = "success";
        } else {
            // On error the server Message is returned as-is and shown as a toast by the caller.
            result = object.getProperty("Message").toString();
        }
        return result;
    }

    /**
     * Same unpacking as parseVersionResponse but read from QuickLoginResult; both must be kept in
     * step for the stored profile to match.
     */
    private String parseQuickLoginResult(SoapObject soapObject) {
        String result;
        SoapObject object = (SoapObject) soapObject.getProperty("QuickLoginResult");
        String isError = object.getProperty("IsError").toString();

        if ("false".equals(isError)) {
            SoapObject objectContent = (SoapObject) object.getProperty("Content");
            String MainCardNO = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "MainCardNO"));
            Integer mainCardTypeId = AppUtil.parseInteger(AppUtil.getPropertySafely(objectContent, "MainCardTypeID"));
            int CustomerId = AppUtil.toIntValue(AppUtil.getPropertySafely(objectContent, "CustomerID"));
            String CustomeName = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "CustomeName"));
            String LoginName = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "LoginName"));
            String MainAvailableCardID = AppUtil.toStringValue(AppUtil.getPropertySafely(objectContent, "MainAvailableCardID"));

            double usablePoints = Double.valueOf(AppUtil.parseDouble(AppUtil.getPropertySafely(objectContent, "UsablePoints")));
            double usableCoupon = Double.valueOf(AppUtil.parseDouble(AppUtil.getPropertySafely(objectContent, "UsableCoupon")));
            double usableAmount = Double.valueOf(AppUtil.parseDouble(AppUtil.getPropertySafely(objectContent, "UsableAmount")));
            Integer idTypeID = AppUtil.parseInteger(AppUtil.getPropertySafely(objectContent, "IDTypeID"));

            GrowingIO instance = GrowingIO.getInstance();
            instance.setCS1("CustomerID", String.valueOf(CustomerId));
            instance.setCS2("MainAvailableCardID", MainAvailableCardID);
            instance.setCS3("CustomeName", CustomeName);
            instance.setCS4("LoginName", LoginName);
            instance.setCS5("MainCardTypeID", String.valueOf(mainCardTypeId));
            instance.setCS6("UsablePoints", String.valueOf(usablePoints));
            instance.setCS7("UsableCoupon", String.valueOf(usableCoupon));
            instance.setCS8("UsableAmount", String.valueOf(usableAmount));
            instance.setCS9("IDTypeID", String.valueOf(idTypeID));
            instance.setCS10("MemberType", "1");
            sendLocalSuccessBroadcast();
            App.isLogicalCard = false;
            AppPreferences.getInstance().put("CustomerId", CustomerId);
            AppPreferences.getInstance().put("MainCardNO", MainCardNO);
            AppPreferences.getInstance().put("MainCardTypeId", mainCardTypeId.intValue());
            AppPreferences.getInstance().put("CustomerName", CustomeName);
            AppPreferences.getInstance().put("MainAvailableCardID", MainAvailableCardID);
            AppPreferences.getInstance().put("LoginName", LoginName);

            AppPreferences.getInstance().put("UsablePoints", String.valueOf(usablePoints));
            AppPreferences.getInstance().put("UsableCoupon", String.valueOf(usableCoupon));
            AppPreferences.getInstance().put("UsableAmount", String.valueOf(usableAmount));
            AppPreferences.getInstance().put("IDTypeID", String.valueOf(idTypeID));
            AppUtil.log("LoginActivity", CustomeName);
            result = "success";
        } else {
            result = object.getProperty("Message").toString();
        }
        return result;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doLogin, which runs in the
     * background.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            doLogin();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The isShowing checks keep the shared dialog from being dismissed twice or shown
            // twice when tasks overlap.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
                waitDialog.setTitleText(getString(R.string.loading));
            }
        }
    }

    /**
     * Same dialog handling as LoginTask around the verify-code request.
     */
    private class SendVerifyCodeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            requestVerifyCode();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
                waitDialog.setTitleText(getString(R.string.loading));
            }
        }
    }

    /**
     * Sends the SMS request to the common service with a GetVerifyModel wrapped as a PropertyInfo
     * named "model" in the API namespace.
     */
    private void requestVerifyCode() {
        try {
            SoapObject soapObject = new SoapObject("http://api.hotel-app.example/", "SendVerifySMS");
            // 设置需调用WebService接口需要传入的参数
            GetVerifyModel info = new GetVerifyModel();
            // Model slots in order are the phone number, the constant 12 and the "Ip" value kept
            // in AppPreferences.
            info.setProperty(0, mPhoneNum.getText().toString());
            info.setProperty(1, 12);
            info.setProperty(2, AppPreferences.getInstance().getString("Ip"));
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("model");
            propertyInfo.setValue(info);
            propertyInfo.setType(info.getClass());
            propertyInfo.setNamespace("http://api.hotel-app.example/");
            soapObject.addProperty(propertyInfo);

            // 根据webservice方法的参数key和value构造SOAPHeaderElement数组
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] header = new Element[3];
            header[0] = new Element().createElement("http://api.hotel-app.example", "UserName");
            header[0].addChild(Node.TEXT, "YOUR_API_USERNAME");
            String timeNow = AppUtil.getTimestamp();
            header[1] = new Element().createElement("http://api.hotel-app.example", "TS");
            header[1].addChild(Node.TEXT, timeNow);
            String keyTmp = "YOUR_API_USERNAME" + timeNow + "YOUR_SIGN_KEY";
            String key = AppUtil.md5(keyTmp);
            header[2] = new Element().createElement("http://api.hotel-app.example", "Sign");
            header[2].addChild(Node.TEXT, key);
            soapSerializationEnvelope.headerOut = header;

            HttpTransportSE transport = new HttpTransportSE("http://mapi.hotel-app.example/Common.svc/Common");
            soapSerializationEnvelope.bodyOut = soapObject;
            // 由于是发送webService请求 所以是.NET开发的 故需要设置为true
            soapSerializationEnvelope.dotNet = true;
            // implicitTypes stops ksoap2 from writing xsi:type attributes on the serialized model
            // fields.
            soapSerializationEnvelope.implicitTypes = true;
            soapSerializationEnvelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
            transport.call("http://api.hotel-app.example/ICommon/SendVerifySMS", soapSerializationEnvelope);

            // The reply is logged before the fault check; a success only means no toast is shown,
            // as the countdown is already running.
            Logger.log("SOAP resp success:" + soapSerializationEnvelope.bodyIn.toString());
            // 接收到返回的Object。若是SoapFault则说明请求错误了
            if (soapSerializationEnvelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) soapSerializationEnvelope.bodyIn;
                Logger.log(fault.faultstring);
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_exception));
            } else {
                SoapObject soapObject2 = (SoapObject) soapSerializationEnvelope.bodyIn;
                String res = parseVerifyCodeResult(soapObject2);
                if (!"success".equals(res)) {
                    ToastUtil.showOnUiThread(LoginActivity.this, res);
                }
            }
        } catch (Exception ex) {
            Logger.log("SOAP resp exception:" + ex.toString());
            if (ex instanceof SocketTimeoutException) {
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_timeout_exception));
            } else {
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_exception));
            }
        }
    }

    /**
     * Returns "success" when IsError is the string "false", otherwise the server Message for
     * display.
     */
    private String parseVerifyCodeResult(SoapObject soapObject) {
        String result;
        SoapObject object = (SoapObject) soapObject.getProperty("SendVerifySMSResult");
        String isError = object.getProperty("IsError").toString();
        if ("false".equals(isError)) {
            result = "success";
        } else {
            result = object.getProperty("Message").toString();
        }
        return result;
    }

    /**
     * Same dialog handling as LoginTask around doQuickLogin.
     */
    private class QuickLoginTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            doQuickLogin();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
                waitDialog.setTitleText(getString(R.string.loading));
            }
        }
    }

    /**
     * Drives the 60-second lockout of the get-code button; the button is re-enabled only in
     * onFinish.
     */
    class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetVerifyCode.setEnabled(true);
            mGetVerifyCode.setText(R.string.get_verify_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated by integer division, e.g. 45900 ms left shows 45.
            mGetVerifyCode.setText(String.format(getString(R.string.retry_get_verify_code), millisUntilFinished / 1000));
        }
    }

    /**
     * Phone number and code are sent as entered; the header signing and reply handling mirror
     * doLogin.
     */
    private void doQuickLogin() {
        try {
            SoapObject soapObject = new SoapObject("http://api.hotel-app.example/", "QuickLogin");
            soapObject.addProperty("phoneNum", mPhoneNum.getText().toString());
            soapObject.addProperty("phonecode", mVerifyCode.getText().toString());

            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] header = new Element[3];
            header[0] = new Element().createElement("http://api.hotel-app.example", "UserName");
            header[0].addChild(Node.TEXT, "YOUR_API_USERNAME");
            String timeNow = AppUtil.getTimestamp();
            header[1] = new Element().createElement("http://api.hotel-app.example", "TS");
            header[1].addChild(Node.TEXT, timeNow);
            String keyTmp = "YOUR_API_USERNAME" + timeNow + "YOUR_SIGN_KEY";
            String key = AppUtil.md5(keyTmp);
            header[2] = new Element().createElement("http://api.hotel-app.example", "Sign");
            header[2].addChild(Node.TEXT, key);
            soapSerializationEnvelope.headerOut = header;

            HttpTransportSE transport = new HttpTransportSE("https://mapi.hotel-app.example/Mem.svc/Mem");
            soapSerializationEnvelope.bodyOut = soapObject;
            soapSerializationEnvelope.dotNet = true;
            transport.call("http://api.hotel-app.example/IMem/QuickLogin", soapSerializationEnvelope);

            Logger.log("SOAP resp success:" + soapSerializationEnvelope.bodyIn.toString());
            // 接收到返回的Object。若是SoapFault则说明请求错误了
            if (soapSerializationEnvelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) soapSerializationEnvelope.bodyIn;
                Logger.log(fault.faultstring);
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_exception));
            } else {
                SoapObject soapObject2 = (SoapObject) soapSerializationEnvelope.bodyIn;
                String res = parseQuickLoginResult(soapObject2);
                // On success the same result codes, finish, operation record and push tag as
                // doLogin follow.
                if ("success".equals(res)) {
                    if (callerIntent.getExtras() == null) {
                        setResult(2000);
                    } else {
                        setResult(2001, callerIntent);
                    }
                    ActivityStack.getInstance().finishActivity(this);
                    recordOperation(2);
                    setJPushTags();
                } else {
                    ToastUtil.showOnUiThread(LoginActivity.this, res);
                }
            }
        } catch (Exception ex) {
            Logger.log("SOAP resp exception:" + ex.toString());
            if (ex instanceof SocketTimeoutException) {
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_timeout_exception));
            } else {
                ToastUtil.showOnUiThread(LoginActivity.this, getString(R.string.error_exception));
            }
        }
    }

    /**
     * 设置极光推送tag
     */
    private void setJPushTags() {
        // The set holds one tag, the stored MainCardNO, and replaces the tags registered under
        // sequence 1.
        Set<String> tags = new HashSet<>();
        tags.add(AppPreferences.getInstance().getString("MainCardNO"));
        JPushInterface.setTags(this, 1, tags);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents carrying a "url" extra are acted on; others leave the screen unchanged.
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("url")) {
                // When a caller intent already exists, only its url is replaced and initFragments
                // re-derives returnUrl and the quick-order link.
                if (callerIntent != null) {
                    String url = intent.getExtras().getString("url");
                    callerIntent.putExtra("url", url);
                    initFragments();
                } else {
                    // Without a stored intent the new one becomes the activity intent, so
                    // initFragments captures it after initData rebuilds the listeners.
                    setIntent(intent);
                    initData();
                    initFragments();
                }
            }
        }
    }

    /**
     * Sends the implicit "localSuccess" action as an app-wide broadcast from both parse methods on
     * success.
     */
    private void sendLocalSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction("localSuccess");
        sendBroadcast(intent);
    }
}
