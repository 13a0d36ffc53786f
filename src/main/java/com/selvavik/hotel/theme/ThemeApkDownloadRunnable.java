/*
 * Thread body that downloads one theme APK from url to filePath through the service and only logs
 * when the download reports failure. A null url does nothing.
 */
package com.selvavik.hotel.theme;

import com.selvavik.hotel.utility.LogUtil;

final class ThemeApkDownloadRunnable implements Runnable {
	final String filePath;
	final DownloadThemeApkService service;
	final String url;

	ThemeApkDownloadRunnable(DownloadThemeApkService downloadThemeApkService, String str, String str2) {
		this.service = downloadThemeApkService;
		this.url = str;
		this.filePath = str2;
	}

	@Override
	public final void run() {
		LogUtil.debug("DownloadApkService", "Url:" + this.url);
		if (this.url != null && !this.service.downloadApk(this.url, this.filePath)) {
			LogUtil.debug("DownloadApkService", "Service is not start...");
		}
	}
}
