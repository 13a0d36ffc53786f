package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.parser.CityPaser;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.GuestLoginTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.PrefsUtil;

import org.json.JSONObject;

/**
 * The hotel app's start: refreshes the local city table in the background (CityDataCallback),
 * registers the device (GuestLoginTask) when no token is stored, then opens the guide on the
 * first run of a version (WelcomeActivity stores "lastversion") or else MainActivity
 * (SplashToMainRunnable).
 */
public class SplashActivity extends InnActivity {
    static final long SPLASH_MILLIS = 1500L;

    @Override
    protected final String getPageName() {
        return "splash";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InnmallApp.getInstance().runStartupTasks();
        getWindow().setBackgroundDrawableResource(com.belverix.android.R.drawable.logo);

        CityListTask task = new CityListTask(this);
        task.addListener(new CityDataCallback(this));
        TaskManager.execute(task);
        if (TextUtils.isEmpty(AppConfig.token)) {
            TaskManager.execute(new GuestLoginTask(this));
        }

        String lastVersion = PrefsUtil.getString(this, "lastversion", "");
        if (!TextUtils.equals(lastVersion, AppConfig.versionName)) {
            InnmallApp.getInstance().postDelayed(new SplashToWelcomeRunnable(this), SPLASH_MILLIS);
        } else {
            InnmallApp.getInstance().postDelayed(new SplashToMainRunnable(this), SPLASH_MILLIS);
        }
    }

    /** Back on the splash does nothing; the splash leaves by itself. */
    @Override
    public void closeActivity() {
    }

    /** Opens the guide and drops the splash. */
    static final class SplashToWelcomeRunnable implements Runnable {
        final SplashActivity activity;

        SplashToWelcomeRunnable(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
            activity.finish();
        }
    }

    /** Downloads the city list (the server's "result" sections, read by CityPaser) for CityDataCallback. */
    static final class CityListTask extends AsyncDialogTask {
        CityListTask(SplashActivity activity) {
            super(activity, false);
        }

        @Override
        protected Object fetchData() throws Exception {
            String json = InnmallApi.getCityList("");
            return TextUtils.isEmpty(json) ? null : new CityPaser().parseCities(new JSONObject(json));
        }
    }
}
