/*
 * Base for the app's activities: it fixes one creation order for layout, view binding and subclass
 * setup hooks, and offers two background SOAP features. checkUpdate asks the server for the newest
 * version on a worker thread, compares it with the installed version and posts message 6666 to
 * updateHandler. The handler then either installs a cached, same-signed APK or shows an update
 * dialog that leads to DownLoadService. recordOperation fills an AppOperationRecord with page and
 * device data and uploads it on its own thread. Each activity is added to ActivityStack in
 * onCreate and removed in onDestroy.
 */
package com.belverix.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.belverix.android.R;
import com.belverix.android.ad.DownLoadService;
import com.belverix.android.app.ActivityStack;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.model.AppOperationRecord;
import com.belverix.android.ui.soap.SoapTypeRegistry;
import com.belverix.android.util.AppUtil;
import com.belverix.android.util.Logger;
import com.belverix.android.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * the worker thread in requestNewestVersion reaches the UI only through message 6666 sent to
     * this handler.
     */
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 6666 carries the isForceUpdate string from the server; only the exact value
                // "false" allows the shortcut of installing a cached APK, and any other value,
                // null included, goes straight to the dialog.
                case 6666:
                    String isForceUpdate = msg.getData().getString("isForceUpdate");
                    if (isForceUpdate != null && "false".compareTo(isForceUpdate) == 0) {
                        // Fixed download location on external storage; the cached APK is used only
                        // if it exists and carries this app's package name and signing
                        // certificates.
                        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/super8/apk/Super8.apk";
                        File file = new File(filepath);
                        if (file.exists() && hasSameSignature(file)) {
                            //缓存目录apk版本号
                            String ver = getSharedPreferences("latestVersion",
                                            MODE_PRIVATE).getString("latestVer", "");
                            String verTag = AppUtil.getVersionName(BaseActivity.this);
                            // With no stored latestVer the cached file's version is unknown, so
                            // the user is offered a fresh download instead of installing it.
                            if (ver == null || ver.length() == 0 || TextUtils.isEmpty(ver)) {
                                showUpdateDialog(isForceUpdate);
                            } else if (compareVersions(ver, verTag) == 1) {//下载目录中的apk版本号 > 当前apk版本号
                                // Reached only when the stored version is newer than the installed
                                // one, e.g. "2.1.0" against "2.0.5" gives 1, so the cached file is
                                // installed without downloading; equal or older versions fall
                                // through to the dialog.
                                installApk(getBaseContext(), filepath);
                            } else {
                                showUpdateDialog(isForceUpdate);
                            }
                        } else {
                            showUpdateDialog(isForceUpdate);
                        }
                    } else {
                        showUpdateDialog(isForceUpdate);
                    }
                    break;
            }
        }
    };

    /**
     * 校验APK包名及签名与当前应用一致
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            // Reads package name and signatures from the APK file without installing it; null
            // means the file could not be parsed.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // Rejects unparsable files, unsigned archives and APKs of another package before any
            // signature comparison.
            if (archiveInfo == null || archiveInfo.signatures == null
                    || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares each Signature in order, so both must hold the same
            // certificates in the same count and order.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info can't be found, the file is treated as not matching.
            return false;
        }
    }

    /**
     * 安装APK
     */
    private void installApk(Context context, String file) {
        File filePluginTemp = new File(file);
        // A missing file shows a download-failure toast instead of launching the installer.
        if (filePluginTemp.exists()) {
            installApkFile(filePluginTemp, context);
        } else {
            Toast toast = Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 下载完成调用系统安装器
     */
    public void installApkFile(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the receiving installer read access to the content Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".fileprovider",
                    apkFile);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        // Hands the Uri to the activity that handles the APK MIME type, normally the system
        // package installer; no result is awaited.
        startActivity(intent);
    }

    /**
     * @return 0 --> 相同; 1 --> oldVersion > newVersion; -1 --> oldVersion < newVersion
     */
    public static int compareVersions(String oldVersion, String newVersion) {
        // Identical strings return 0 without parsing; otherwise every part that gets compared must
        // parse as an int, or NumberFormatException is thrown to the caller.
        if (oldVersion.equals(newVersion)) {
            return 0;
        } else {
            String[] version1Array = oldVersion.split("\\.");
            String[] version2Array = newVersion.split("\\.");
            Log.d("HomePageActivity", "version1Array==" + version1Array.length);
            Log.d("HomePageActivity", "version2Array==" + version2Array.length);
            //注意此处为正则匹配，不能用"."；
            int index = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);//取最小长度值
            int diff = 0;
            Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
            // Walks the shared leading parts and stops at the first that differs, leaving that
            // difference in diff, e.g. "1.4.2" vs "1.3.9" stops at index 1 with diff 1.
            while (index < minLen
                    && (diff = Integer.parseInt(version1Array[index])
                    - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }
            // All shared parts are equal here: a longer version wins only if one of its extra
            // parts is non-zero, so "1.2.0" vs "1.2" gives 0 while "1.2.1" vs "1.2" gives 1.
            if (diff == 0) {
                //如果位数不一致，比较多余位数
                for (int i = index; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                // Only the sign of the first difference matters; parts compare as numbers, so
                // "1.10" vs "1.9" gives 1.
                return diff > 0 ? 1 : -1;
            }
        }
    }

    /**
     * Version returned by the last check, written on the worker thread in requestNewestVersion
     * whenever the server sends one, and passed to DownLoadService as latestVersion by
     * startDownload; empty until then.
     */
    String newVersion = "";

    //请求最新版本号
    private void requestNewestVersion() {
        // Runs on the thread started by checkUpdate and blocks on the network call; any failure,
        // including a version part that isn't a number, ends in the catch below.
        try {
            SoapObject request = new SoapObject("http://api.lodging.example/", "GetAppNewestVersion");
            //添加请求参数
            //Element
            Element header0 = new Element().createElement("http://api.lodging.example", "UserName");
            header0.addChild(org.kxml2.kdom.Node.TEXT, "YOUR_APP_USERNAME");
            String tsMsg = AppUtil.getTimestamp();
            Element header1 = new Element().createElement("http://api.lodging.example", "TS");
            header1.addChild(org.kxml2.kdom.Node.TEXT, tsMsg);
            // Sign is the MD5 of user name, timestamp and key string joined, so TS and Sign must
            // use the same tsMsg for the server to verify them.
            String signMsg = AppUtil.md5("YOUR_APP_USERNAME" + tsMsg + "YOUR_APP_SECRET");
            Element header2 = new Element().createElement("http://api.lodging.example", "Sign");
            header2.addChild(org.kxml2.kdom.Node.TEXT, signMsg);
            Element[] header = new Element[]{header0, header1, header2};
            //注意 SoapSerializationEnvelope.VER11
            HttpTransportSE ht = new HttpTransportSE("http://mapi.lodging.example/Common.svc/Common");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            //设置Header
            envelope.headerOut = header;
            envelope.bodyOut = request;
            // Marks the service as .NET so ksoap2 writes the body elements in the namespace form
            // such a service expects.
            envelope.dotNet = true;
            ht.call("http://api.lodging.example/ICommon/GetAppNewestVersion", envelope);
            Logger.log("SOAP resp success:" + envelope.bodyIn.toString());
            // A SoapFault body means the server reported an error; the user only sees the generic
            // error message.
            if (envelope.bodyIn instanceof SoapFault) { //服务出错
                Logger.log(((SoapFault) envelope.bodyIn).faultstring);
                ToastUtil.show(BaseActivity.this, getString(R.string.error_exception));
            } else {
                HashMap<String, String> parsedResult = parseVersionResponse((SoapObject) envelope.bodyIn);
                if (parsedResult.containsKey("version")) {
                    boolean newVersionSuccess = false;
                    //当前版本号
                    String v = AppUtil.getVersionName(BaseActivity.this);
                    // Each version is cut into at most three numeric parts, missing parts count as
                    // 0 and parts past the third are ignored, so "2.3" vs "2.3.1" compares 2=2,
                    // 3=3, 0<1 and flags an update.
                    String[] localVersions = v.split("\\.");
                    int versions1 = localVersions.length > 0 ? Integer.parseInt(localVersions[0]) : 0;
                    int versions2 = localVersions.length > 1 ? Integer.parseInt(localVersions[1]) : 0;
                    int versions3 = localVersions.length > 2 ? Integer.parseInt(localVersions[2]) : 0;
                    //最新版本号
                    newVersion = parsedResult.get("version");
                    String isForceUpdate = parsedResult.get("isForceUpdate");
                    String[] newestVersions = newVersion.split("\\.");
                    int newVersions1 = newestVersions.length > 0 ? Integer.parseInt(newestVersions[0]) : 0;
                    int newVersions2 = newestVersions.length > 1 ? Integer.parseInt(newestVersions[1]) : 0;
                    int newVersions3 = newestVersions.length > 2 ? Integer.parseInt(newestVersions[2]) : 0;
                    // Compares major, then minor, then patch; newVersionSuccess is set only when
                    // the server's version is strictly greater, so an equal or older one sends
                    // nothing.
                    if (versions1 < newVersions1) {  //版本号比较,1,2,3
                        newVersionSuccess = true;
                    } else if (versions1 == newVersions1) {
                        if (versions2 < newVersions2) {
                            newVersionSuccess = true;
                        } else if (versions2 == newVersions2) {
                            if (versions3 < newVersions3) {
                                newVersionSuccess = true;
                            }
                        }
                    }
                    if (newVersionSuccess) {
                        // The dialog is not built here because this is a worker thread; the
                        // handler shows it on the main thread.
                        Message msg = new Message();
                        msg.what = 6666;
                        Bundle data = new Bundle();
                        data.putString("isForceUpdate", isForceUpdate);
                        msg.setData(data);
                        // 将Message对象发送出去
                        updateHandler.sendMessage(msg);
                    }
                } else if (parsedResult.containsKey("Message")) {
                    // With IsError not "false", the server's Message text is shown instead.
                    ToastUtil.show(BaseActivity.this, parsedResult.get("Message"));
                }
            }
        } catch (Exception e) {
            Logger.log("SOAP resp exception:" + e.toString());
            // Timeouts get their own message; every other failure shows the generic one.
            if (e instanceof SocketTimeoutException) { //http超时
                ToastUtil.show(BaseActivity.this, getString(R.string.error_timeout_exception));
            } else {
                ToastUtil.show(BaseActivity.this, getString(R.string.error_exception));
            }
        }
    }


    /**
     * 解析版本response
     */
    private HashMap<String, String> parseVersionResponse(SoapObject response) {
        HashMap<String, String> parsedResult = new HashMap<String, String>();
        //IsError
        SoapObject result = (SoapObject) response.getProperty("GetAppNewestVersionResult");
        // IsError is compared as text, so any value other than exactly "false" is handled as an
        // error and only Message is returned.
        if ("false".equals(result.getProperty("IsError").toString())) {
            //Content
            SoapObject dataList = (SoapObject) result.getProperty("Content");
            // The map holds either version and isForceUpdate or only Message, which is how
            // requestNewestVersion tells the two outcomes apart.
            String version = AppUtil.toStringValue(AppUtil.getPropertySafely(dataList, "Android"));
            String isForceUpdate = dataList.getProperty("Android_Force").toString();
            parsedResult.put("version", version);
            parsedResult.put("isForceUpdate", isForceUpdate);
        } else {
            String message = result.getProperty("Message").toString();
            parsedResult.put("Message", message);
        }
        return parsedResult;
    }

    private void showUpdateDialog(String isForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage("发现新版本，是否立即更新？");
        builder.setTitle("版本更新");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // Reports the click to VdsAgent before handling it.
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                startDownload();
            }
        });
        // Only a non-forced update ("false") gets a cancel button; with setCancelable(false), a
        // forced update leaves "更新" as the only way out of the dialog.
        if (isForceUpdate != null && "false".compareTo(isForceUpdate) == 0) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                }
            });
        }
        builder.setCancelable(false);
        builder.create().show();
    }


    private void startDownload() {
        // The intent is built before the permission result and captured by the callback, so its
        // extras hold newVersion as it was at click time.
        final Intent intent = new Intent(this, DownLoadService.class);
        intent.putExtra("downloadurl", "http://m.lodging.example/download/app/LodgingApp.apk");
        intent.putExtra("latestVersion", newVersion);
        // Storage permission is asked when the user taps update; the service starts only if it is
        // granted, and a denial leaves just a toast with no retry.
        RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Toast toast = Toast.makeText(BaseActivity.this, "正在下载新版本", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    startService(intent);
                } else {
                    Toast toast = Toast.makeText(BaseActivity.this, "本地下载权限被拒绝", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
            }
        });
    }


    //后台线程上传操作记录
    private void uploadOperationRecord(AppOperationRecord record) {
        // One new thread per record; uploads are neither queued nor retried, and their outcome
        // never reaches the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendOperationRecord(record);
            }
        }).start();
    }

    private void sendOperationRecord(AppOperationRecord record) {
        try {
            SoapObject request = new SoapObject("http://api.lodging.example/", "AddAppOperationRecord");
            //构建类属性
            PropertyInfo requestInfo = new PropertyInfo();
            requestInfo.setName("model");
            requestInfo.setValue(record);
            requestInfo.setType(record.getClass());//必须要对应的类类型
            requestInfo.setNamespace("http://api.lodging.example/");//命名空间
            request.addProperty(requestInfo);   //当要传递序列化对象时，一定添加该代码
            //添加请求参数 Element
            Element header0 = new Element().createElement("http://api.lodging.example", "UserName");
            header0.addChild(org.kxml2.kdom.Node.TEXT, "YOUR_APP_USERNAME");
            String tsMsg = AppUtil.getTimestamp();
            Element header1 = new Element().createElement("http://api.lodging.example", "TS");
            header1.addChild(org.kxml2.kdom.Node.TEXT, tsMsg);
            String signMsg = AppUtil.md5("YOUR_APP_USERNAME" + tsMsg + "YOUR_APP_SECRET");
            Element header2 = new Element().createElement("http://api.lodging.example", "Sign");
            header2.addChild(org.kxml2.kdom.Node.TEXT, signMsg);
            Element[] header = new Element[]{header0, header1, header2};
            //注意 SoapSerializationEnvelope.VER11
            HttpTransportSE ht = new HttpTransportSE("http://mapi.lodging.example/Mem.svc/Mem");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            //设置Header
            envelope.headerOut = header;
            envelope.bodyOut = request;
            envelope.dotNet = true;//表明是.net开发的webservice
            // implicitTypes leaves xsi:type attributes out of the written body.
            envelope.implicitTypes = true;
            envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
            // Registration must come before ht.call so the envelope knows how to write the
            // record's type.
            new SoapTypeRegistry().register(envelope);//注册，针对java对象需要定制序列化时有效
            ht.call("http://api.lodging.example/IMem/AddAppOperationRecord", envelope);
            Logger.log("SOAP resp success:" + envelope.bodyIn.toString());
            // Faults and exceptions are only logged; callers get no signal of failure.
            if (envelope.bodyIn instanceof SoapFault) { //服务出错
                Logger.log(((SoapFault) envelope.bodyIn).faultstring);
            }
        } catch (Exception e) {
            Logger.log("SOAP resp exception:" + e.toString());
        }
    }

    /**
     * 无条件上传埋点记录
     */
    protected void recordOperation(int pageCode) {
        //埋点上传
        AppOperationRecord record = new AppOperationRecord();
        // Index 0 is the page code; 1 and 2 carry customer id and card number only for a logged-in
        // user, and 6 and 7 only when IP and push registration id are non-empty, otherwise those
        // slots are left unset.
        record.setProperty(0, pageCode);
        if (AppUtil.isLoggedIn()) {
            record.setProperty(1, AppPreferences.getInstance().getValue("CustomerId"));
            record.setProperty(2, AppPreferences.getInstance().getString("MainCardNO"));
        }
        // Indices 3, 4, 5 and 8 are always filled: platform name, device model, OS version and app
        // version.
        record.setProperty(3, "Android");
        record.setProperty(4, AppUtil.getDeviceModel());
        record.setProperty(5, AppUtil.getOsVersion(this));
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Ip"))) {
            record.setProperty(6, AppPreferences.getInstance().getString("Ip"));
        }
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this)))
            record.setProperty(7, JPushInterface.getRegistrationID(this));
        record.setProperty(8, AppUtil.getVersionName(this));
        // Returns at once; the upload runs on a separate thread.
        uploadOperationRecord(record);
    }

    /**
     * Final so every subclass follows one order: the layout is set before ButterKnife binds, the
     * activity is registered in ActivityStack, then handleIntent, initViews, initData and
     * initFragments run, so each hook can rely on bound views and the already handled intent.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        initViews();
        initData();
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so ActivityStack drops destroyed activities.
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Empty hook, called from onCreate only when an intent exists and before initViews; subclasses
     * override it to read the launching intent.
     */
    protected void handleIntent(Intent intent) {

    }

    /**
     * 获取layoutId
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化Views
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化Fragment
     */
    protected abstract void initFragments();

    /**
     * Android does not allow network calls on the main thread, so the check runs on a new thread
     * and its result comes back through updateHandler.
     */
    protected void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //请求最新版本号
                requestNewestVersion();
            }
        }).start();
    }

}
