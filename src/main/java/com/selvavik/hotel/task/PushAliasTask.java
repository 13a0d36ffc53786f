/*
 * Makes AppConfig.uid the only push alias. It unsets every other alias registered with
 * MiPushClient, sets the uid, and logs the aliases it reads back. It returns null and asks for
 * serial execution.
 */
package com.selvavik.hotel.task;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public final class PushAliasTask extends AsyncDialogTask {

	@Override
	protected final Object fetchData() {
		// 先取消其他的alias, 再重新注册user id
		List<String> aliases = MiPushClient.getAllAlias(InnmallApp.getInstance());
		if (ListUtils.size(aliases) > 0) {
			for (String alias : aliases) {
				// The current uid is skipped, so it is not unset just before it is set again.
				if(!TextUtils.equals(alias, AppConfig.uid)){
					MiPushClient.unsetAlias(InnmallApp.getInstance(), alias, null);
				}
			}
		}
		MiPushClient.setAlias(InnmallApp.getInstance(), AppConfig.uid, null);
		LogUtil.debug("push", "register alias:" + AppConfig.uid);

		// The list is read a second time only to write it to the debug log.
		aliases = MiPushClient.getAllAlias(InnmallApp.getInstance());
		if (ListUtils.size(aliases) > 0) {
			for (String alias : aliases) {
				LogUtil.debug("push", "\ncurrent alias:" + alias);
			}
		}
		return null;
	}

	// 串行执行
	@Override
	public final int getProgress() {
		// A value of 1 makes TaskManager send this task to the serial executor, so it never runs
		// alongside other serially queued tasks.
		return 1;
	}

	public PushAliasTask() {
		// Uses the application instance as its context, so no activity needs to be passed in.
		super(InnmallApp.getInstance());
	}
}
