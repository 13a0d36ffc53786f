/*
 * Callback run when the theme list request finishes, deciding whether to fetch a new theme or drop
 * the stored one. A usable reply starts DownloadThemeApkService with the first listed theme when
 * that theme is inside its time window and differs from the current valid theme. A null result
 * instead clears the stored theme record or removes the valid theme's APK from the saved list.
 */
package com.selvavik.hotel.theme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class ThemeCheckCallback implements TaskCallback {
	final Context context;

	ThemeCheckCallback(Context context2) {
		this.context = context2;
	}

	@Override
	public final void onTaskFinished(Object obj, AsyncDialogTask task, Exception exc) {
		ThemeResult themeResult = (ThemeResult) obj;
		if (themeResult != null) {
			// A stat other than 1, or a missing or empty list, only logs the server message and
			// keeps the current theme.
			if (themeResult.getStat() != 1 || themeResult.getResult() == null || themeResult.getResult().size() <= 0) {
				LogUtil.debug("==== checkThemeUpdate === ", themeResult.getMsg());
				return;
			}
			ThemeResult.AppTheme appTheme = themeResult.getResult().get(0);
			// The download goes ahead when no valid theme is stored or when the stored one has a
			// different id; the same id with a new version is not fetched.
			ThemeResult.AppTheme validTheme = ThemeManager.getValidTheme(this.context);
			if (ThemeManager.isThemeValid(appTheme)) {
				if (validTheme != null) {
					if (!TextUtils.equals(validTheme.getId(), appTheme.getId())) {
						Intent intent = new Intent(this.context, DownloadThemeApkService.class);
						intent.putExtra("appTheme", appTheme);
						this.context.startService(intent);
						return;
					}
					return;
				}
				Intent intent2 = new Intent(this.context, DownloadThemeApkService.class);
				intent2.putExtra("appTheme", appTheme);
				this.context.startService(intent2);
			}
		} else {
			Context context2 = this.context;
			ThemeResult.AppTheme validTheme2 = ThemeManager.getValidTheme(context2);
			// With no valid current theme the record is cleared; saveCurrentTheme also deletes the
			// APK of whatever record was stored.
			if (validTheme2 == null) {
				ThemeManager.saveCurrentTheme(context2, null);
			} else {
				String json = PrefsUtil.getString(context2, "appThemeList", "");
				List<ThemeResult.AppTheme> arrayList = TextUtils.isEmpty(json) ? new ArrayList<>() : JSON.parseArray(json, ThemeResult.AppTheme.class);
				// Deletes the valid theme's APK and drops it from the appThemeList JSON array; the
				// currentThemePath record itself is left unchanged.
				if (arrayList != null && arrayList.contains(validTheme2)) {
					ThemeManager.deleteFile(ThemeManager.getThemePath(context2, validTheme2));
					arrayList.remove(validTheme2);
					PrefsUtil.putString(context2, "appThemeList", JSON.toJSONString(arrayList));
				}
			}
			LogUtil.debug("==== removeNativeAppTheme === ", "NativeAppTheme Invalid");
		}
	}
}
