/*
 * Application object that sets up process-wide services and holds state shared by the activities.
 * attachBaseContext runs first and may load a Nuwa patch. onCreate then records the singleton,
 * creates location, cache and crash-report services, registers push only in the main process, and
 * subscribes to EventBus so login events refresh user data. Activities read and write isForeground
 * and activityStack directly, and objectStore lets one screen hand an object to another once,
 * keyed by class.
 */
package com.selvavik.hotel.view;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Nuwa;

import com.crashlytics.android.Crashlytics;
import com.selvavik.hotel.app.SessionManager;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.data.BrandCardStore;
import com.selvavik.hotel.data.DevConfig;
import com.selvavik.hotel.location.AmapLocationProvider;
import com.selvavik.hotel.location.LocationManager;
import com.selvavik.hotel.log.AppLog;
import com.selvavik.hotel.log.logger.Logger;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.theme.ThemeManager;
import com.selvavik.hotel.theme.ThemeResult.AppTheme;
import com.selvavik.hotel.theme.loader.Theme;
import com.selvavik.hotel.theme.loader.ThemeLoader;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.cache.CacheManager;
import com.selvavik.hotel.utility.cache.CacheStore;
import com.selvavik.hotel.utility.cache.FileCacheStore;
import com.selvavik.hotel.utility.cache.ImageLoader;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.belverix.android.R;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

/**
 * 应用程序Application类，加上ACRA用来报告程序崩溃的错误日志
 */
@ReportsCrashes(customReportContent = {// 上报抛出类型
ReportField.USER_APP_START_DATE, // 启动时间
		ReportField.USER_CRASH_DATE, // 崩溃时间
		ReportField.STACK_TRACE, // ----异常信息-----
		ReportField.TOTAL_MEM_SIZE,
		ReportField.AVAILABLE_MEM_SIZE,
		ReportField.DUMPSYS_MEMINFO, // Memory Info
		ReportField.BRAND, // Mobile Info
		ReportField.CUSTOM_DATA,
		ReportField.SHARED_PREFERENCES, ReportField.DEVICE_ID}, formKey = "")
public class InnmallApp extends Application {
	private CacheStore cacheStore;
	// Assigned in onCreate; getInstance returns null until that line runs.
	private static InnmallApp instance;
	// Static and written by InnActivity in onResume and onPause, so every activity sees the same
	// value.
	public static boolean isForeground = false;
	// Holds activity classes, not instances; InnActivity adds an entry on start and removes one on
	// finish.
	public LinkedList<Class> activityStack = new LinkedList<Class>();
	private ImageLoader cacheManager;
	public ImageLoader diskCache;
	public LocationManager locationHelper;
	//主题
	private Theme theme;
	Handler handler;
	HashMap<Class, Object> objectStore;

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		Logger.init().methodOffset(1);
		LogUtil.info("HotelApp", "HotelApp onCreate()");
		instance = this;
		locationHelper = new LocationManager(new AmapLocationProvider(this));
		if (AppConfig.flagG) {
			ListUtils.init(this);
			DevConfig.devMode = true;
		}
		handler = new AppHandler(this);
		AppConfig.flagC = false;
		AppConfig.flagD = false;

		SessionManager.getInstance(this);

		cacheStore = new FileCacheStore();
		cacheManager = new ImageLoader(cacheStore);
		// A second loader over a file store rooted at the app's private cache directory; the first
		// loader uses FileCacheStore's default location.
		diskCache = new ImageLoader(new FileCacheStore(getCacheDir().getAbsolutePath()));
		AppLog appLog = new AppLog("https://logs.example/assist/log/v2.0/posterror");
		ACRA.init(this);
		// Crash reports collected by ACRA are sent through appLog.
		ACRA.getErrorReporter().setReportSender(appLog);

		// 小米推送-------------------------------
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		boolean isMainProcess = false;
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = infos.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = iterator.next();
			// A process counts as main only when its pid is this one and its name equals the
			// package name; other processes of the app have different names and skip push
			// registration.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				isMainProcess = true;
				break;
			}
		}
		if (isMainProcess) {
			MiPushClient.registerPush(this, getResources().getString(R.string.XIAOMI_APPID), getResources().getString(R.string.XIAOMI_APPKEY));
		}
		//------------------------------------小米推送

		EventBus.getDefault().register(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so the patch is set up before the rest of application startup.
		Nuwa.init(this);
		String version =PrefsUtil.get(this,"patch_client_version", null);
		File file = new File(getFilesDir(), "imxpatch");
			// Creates the patch directory if it is missing; the result of mkdir is not checked.
			file.mkdir();
		// A patch loads only when the version stored under patch_client_version equals the
		// installed versionName, so a patch saved for another build is skipped.
		if(TextUtils.equals(version, getAppVersionName()) && DevConfig.patchEnabled){
			Nuwa.loadPatch(this, file.getAbsolutePath() + "/patch.jar");
		}
	}

	public final void runStartupTasks() {
		if (DevConfig.patchEnabled) {
			TaskManager.getInstance().execute(new PatchUpdateTask(this, this));
		}
	}

	/**
	 * 从本地读取主题配置文件。
	 */
	public final void loadTheme() {
		try {
			// theme gets a loaded Theme only when a valid theme exists and its path is non-empty
			// and present on disk; every other path, including an exception, sets it to null.
			final AppTheme appTheme = ThemeManager.getValidTheme(this);
			if (appTheme != null) {
				final String path = ThemeManager.getThemePath(this, appTheme);
				if (!TextUtils.isEmpty(path) && (new File(path))
						.exists()) {
					theme = new Theme(ThemeLoader.load(this, path), "");
				} else {
					theme = null;
				}
			} else {
				theme = null;
			}
		} catch (Exception e) {
			theme = null;
			e.printStackTrace();
		}
	}

	/**
	 * 获取单例
	 * @return InnmallApp
	 */
	public static InnmallApp getInstance() {
		return instance;
	}

	/**
	 * cache管理器
	 * 
	 * @return ImageLoader
	 */
	public final ImageLoader getCacheManager() {
		return cacheManager;
	}

	/**
	 * 主题
	 * 
	 * @return Theme
	 */
	public final Theme getAppTheme() {
		return theme;
	}

	public final CacheStore getCacheStore() {
		return cacheStore;
	}

	public final void post(Runnable action) {
		handler.post(action);
	}

	public final void postDelayed(Runnable action, long delayMillis) {
		handler.postDelayed(action, delayMillis);
	}

	public final void removeCallbacks(Runnable action) {
		handler.removeCallbacks(action);
	}

	// Replaces any object already stored for clazz.
	public final synchronized void putObject(Object object, Class clazz) {
		if (objectStore == null) {
			objectStore = new HashMap<Class, Object>(2);
		}
		objectStore.put(clazz, object);
	}

	// Retrieval is one-shot: the entry is removed, so a second call with the same class returns
	// null, as does a class that was never put.
	public final synchronized Object getObject(Class clazz) {
		Object object = null;
		if (objectStore != null) {
			if (objectStore.containsKey(clazz)) {
				object = objectStore.get(clazz);
				objectStore.remove(clazz);
			}
		}
		return object;
	}

	public void onEvent(LoginStateEvent event) {
		// Only a login, not a logout, triggers the user info fetch. The brand cards are cleared
		// before the reload, so the reload starts from an empty store.
		if (event != null && event.loggedIn) {
			TaskManager.getInstance().execute(new UserInfoTask(this));

			BrandCardStore.clear();
			BrandCardStore.reload();
		}

	}

	public final long getBackgroundTime() {
		final String backgroundTimeS = PrefsUtil.get(getApplicationContext(), "web_common", "backgroundtime", "");
		// 0 means no timestamp has been stored yet, and InnActivity.onResume then skips its
		// duration calculation.
		if (TextUtils.isEmpty(backgroundTimeS)) {
			return 0;
		} else {
			return RuleCodec.decodeLong(backgroundTimeS);
		}
	}

	public final String getAppVersionName() {
		String clientVersion;
		try {
			clientVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to the client_version string resource when the package lookup fails.
			clientVersion = getResources().getString(R.string.client_version);
		}
		return clientVersion;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		//内存不足时清理缓存
		CacheManager.getInstance().clear();
		LogUtil.info("HotelApp", "");
	}
}
