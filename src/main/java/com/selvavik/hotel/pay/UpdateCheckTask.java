/*
 * Worker that DownloadAlipayService runs on its own thread, so the update request and the download
 * run off the thread that handles the progress messages.
 */
package com.selvavik.hotel.pay;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.LogUtil;

final class UpdateCheckTask implements Runnable {
    final DownloadAlipayService service;

    UpdateCheckTask(DownloadAlipayService downloadAlipayService) {
        this.service = downloadAlipayService;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void run() {
        String newApkdlUrl = this.service.checkUpdateUrl();
        LogUtil.info("DownloadAlipayService", "newApkdlUrl:" + newApkdlUrl);
        Message message = new Message();
        message.what = 1;
        // The start message is sent even when no URL was found. In that case the notification
        // stays at 0% and nothing is downloaded.
        this.service.handler.sendMessage(message);
        if (newApkdlUrl != null)
            this.service.downloadFile(newApkdlUrl, this.service.apkPath);
    }
}
