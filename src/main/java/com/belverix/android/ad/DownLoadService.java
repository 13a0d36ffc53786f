/*
 * Downloads an APK over Wi-Fi through the system DownloadManager and installs it when the download
 * finishes. A start command reads the URL and version, removes any earlier copy of the fixed
 * target file, then enqueues the request and registers a completion receiver. If enqueueing
 * throws, it opens this app's store listing instead, and if that also fails it shows a toast. The
 * receiver saves the version, checks the file's package name and signatures against this app,
 * starts the installer and stops the service, whose onDestroy unregisters the receiver.
 */
package com.belverix.android.ad;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.util.Arrays;

public class DownLoadService extends Service {
    //下载管理
    private DownloadManager downloadManager;
    private DownloadCompleteReceiver receiver;
    //下载新版本的url
    private String downloadUrl;

    /**
     * Directory under the external storage root; the download destination and both install paths
     * join it with the same file name, so they stay in step only while all of them use this field.
     */
    private String savePath = "/super8/apk";

    private String latestVersion;

    /**
     * 开始下载
     */
    private void startDownload() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //创建Request实例
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        //在移动网络下不可下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        //不可在漫游网络下下载
        request.setAllowedOverRoaming(false);

        //根据url扩展名指定类型
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Takes the extension from the URL, e.g. "apk" for a URL ending in ".apk"; an extension
        // the MIME map doesn't know gives null here.
        String mimeString = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);

        //在通知栏显示下载状态
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        // The fixed file name must match the path the receiver later opens for install.
        request.setDestinationInExternalPublicDir(savePath, "Super8.apk");

        //显示通知信息
        request.setTitle("super8");

        //将任务加入下载队列
        downloadManager.enqueue(request);

        //注册下载完成通知Receiver
        if (receiver != null) {
            // Drops the receiver from any earlier start command, so only one receiver reacts to
            // the completion broadcast.
            unregisterReceiver(receiver);
        }
        receiver = new DownloadCompleteReceiver();
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //获得传过来的url
        downloadUrl = intent.getStringExtra("downloadurl");
        latestVersion = intent.getStringExtra("latestVersion");

        // Removes a leftover APK from an earlier run first, so the file installed from this path
        // comes from this download.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + savePath  + "/Super8.apk";
        File file = new File(path);
        if (file.exists()) {
            deleteExistingFile(path);
        }
        try {
            startDownload();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when the request can't be built or enqueued, for example when the URL extra
            // is missing: open this package's store page through a market URI, in a new task
            // because a Service has no task of its own.
            try {
                Uri uri = Uri.parse(
                        "market://details?id=" + getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (Exception e1) {
                Toast toast = Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                    toast.show();
                }else{
                    VdsAgent.showToast(toast);
                }
            }
        }
        // START_NOT_STICKY keeps a killed service from being recreated with a null intent, which
        // the extra lookups above depend on.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void installApk(File file, Context context) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext()
                    .getPackageName() + ".fileprovider", file);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    /**
     * 删除已存在的文件
     */
    public static boolean deleteExistingFile(String fileName) {
        // Returns true only when the path is a regular file and a delete was issued; a missing
        // path or a directory gives false.
        boolean result = false;
        SecurityManager checker = new SecurityManager();
        File file = new File(fileName);
        checker.checkDelete(fileName);
        if (file.isFile()) {
            file.delete();
            result = true;
        }
        return result;
    }

    //接收下载完成后的intent
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载的文件id
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                //自动安装apk
                if (downloadManager.getUriForDownloadedFile(downloadId) != null) {
                    // Records the version before the installer starts; commit writes
                    // synchronously.
                    SharedPreferences preferences = getSharedPreferences("latestVersion", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("latestVer",latestVersion);
                    editor.commit();

                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + savePath + "/Super8.apk";
                    installFromPath(context,path);
                } else {
                    Toast toast = Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)){
                        toast.show();
                    }else{
                        VdsAgent.showToast(toast);
                    }
                }
                // Stops the service after either outcome, which leads to onDestroy and unregisters
                // this receiver.
                DownLoadService.this.stopSelf();
            }
        }

        private void installFromPath(Context context, String path) {
            File file = new File(path);
            if (file.exists() && isSignedAsThisApp(context, file)) {
                DownLoadService.this.installApk(file, context);
            } else {
                Toast toast = Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                    toast.show();
                }else{
                    VdsAgent.showToast(toast);
                }
            }
        }

        private boolean isSignedAsThisApp(Context context, File file) {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects an archive the package manager can't parse, one with no signatures, or one
            // whose package name differs from this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Arrays.equals compares the signature lists element by element, in order, so an
                // APK signed with a different key is refused.
                return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
