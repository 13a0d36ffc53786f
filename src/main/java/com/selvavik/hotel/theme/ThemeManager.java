/*
 * Static helpers that start the theme check and keep the current theme as JSON under the
 * preference key currentThemePath. startThemeDownload runs ThemeListTask with ThemeCheckCallback
 * attached; the callback and the download handler then use getValidTheme, saveCurrentTheme and
 * deleteFile to swap themes. Theme APKs live at filesDir/<id>/<version>.apk. A theme counts as
 * valid only inside its begin-to-expiry window in epoch seconds.
 */
package com.selvavik.hotel.theme;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.PrefsUtil;

import java.io.File;
import java.io.IOException;

public final class ThemeManager {
	public static void startThemeDownload(Context context, String str) {
		ThemeListTask themeListTask = new ThemeListTask(context, str);
		themeListTask.addCallback(new ThemeCheckCallback(context));
		TaskManager.getInstance();
		TaskManager.execute(themeListTask);
	}

	public static String getThemePath(Context context, ThemeResult.AppTheme appTheme) {
		File filesDir = context.getFilesDir();
		String path = filesDir.getAbsolutePath() + "/" + appTheme.getId() + "/" + appTheme.getVersion() + ".apk";
		// Returns null when the id or version would lead the path outside filesDir, for example an
		// id of ../x.
		return isWithin(filesDir, new File(path)) ? path : null;
	}

	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			return target.getCanonicalPath().startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static void deleteFile(String str) {
		if (!TextUtils.isEmpty(str)) {
			try {
				File file = new File(str);
				// Only regular files are deleted; directories, missing paths and any exception are
				// ignored.
				if (file.exists() && file.isFile()) {
					file.delete();
				}
			} catch (Exception e) {
			}
		}
	}

	public static void saveCurrentTheme(Context context, ThemeResult.AppTheme appTheme) {
		// The previous theme's APK is removed before the new record is written, so passing null
		// both deletes that file and clears the record.
		ThemeResult.AppTheme currentTheme = getCurrentTheme(context);
		if (currentTheme != null) {
			deleteFile(getThemePath(context, currentTheme));
		}
		if (appTheme != null) {
			PrefsUtil.putString(context, "currentThemePath", JSON.toJSONString(appTheme));
		} else {
			PrefsUtil.putString(context, "currentThemePath", "");
		}
	}

	public static ThemeResult.AppTheme getCurrentTheme(Context context) {
		String json = PrefsUtil.getString(context, "currentThemePath", "");
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, ThemeResult.AppTheme.class);
	}

	public static boolean isThemeValid(ThemeResult.AppTheme theme) {
		// Times compare in seconds, and expiry is exclusive: with now = 1000, beginat 900 and
		// expired 1000, the theme is invalid. A null or non-numeric field throws
		// NumberFormatException.
		long currentTimeMillis = System.currentTimeMillis() / 1000;
		return theme != null && Long.parseLong(theme.getBeginat()) <= currentTimeMillis && Long.parseLong(theme.getExpired()) > currentTimeMillis;
	}

	public static ThemeResult.AppTheme getValidTheme(Context context) {
		ThemeResult.AppTheme currentTheme = getCurrentTheme(context);
		return !isThemeValid(currentTheme) ? null : currentTheme;
	}
}
