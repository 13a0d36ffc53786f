/*
 * Base activity that ties each screen into app-wide state: it records started classes in
 * InnmallApp.activityStack, flips the shared InnmallApp.isForeground flag, and stores a background
 * timestamp on pause. It also reports page events to Analytics under getPageName(). Receivers
 * registered through it are tracked and unregistered in onDestroy, along with open progress
 * dialogs and the EventBus subscription. It injects views after setContentView, runs fragment
 * transactions immediately, and queues runnables to run after the next resume.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.data.DataInitializer;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.webhacker.ErrorFormatter;
import com.selvavik.hotel.widget.CustomProgressDialog;

import java.util.LinkedList;

/**
 * All Activities must extends this class instead {@link FragmentActivity}
 */
public abstract class InnActivity extends FragmentActivity {
	private static int STATE_RESUMED = 1;
	private static int STATE_PAUSED = 2;
	/**
	 * Holds 0 until the first onResume, then switches between STATE_RESUMED and STATE_PAUSED.
	 */
	protected int pageState = 0;
	private SparseArray<CustomProgressDialog> dialogs;
	private LinkedList<BroadcastReceiver> receivers;
	/**
	 * Registered in onCreate for the app exit broadcast and unregistered in onDestroy.
	 */
	BroadcastReceiver exitReceiver = new ExitBroadcastReceiver(this);
	private LinkedList<Runnable> pendingRunnables;

	private String fromSource;// 启动来源

	public InnActivity() {
		// reference to the Nuwa Hack class
		Class<Hack> hack = Hack.class;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.info("HuoliActivity", "recycle Activity --------");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so initialization happens before the superclass restores any
		// saved fragments.
		DataInitializer.init(this);
		super.onCreate(savedInstanceState);

		// Goes through the overridden registerReceiver, so exitReceiver is also added to
		// receivers.
		registerReceiver(exitReceiver, new IntentFilter("com.selvavik.hotel.view.HotelApp.exit"));
		if (savedInstanceState != null) {
			LogUtil.info("HuoliActivity", "reinitActivity ---------");
		}
		Analytics.placeholder();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// app from source : push
		Intent intent = getIntent();
		// Read on every create; finish() compares it with "push" to decide whether to open the
		// main screen.
		fromSource = intent.getStringExtra("HUOLIACTIVITY_FROM_EXTRA");

		Analytics.onEventWithDefaults(getPageName());
	}

	@Override
	public void setContentView(int layoutResId) {
		setContentViewInjected(layoutResId, true);
	}

	public final void setContentViewInjected(int layoutResId, boolean inject) {
		super.setContentView(layoutResId);
		if (inject) {
			ViewInjector.injectViews(this, this, 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageState = STATE_RESUMED;
		final InnmallApp app = InnmallApp.getInstance();
		// Every onPause clears this static flag, so this branch also runs when one activity
		// replaces another, not only when the app returns from the background.
		if (!InnmallApp.isForeground) {
			if (app.getBackgroundTime() != 0) {
				final long time = System.currentTimeMillis();
				final long duration = time - app.getBackgroundTime();
			}
			LogUtil.debug(getPageName(), "FOREGROUND");
		}
		InnmallApp.isForeground = true;
		Analytics.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Added on every start, including restarts after onStop, while finish removes only one
		// matching entry.
		InnmallApp.getInstance().activityStack.add(this.getClass());
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageState = STATE_PAUSED;
		InnmallApp.isForeground = false;
		final InnmallApp app = InnmallApp.getInstance();

		long time = System.currentTimeMillis();
		// Stored as a decimal string; InnmallApp.getBackgroundTime reads it back and yields 0
		// while nothing is stored.
		PrefsUtil.put(app.getApplicationContext(), "web_common", "backgroundtime", String.valueOf(time));

		Analytics.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// exitReceiver is also in receivers, so the loop below unregisters it a second time; the
		// overridden unregisterReceiver swallows the resulting exception.
		unregisterReceiver(exitReceiver);
		if (dialogs != null) {
			final int size = dialogs.size();
			for (int i = 0; i < size; i++) {
				final CustomProgressDialog dialog = dialogs.valueAt(i);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			dialogs = null;
		}

		if (receivers != null && receivers.size() > 0) {
			for (BroadcastReceiver receiver : receivers) {
				unregisterReceiver(receiver);
			}
		}

	    de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	protected abstract String getPageName();

	@Override
	public void finish() {
		super.finish();
		// The entry is removed after super.finish, so the size check below sees the stack without
		// this activity. For example, a push-launched screen that is the only entry leaves a size
		// of 0, and the main screen is opened.
		InnmallApp.getInstance().activityStack.remove(this.getClass());

		// 只限于从push启动
		// finish()是要把当前Activity finish掉，不能finish了该Activity而导致开启一个新的主页，所以应该判断remove之后的activityStack大小是否小于等于0
		if (!(this instanceof MainActivity) && TextUtils.equals("push", fromSource) && InnmallApp.getInstance().activityStack.size() <= 0) {
			MainActivity.startMainActivity(this);
		}
	}

	/**
	 * close activity
	 */
	public void closeActivity() {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key down is consumed here, and it goes through closeActivity, so subclasses
		// that override it control back navigation. Other keys, and other back-key actions, go to
		// the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				closeActivity();
				return true;
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		// Exceptions from unregistering a receiver that is not registered are ignored, which lets
		// onDestroy unregister the whole list without checking each receiver.
		try {
			super.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// A null receiver is neither tracked nor registered; null is returned.
		if (receiver == null) {
			return null;
		} else {
			if (receivers == null) {
				receivers = new LinkedList<BroadcastReceiver>();
			}
			// Tracked before registering so onDestroy can unregister it; registering the same
			// receiver twice adds two entries.
			receivers.add(receiver);
			return super.registerReceiver(receiver, filter);
		}
	}

	public final boolean setFragment(final int container, final InnFragment fragment) {
		boolean done = false;
		if (fragment != null) {
			try {
				final FragmentManager fm = getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(container, fragment);
				transaction.commit();
				// Runs the committed transaction immediately, so the fragment is attached when
				// this method returns. Any exception leaves done false and is logged only when
				// AppConfig.flagG is set.
				fm.executePendingTransactions();
				done = true;
			} catch (Exception e) {
				if (AppConfig.flagG) {
					LogUtil.info("InnActivity", "setFragment error:" + ErrorFormatter.format(e));
				}
			}
		}
		return done;
	}

	protected final void hideFragment(final Fragment fragment) {
		if (fragment != null) {
			try {
				final FragmentManager fm = getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				// Same commit-and-execute pattern as setFragment; failures are logged only under
				// AppConfig.flagG and are not reported to the caller.
				transaction.hide(fragment);
				transaction.commit();
				fm.executePendingTransactions();
			} catch (Exception e) {
				if (AppConfig.flagG) {
					LogUtil.info("InnActivity", "hideFragment error:" + ErrorFormatter.format(e));
				}
			}
		}
	}

	protected final void showFragment(final Fragment fragment) {
		if (fragment != null) {
			try {
				final FragmentManager fm = getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.show(fragment);
				transaction.commit();
				fm.executePendingTransactions();
			} catch (Exception e) {
				if (AppConfig.flagG) {
					LogUtil.info("InnActivity", "hideFragment error:" + ErrorFormatter.format(e));
				}
			}
		}
	}

	/**
	 * Actions queued here run once each, in the order they were added, during the next
	 * onPostResume, and the queue is then emptied.
	 */
	public final void postOnResume(final Runnable action) {
		if (pendingRunnables == null) {
			pendingRunnables = new LinkedList<Runnable>();
		}
		pendingRunnables.add(action);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		if (pendingRunnables != null) {
			for (final Runnable action : pendingRunnables) {
				action.run();
			}
			pendingRunnables.clear();
		}
	}
}
