/*
 * Hosts a WebViewFragment that shows either a URL or inline HTML, configured from intent extras.
 * The static helpers build those intents, and a "mode" extra of 2 switches to a transparent theme
 * and a smaller layout. Key presses go to the fragment first, and closeActivity picks its exit
 * from the "from" extra.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.AnimateCommand;
import com.selvavik.hotel.utility.LogUtil;
import com.belverix.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class WebViewActivity extends InnActivity {

	WebViewFragment webFragment;
	AnimateCommand animateCommand;
	private String url, pageName;
	private String htmlText;
	private String orderId;
	/**
	 * Read from the "from" extra in the URL branch only; 1 and 2 return to SceneActivity on close,
	 * 3 sets RESULT_OK, and any other value closes normally.
	 */
	int fromSource2;
	int mode;
	int type = -1;
	HashMap<String, Object> queryParams;
	ArrayList<WebController> webControllers;
	
	@Override
	protected final String getPageName() {
		return "webview";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mode = getIntent().getIntExtra("mode", 0);
		// The theme has to be set before super.onCreate and setContentView for it to apply to the
		// window.
		if (mode == 2) {
			setTheme(R.style.transparentactivity);
		}
		super.onCreate(savedInstanceState);
		if (mode == 2) {
			setContentView(R.layout.webview_minifragment_activity);
		} else {
			setContentView(R.layout.webview_fragment_activity);
		}

		url = getIntent().getStringExtra("url");
		htmlText = getIntent().getStringExtra("htmlText");
		orderId = getIntent().getStringExtra("orderId");

		// A non-empty url takes priority over htmlText; with neither, no fragment is created and
		// key events go straight to the activity.
		if (!TextUtils.isEmpty(url)) {
			pageName = getIntent().getStringExtra("pagename");
			fromSource2 = getIntent().getIntExtra("from", 0);
			animateCommand = (AnimateCommand) getIntent().getSerializableExtra("animate");
			if (TextUtils.isEmpty(url)) {
				this.closeActivity();
				return;
			}
			queryParams = (HashMap<String, Object>)getIntent().getSerializableExtra("query");
			webControllers = (ArrayList<WebController>)getIntent().getSerializableExtra("WebControllers");
			type = getIntent().getIntExtra("type",-1);
			// After recreation the fragment manager restores the existing fragment. webFragment is
			// then taken from the fragment manager, so onKeyDown still reaches it.
			if (getSupportFragmentManager().findFragmentById(R.id.webviewfm) == null) {
				webFragment = WebViewFragment.newUrlInstance(url, pageName, fromSource2, mode,queryParams,webControllers,type);
				setFragment(R.id.webviewfm, webFragment);
			} else {
				webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webviewfm);
			}
		} else if (!TextUtils.isEmpty(htmlText)) {
			// In this branch pageName and fromSource2 are still null and 0, because only the URL
			// branch reads them.
			webFragment = WebViewFragment.newHtmlInstance(htmlText, pageName,
					fromSource2, mode, orderId);
			setFragment(R.id.webviewfm, webFragment);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webFragment != null && webFragment.handleKeyDown(keyCode, event)) {
			// 如果Fragment届受理了键盘事件，则不再接受该事件
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void closeActivity() {
		// For sources 1 and 2, super.closeActivity is not called; CLEAR_TOP brings an existing
		// SceneActivity in the task to the front and finishes the activities above it.
		if (fromSource2 == 1 || fromSource2 == 2) {
			Intent intent = new Intent();
			intent.setClass(this, SceneActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			if(fromSource2==3){
				this.setResult(Activity.RESULT_OK);
			}
			super.closeActivity();
			// An AnimateCommand from the intent replaces the default back transition.
			if (animateCommand != null) {
				animateCommand.finish(this);
			} else {
				ActivityAnimator.overrideBackTransition(this);
			}
		}

	}
	
	public static final void openUrl(Context context, String url) {
		// Opens with an empty page name and no animate command.
		startWithPage(context, url, "");
	}
	
	public static final void openUrlWithPage(Context context, String url,
			String pageName){
		LogUtil.debug("------url:", url);
		startWithPage(context, url, pageName);
	}

	public static final void openWebView(Context context,String url, ArrayList<WebController> webControllers, HashMap<String, Object> query,int type,int mode){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
		// A null controller list is left out, so onCreate reads null; the query map is always put,
		// even when it is null.
		if(webControllers!=null){
			intent.putExtra(WEB_CONTROLLERS, webControllers);
		}
		intent.putExtra("type", type);
		intent.putExtra("mode", mode);
		intent.putExtra("query", query);
        context.startActivity(intent);
        if (context instanceof Activity) ActivityAnimator.overrideRightTransition((Activity) context);
	}

	private static void startWithPage(Context context, String url,
			String pageName) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("pagename", pageName);
		// An explicit null animate extra makes onCreate read null back, so closing uses the
		// default back transition.
		intent.putExtra("animate", (Serializable) null);
		context.startActivity(intent);
		if (context instanceof Activity) ActivityAnimator.overrideRightTransition((Activity) context);
	}

	/**
	 * Same key string as the one read in onCreate.
	 */
	public static final String WEB_CONTROLLERS = "WebControllers";
	/**
	 * One serializable entry of the list passed under WEB_CONTROLLERS, holding when, before and js
	 * values that onCreate hands to the fragment.
	 */
	public static class WebController implements Serializable {
		private String when;
		private int before;
		private String js;

		public int getBefore() {
			return before;
		}

		public void setBefore(int before) {
			this.before = before;
		}

		public String getJs() {
			return js;
		}

		public void setJs(String js) {
			this.js = js;
		}

		public String getWhen() {
			return when;
		}

		public void setWhen(String when) {
			this.when = when;
		}

	}
}
