/*
 * Service that downloads the theme APK described by the AppTheme in its start intent to
 * filesDir/<id>/<version>.apk on a new thread. Progress goes to ThemeDownloadHandler, which
 * records the theme as current once the download reports 100. The appTheme field is shared with
 * that handler, so a later start command replaces the theme the handler will save.
 */
package com.selvavik.hotel.theme;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.selvavik.hotel.pay.NetworkManager;

import java.io.File;
import java.io.IOException;

public class DownloadThemeApkService extends Service {
	ThemeResult.AppTheme appTheme;
	Handler handler = new ThemeDownloadHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getSerializableExtra("appTheme") != null) {
			this.appTheme = (ThemeResult.AppTheme) intent.getSerializableExtra("appTheme");
			String resource = this.appTheme.getResource();
			String id = this.appTheme.getId();
			String version = this.appTheme.getVersion();
			if (!TextUtils.isEmpty(resource)) {
				File filesDir = getFilesDir();
				File file = new File(filesDir.getAbsolutePath() + File.separator + id);
				File apkFile = new File(file + File.separator + version + ".apk");
				// Both paths must resolve under filesDir, so an id or version containing
				// separators or .. cannot send the file elsewhere.
				if (isWithin(filesDir, file) && isWithin(filesDir, apkFile)) {
					file.mkdirs();
					if (file.exists()) {
						new Thread(new ThemeApkDownloadRunnable(this, resource, file + File.separator + version + ".apk")).start();
					}
				}
			}
		}
		// 2 is START_NOT_STICKY: the system does not restart the service after killing it.
		return 2;
	}

	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			// Appending the separator means the base itself and a sibling such as files2 do not
			// count as inside.
			return target.getCanonicalPath().startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public final boolean downloadApk(String str, String str2) {
		boolean success = false;
		try {
			// Returns false, after printing the stack trace, when downloadFile throws.
			success = new NetworkManager(this).downloadFile(str, str2, this.handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
