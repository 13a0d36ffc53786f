package com.selvavik.hotel.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.JsResult;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.widget.LinkSpan;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hotel app's in-app web page: a title bar (back button and page title), a progress bar and a
 * WebView whose pages reach the app through the JavaScript object "localobj". Hosted by
 * WebViewActivity and by MainActivity's promotion (mode 1) and trip (mode 4) tabs.
 */
public class WebViewFragment extends InnFragment {
	static final String ARG_URL = "url";
	static final String ARG_HTML = "htmlText";
	static final String ARG_PAGE_NAME = "pagename";
	static final String ARG_FROM = "from";
	static final String ARG_MODE = "mode";
	static final String ARG_QUERY = "query";
	static final String ARG_TYPE = "type";
	static final String ARG_ORDER_ID = "orderId";

	/** The name pages use for the bridge: window.localobj. */
	public static final String JS_OBJECT_NAME = "localobj";

	WebView webView;
	ProgressBar progressBar;
	TitleBar titleBar;
	/** The first title received; shown again once back navigation reaches the first page. */
	String titleOnBack;
	/** The page function that receives a share result, "" when none. */
	String shareCallback = "";
	String htmlText;
	String url;
	String pageName;
	String orderId;
	int fromSource;
	/** 1 = promotion tab, 2 = mini (transparent) page, 3 = page driven by web controllers, 4 = trip tab. */
	int mode;
	/** The brand rule the page belongs to, -1 for none; above 0 cookies are synced after each page. */
	int type = -1;
	/** Set by a reload; the history is cleared once that page has finished. */
	boolean ignoreCache;
	boolean isNewRegister;
	Handler handler;
	List<WebViewActivity.WebController> webControllers;
	HashMap<String, Object> queryParams;
	/** The web-site automation running for this page, if any (the webhacker engine). */
	HackerEngine hackerEngine;
	/** The HTML of the last finished page, as the page handed it to localobj.insertHTML. */
	volatile String pageHtml;
	/** The cookies of the page at the last sync. */
	String pageCookies;

	/**
	 * The state of a running webhacker job that the back button can cancel.
	 */
	static class HackerEngine {
		volatile boolean cancelled;
	}

	public WebViewFragment() {
	}

	/**
	 * A page at url shown in a tab of MainActivity (mode 1 promotion, 4 trip).
	 */
	public static WebViewFragment newInstance(String url, String pageName, int mode) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		args.putString(ARG_PAGE_NAME, pageName);
		args.putInt(ARG_MODE, mode);
		fragment.setArguments(args);
		return fragment;
	}

	public static WebViewFragment newUrlInstance(String url, String pageName, int from, int mode,
			HashMap<String, Object> query, ArrayList<WebViewActivity.WebController> webControllers, int type) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		args.putString(ARG_PAGE_NAME, pageName);
		args.putInt(ARG_FROM, from);
		args.putInt(ARG_MODE, mode);
		args.putSerializable(ARG_QUERY, query);
		args.putSerializable(WebViewActivity.WEB_CONTROLLERS, webControllers);
		args.putInt(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	public static WebViewFragment newHtmlInstance(String html, String pageName, int from, int mode, String orderId) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_HTML, html);
		args.putString(ARG_PAGE_NAME, pageName);
		args.putInt(ARG_FROM, from);
		args.putInt(ARG_MODE, mode);
		args.putString(ARG_ORDER_ID, orderId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getPageName() {
		return TextUtils.isEmpty(pageName) ? "webview" : pageName;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new WebViewFragmentHandler(this);
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString(ARG_URL);
			htmlText = args.getString(ARG_HTML);
			pageName = args.getString(ARG_PAGE_NAME);
			fromSource = args.getInt(ARG_FROM, 0);
			mode = args.getInt(ARG_MODE, 0);
			type = args.getInt(ARG_TYPE, -1);
			orderId = args.getString(ARG_ORDER_ID);
			Serializable query = args.getSerializable(ARG_QUERY);
			if (query instanceof HashMap) {
				queryParams = (HashMap<String, Object>) query;
			}
			Serializable controllers = args.getSerializable(WebViewActivity.WEB_CONTROLLERS);
			if (controllers instanceof List) {
				webControllers = (List<WebViewActivity.WebController>) controllers;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateView(R.layout.inn_webview_fragment);
		titleBar = (TitleBar) findView(R.id.titlebar);
		progressBar = (ProgressBar) findView(R.id.webview_progress);
		webView = (WebView) findView(R.id.webview_content);

		titleBar.showLeftView(new WebViewBackClickListener(this));
		titleBar.showCenterTitle();
		if (mode == 1 || mode == 4) {
			// The tabs show the back button only while there is history (see WebViewClientImpl).
			titleBar.getBackButton().setVisibility(View.INVISIBLE);
		} else if (mode == 2) {
			titleBar.setVisibility(View.GONE);
			webView.setBackgroundColor(0);
		}

		setupWebView();
		if (!TextUtils.isEmpty(htmlText)) {
			webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
		} else if (!TextUtils.isEmpty(url)) {
			handler.post(new LoadUrlRunnable(this, appendQuery(url, queryParams)));
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// Images load once the first page has finished (WebViewClientImpl switches them on).
		settings.setLoadsImagesAutomatically(false);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.addJavascriptInterface(new LocalObject(), JS_OBJECT_NAME);
	}

	/**
	 * The methods a page calls as window.localobj.name(...). They run on the WebView's bridge
	 * thread.
	 */
	public final class LocalObject {
		/**
		 * Receives the HTML of every finished page (WebViewClientImpl calls it from onPageFinished).
		 */
		@JavascriptInterface
		public void insertHTML(String html) {
			pageHtml = html;
		}

		/**
		 * Shares the picture at imageUrl (WeChat friend and moments; with type other than "1" also
		 * Weibo and SMS). callback is the page function that later gets the share result.
		 */
		@JavascriptInterface
		public void shareImage(final String imageUrl, final String title, final String type, final String callback) {
			runOnPage(new Runnable() {
				@Override
				public void run() {
					ShareHelper helper = new ShareHelper(getActivity());
					helper.setLoading(true);
					TaskManager.getInstance().execute(new ShareBitmapTask(WebViewFragment.this, getActivity(), imageUrl,
							helper, title, type, callback));
				}
			});
		}

		/**
		 * Shares a link: title, text and url, with the picture at imageUrl (may be empty) as its
		 * thumbnail. callback is the page function that later gets the share result.
		 */
		@JavascriptInterface
		public void share(final String title, final String content, final String link, final String imageUrl,
				final String callback) {
			runOnPage(new Runnable() {
				@Override
				public void run() {
					ShareHelper helper = new ShareHelper(getActivity());
					helper.title = title;
					helper.description = content;
					helper.weixinTitle = title;
					helper.weixinContent = content;
					helper.weixinUrl = link;
					helper.smsContent = TextUtils.isEmpty(link) ? content : content + " " + link;
					helper.weiboContent = helper.smsContent;
					if (TextUtils.isEmpty(imageUrl)) {
						helper.showShareDialog(false);
						shareCallback = callback;
					} else {
						helper.showShareDialog(true);
						TaskManager.getInstance().execute(new ShareImageTask(WebViewFragment.this, getActivity(), imageUrl,
								helper, callback));
					}
				}
			});
		}

		/**
		 * Runs an action of the page's hotel-chain site (ActionTask for this page's rule) with the
		 * JSON object params; the page function callback gets the url-encoded JSON result.
		 * eventType "register" marks a new registration when it succeeds.
		 */
		@JavascriptInterface
		public void doAction(final String action, final String eventType, final String params, final String callback) {
			runOnPage(new Runnable() {
				@Override
				public void run() {
					if (!isTrustedPage()) {
						return;
					}
					ActionTask task = ActionTask.create(getActivity(), action, type);
					task.setParams(parseParams(params));
					task.addCallback(new JsResultCallback(WebViewFragment.this, eventType, callback));
					TaskManager.getInstance().execute(task);
				}
			});
		}

		/**
		 * Logs in to the chain site with the JSON object params, then binds that member card
		 * (title) to the user; on success the page closes.
		 */
		@JavascriptInterface
		public void bindCard(final String action, final String params, final String title) {
			runOnPage(new Runnable() {
				@Override
				public void run() {
					if (!isTrustedPage()) {
						return;
					}
					ActionTask task = ActionTask.create(getActivity(), action, type);
					task.setParams(parseParams(params));
					task.enableLoadingDialog();
					// WebBindCardCallback hands the dialog on to the card task.
					task.keepDialogOpen();
					task.addCallback(new WebBindCardCallback(WebViewFragment.this, title));
					TaskManager.getInstance().execute(task);
				}
			});
		}

		/**
		 * Leaves the page.
		 */
		@JavascriptInterface
		public void close() {
			runOnPage(new Runnable() {
				@Override
				public void run() {
					exitPage();
				}
			});
		}
	}

	/**
	 * Runs a bridge call on the main thread while the page is shown.
	 */
	void runOnPage(final Runnable action) {
		if (handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null && webView != null) {
					action.run();
				}
			}
		});
	}

	/**
	 * Whether the page now shown is the app's own: the HTML the fragment was opened with, or a page
	 * on the host of the url the fragment was opened with (this.url follows every link, so it is not
	 * used), over https or that url's own scheme.
	 */
	private boolean isTrustedPage() {
		if (!TextUtils.isEmpty(htmlText) && webView.copyBackForwardList().getCurrentIndex() <= 0) {
			return true;
		}
		String current = webView.getUrl();
		String opened = getArguments() != null ? getArguments().getString(ARG_URL) : null;
		if (TextUtils.isEmpty(current) || TextUtils.isEmpty(opened)) {
			return false;
		}
		Uri page = Uri.parse(current);
		Uri home = Uri.parse(opened);
		String scheme = page.getScheme();
		return home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
				&& ("https".equalsIgnoreCase(scheme) || (scheme != null && scheme.equalsIgnoreCase(home.getScheme())));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> parseParams(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			Object parsed = JSON.parse(json);
			return parsed instanceof Map ? (Map<String, Object>) parsed : null;
		} catch (RuntimeException e) {
			LogUtil.error("webview", "bad params:" + json);
			return null;
		}
	}

	/**
	 * The HTML the page last handed to localobj.insertHTML, or null.
	 */
	public String getPageHtml() {
		return pageHtml;
	}

	public void loadUrl(String url) {
		loadUrl(url, false);
	}

	/**
	 * Loads url; with reload the page is fetched again, not from the cache, and the history before
	 * it is dropped once it has finished.
	 */
	public void loadUrl(String url, boolean reload) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (reload) {
			ignoreCache = true;
		}
		this.url = url;
		if (webView == null) {
			// Not shown yet: onCreateView loads this.url.
			return;
		}
		webView.getSettings().setCacheMode(reload ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
		webView.loadUrl(url);
	}

	/**
	 * The back key works as the title bar's back button: it goes back in the page history, or
	 * leaves the page. In the tabs (modes 1 and 4) a key with no history left is not consumed, so
	 * MainActivity handles it.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || webView == null) {
			return false;
		}
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (webView.canGoBack() || (mode != 1 && mode != 4)) {
			new WebViewBackClickListener(this).onClick(titleBar);
			return true;
		}
		return false;
	}

	/**
	 * Writes the page's cookies to persistent storage and keeps them for the page's brand rule.
	 */
	public void syncCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else if (getActivity() != null) {
			CookieSyncManager.createInstance(getActivity()).sync();
		}
		String current = webView != null && webView.getUrl() != null ? webView.getUrl() : url;
		if (!TextUtils.isEmpty(current)) {
			pageCookies = cookieManager.getCookie(current);
			LogUtil.debug("webview", "cookies synced for type " + type);
		}
	}

	@Override
	public void exitPage() {
		if (hackerEngine != null) {
			hackerEngine.cancelled = true;
		}
		if (getActivity() != null) {
			super.exitPage();
		}
	}

	/**
	 * Takes the links the app handles itself (tel:, deep links, chat messages, other apps'
	 * schemes). Returns false for web urls, which the WebView loads.
	 */
	static boolean handleUrl(WebViewFragment fragment, String url) {
		if (TextUtils.isEmpty(url)) {
			return true;
		}
		String lower = url.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("javascript:")
				|| lower.startsWith("about:") || lower.startsWith("data:") || lower.startsWith("file:")) {
			return false;
		}
		if (fragment.getActivity() == null) {
			return true;
		}
		try {
			if (lower.startsWith("tel:") || lower.startsWith("kjgj://") || lower.startsWith("sendmsg://")) {
				LinkSpan.openLink(fragment.getActivity(), url);
			} else {
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} catch (ActivityNotFoundException e) {
			LogUtil.error("webview", "no app for " + url);
		}
		return true;
	}

	/**
	 * After a step back in the history, shows the title of the page returned to.
	 */
	static void onBackNavigated(WebViewFragment fragment) {
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.GONE);
		}
		WebBackForwardList history = fragment.webView.copyBackForwardList();
		WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex());
		if (item != null && !TextUtils.isEmpty(item.getTitle())) {
			fragment.titleBar.setTitle(item.getTitle());
		}
	}

	/**
	 * url with each query entry appended as a url-encoded parameter.
	 */
	static String appendQuery(String url, Map<String, Object> query) {
		if (query == null || query.isEmpty()) {
			return url;
		}
		StringBuilder builder = new StringBuilder(url);
		char separator = url.indexOf('?') >= 0 ? '&' : '?';
		for (Map.Entry<String, Object> entry : query.entrySet()) {
			if (entry.getKey() == null) {
				continue;
			}
			try {
				builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(entry.getValue() == null ? "" : URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				continue;
			}
			separator = '&';
		}
		return builder.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
		if (!TextUtils.isEmpty(shareCallback)) {
			// Back from a share: WeChat's answer (wxapi.WXEntryActivity) goes to the page, no answer clears the callback.
			JsResult result = (JsResult) InnmallApp.getInstance().getObject(JsResult.class);
			handler.post(result != null ? new WebViewJsCallRunnable(this, result) : new WebViewClearJsRunnable(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (webView != null) {
			webView.stopLoading();
			webView.removeJavascriptInterface(JS_OBJECT_NAME);
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}
}
