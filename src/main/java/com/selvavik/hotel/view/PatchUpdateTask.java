/*
 * Checks for and installs a downloadable code patch. fetchData requests the version URL for this
 * app version, or for "test" in test mode. It compares the returned version with the one stored in
 * preferences. When the new version is higher it downloads the file into imxpatch/patch.jar under
 * the app's files directory. It returns true only after that file is written, and postResult then
 * has Nuwa load the same path.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Nuwa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.config.AppConfig;
import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.http.ResponseReader;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.FileUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

final class PatchUpdateTask extends AsyncDialogTask {
    final InnmallApp app;
    
    PatchUpdateTask(InnmallApp app, Context context) {
        super(context);
        this.app = app;
    }
    
    @Override
    protected Object fetchData() throws BadNetworkException, ResponseException {

        String pathUrl = AppConfig.versionUrl;
        String softVersion = com.selvavik.hotel.data.AppConfig.testMode ? "test" : app.getAppVersionName();
        pathUrl += softVersion;
        
        ResponseReader reader = HttpManager.getInstance().get(pathUrl,
                (ArrayList) null);
        JSONObject resultValue = JSON.parseObject(reader.readString());
        
        // getIntValue gives 0 for a missing version, which never exceeds the default stored value
        // of 0. Example: stored 3 and server 4 downloads; server 3 returns false.
        int version = resultValue.getIntValue("version");
        String path = resultValue.getString("file");
        
        // 取缓存
        int prevVersion = PrefsUtil.getInt(InnmallApp.getInstance(), "patch_version", 0);
        
        // 新版本
        if (version > prevVersion && !TextUtils.isEmpty(path)) {
            // 下载文件
            String filePath = new File(app.getFilesDir(), "imxpatch").getAbsolutePath();
            reader = HttpManager.getInstance().get(AppConfig.baseUrl + path, (ArrayList) null);
            boolean result = FileUtils.copyToFile(new ByteArrayInputStream(reader.readBytes()), filePath + "/patch.jar");
            if (result) {
                // Preferences change only after copyToFile succeeds, so a failed write is tried
                // again on the next run. patch_client_version records the app version the patch
                // was fetched for.
                PrefsUtil.putInt(InnmallApp.getInstance(), "patch_version", version);
                PrefsUtil.putString(InnmallApp.getInstance(), "patch_client_version", app.getAppVersionName());
                
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    protected void postResult(Object result) {
        Boolean flag = (Boolean) result;
        // A null or false result means there is no new patch, so nothing is loaded.
        if (flag != null && flag) {
            Nuwa.loadPatch(InnmallApp.getInstance(), app.getFilesDir().getAbsolutePath() 
                    + "/imxpatch/" + "patch.jar");
            
            LogUtil.debug("nuwa", "load patch====" + app.getFilesDir().getAbsolutePath() 
                    + "/imxpatch/" + "patch.jar");
        }
        
    }
}
