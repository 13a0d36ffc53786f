/*
 * Keyword search screen for choosing a search target within a city. onCreate reads the starting
 * location, the search option and the scene from the intent. It resolves the city from that
 * location or from the "lastCity" preference, then loads the city's data through AdwordsTask.
 * Network work goes through TaskManager with callback objects that hold this activity. The static
 * helpers take the activity as a parameter and read or write its package-private fields, such as
 * keyword, city and the SearchAdBean results, so those callbacks can drive the UI. The screen
 * listens on EventBus from onCreate until onDestroy.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvavik.hotel.data.AdwordsHistoryDao;
import com.selvavik.hotel.event.HistoryClearedEvent;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.HideKeyboardEvent;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.order.OrderStatusEvent;
import com.selvavik.hotel.task.AdSearchTask;
import com.selvavik.hotel.task.AdwordsTask;
import com.selvavik.hotel.task.AutoCompleteTask;
import com.selvavik.hotel.task.FeedBackTask;
import com.selvavik.hotel.task.ProtocolPairTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.adapters.AdwordsFragmentPagerAdapter;
import com.selvavik.hotel.view.adapters.AdwordsSearchAdapter;
import com.selvavik.hotel.widget.AdwordsTitleBar;
import com.selvavik.hotel.widget.KeyBoardResultReceiver;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.Refreshable;
import com.selvavik.hotel.widget.SlidingTabLayout;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdwordsActivity extends InnActivity implements LocationListener, ResultCallback, Refreshable {

	Handler handler = new AdwordsHandler(this);
	PopupWindow popupWindow;
	View progressBar;
	TextView progressText;
	@InjectView(id = R.id.sliding_tab)
	SlidingTabLayout slidingTabs;
	@InjectView(id = R.id.viewpager)
	ViewPager viewPager;
	@InjectView(id = R.id.titlebar)
	AdwordsTitleBar title;
	InnLocation currentLocation;
	String city;
	private String address;
	/**
	 * loadMore sets this flag and resetLoadMore clears it.
	 */
	boolean searching = false;
	View footerView;
	/**
	 * Only onLocation writes this. onCreate uses it as the default saved city, and
	 * requestAutoComplete sends it as the city.
	 */
	String fallbackCity;
	AutoCompleteTextView keywordInput;
	AdwordsSearchAdapter searchAdapter;
	@InjectView(id = R.id.adsearch_lv)
	ListView searchListView;
	int selectedPosition;
	
	
	AdwordsFragmentPagerAdapter pagerAdapter;
	@InjectView(id = R.id.ad_commonshow)
	View commonShowView;
	@InjectView(id=R.id.mNetBaseContainer)
	NetBaseContainer netContainer;
	@InjectView(id = R.id.contents)
	View contentsView;
	@InjectView(id = R.id.emptyview)
	View emptyView;
	
	
	public String scene;
	public long startTime;
	
	List<AdwordsBean.ADResult> adResults;
	HotelSearchActivity.SearchOption searchOption;
	
	/**
	 * Keeps insertion order and drops duplicates. sendFeedBack copies it into keywordList and
	 * reports at most the first five entries.
	 */
	Set<String> keywordSet = new LinkedHashSet<>();
	ArrayList<String> keywordList = new ArrayList<>();
	String keyword,pendingKeyword,lastKeyword,tag;
	SearchAdBean hotelAds, autoCompleteAds, suggestionAds, mergedAds;

	KeyBoardResultReceiver keyboardReceiver;
	/** Text of the search box after the last edit, and its text and length before it. */
	String currentText, lastText;
	int lastLength;
	/** "byMap" once place results from the map lookup are shown. */
	String searchMode;
	Dialog loadingDialog;
	InputMethodManager inputMethodManager;
	
	@Override
	protected final String getPageName() {
		return "selectlocation";
	}
	
	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onResult(Object obj) {
	}

	@Override
	public final void refresh() {
		// Suggestions are requested only for a non-empty keyword that has none yet, and only when
		// no autocomplete item is a hotel (has a non-empty hid). With one item that has a hid and
		// one that lacks it, the hotel flag is set and the method returns. With only items lacking
		// a hid, just the address flag is set and the request goes out. It also goes out when
		// there are no autocomplete results at all.
		if (!TextUtils.isEmpty(keyword) && (suggestionAds == null || ListUtils.size(suggestionAds.result) <= 0)) {
			if (autoCompleteAds != null && ListUtils.size(autoCompleteAds.result) > 0) {
				boolean hotel = false;
				boolean address = false;
				for (AdwordsItems item : autoCompleteAds.result) {
					if (!TextUtils.isEmpty(item.hid)) {
						hotel = true;
					} else {
						address = true;
					}
				}
				if (hotel) {
					LogUtil.debug("AutoComplete: 又有酒店又有地标情况 | 只有酒店");
					return;
				}
				if (address) {
					LogUtil.debug("AutoComplete: 只有地标");
				}
			}
			requestSuggestions();
		}
	}

	public final void requestSuggestions() {
		// Asks for suggestions for the current keyword in the current city;
		// AdwordsRecommendCallback receives the answer.
		ProtocolPairTask suggestTask = new ProtocolPairTask(this, city, keyword);

		suggestTask.setListener(new AdwordsRecommendCallback(this));
		TaskManager.getInstance();
		TaskManager.execute(suggestTask);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The enter transition is set before the base onCreate runs.
		ActivityAnimator.overrideLeftTransition(this);
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		
		setContentView(R.layout.activity_adwords);
		// Injected views are used right after setContentView, so they must be filled by then. The
		// container shows loading and the contents stay hidden before any data arrives.
		netContainer.showLoading();
		
		contentsView.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		// The "cityName" extra carries an InnLocation, as both start methods put it; it may be
		// null.
		this.currentLocation = (InnLocation) intent.getSerializableExtra("cityName");
		// Neither start method puts "searchOption", so it stays null unless another caller
		// supplies it.
		searchOption = (HotelSearchActivity.SearchOption) intent.getSerializableExtra("searchOption");
		scene = intent.getStringExtra("scene");

		this.keywordInput = title.getSearchBox();
		this.title.setLeftButton(new ExitClickListener(this));
		this.title.setHint("酒店名/商圈/地址");
		this.title.setTouchListener(new SearchTouchListener(this));
		this.title.setClearClickListener("酒店名/商圈/地址");
		this.title.setEditorActionListener(new SearchEditorActionListener(this));

		this.keywordInput.requestFocus();
		this.slidingTabs.useDefaultTabView();
		this.slidingTabs.setIndicatorColors(new int[] { getResources().getColor(R.color.darkcyancolor) });
		

		
		SharedPreferences preferences = getSharedPreferences("lastCity", MODE_PRIVATE);
		
		if(currentLocation != null){
			this.city = currentLocation.getCity();
			this.address = currentLocation.getAddress();
			currentLocation.getShortAddress();
		}
		
		// Without a city, the location helper is started and the last saved city is used instead.
		// fallbackCity is written only by onLocation, so this default is null unless a fix has
		// already arrived. A known city is saved as the new "lastCity".
		if (TextUtils.isEmpty(this.city)) {
			InnmallApp.getInstance().locationHelper.addListener(this);
			InnmallApp.getInstance().locationHelper.start();
			this.city = preferences.getString("lastCity", this.fallbackCity);
		} else {
			preferences.edit().putString("lastCity", this.city).apply();
		}
		
		
		// The footer is inflated once here and reused by showSearchList and resetLoadMore.
		this.footerView = getLayoutInflater().inflate(R.layout.footview, null);
		this.progressBar = this.footerView.findViewById(R.id.progressBar);
		this.progressText = (TextView) this.footerView.findViewById(R.id.textView);
		
		requestCities();
		
		
		// This registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	public void onEventMainThread(OrderStatusEvent event) {
		// A successful order closes this screen as well.
		if(event.success){
			finish();
		}
	}
	
	public void onEventMainThread(HistoryClearedEvent event) {
		if (event != null) {
			// The pager is rebuilt only if one was already set up. The new adapter gets the same
			// ad results, city and search option.
			if (pagerAdapter == null) {
				return;
			}
			pagerAdapter = new AdwordsFragmentPagerAdapter(getSupportFragmentManager(), adResults,
					AdwordsActivity.this, city, searchOption, null);
			viewPager.setAdapter(pagerAdapter);
			slidingTabs.setViewPager(viewPager);

		}
	}
	
	public void onEventMainThread(HideKeyboardEvent event) {
		if (event != null) {
			try {
				// inputMethodManager and keyboardReceiver are created in onResume; any exception
				// here is only logged.
				inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0, keyboardReceiver);
				// 设置隐藏
				keywordInput.setCursorVisible(false);
			} catch (Exception e) {
				LogUtil.error(e.toString());
			}
		}
	}
	
	@Override
	public final void closeActivity() {
		super.closeActivity();
		// A popup that was created is dismissed along with the screen.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		ActivityAnimator.overrideBackTransition(this);
	}
	
	@Override
	protected void onDestroy() {
		// Both registrations made in onCreate are undone before the base teardown.
		EventBus.getDefault().unregister(this);
		InnmallApp.getInstance().locationHelper.removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These are recreated on each resume, and the receiver reports back to this activity.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboardReceiver = new KeyBoardResultReceiver();
		keyboardReceiver.setListener(this);
	}
	
	@Override
	public final void onLocation(InnLocation location) {
		// Only the fallback is updated; city keeps its current value. A failed fix (null) leaves it.
		if (location != null) {
			this.fallbackCity = location.getCity();
		}
	}

	public final void requestCities() {
		// A pooled Message is handed to the callback together with the task.
		Message message = Message.obtain();
		AdwordsTask citiesTask = new AdwordsTask(this, this.city);
		citiesTask.setListener(new AdwordsLoadCallback(this, message));
		TaskManager.getInstance();
		TaskManager.execute(citiesTask);
	}
	
	public static void start(Activity activity, InnLocation location, String scene) {
		// Starts the screen with request code 3; the caller's onActivityResult gets the result
		// under that code.
		Intent intent = new Intent(activity, AdwordsActivity.class);
		intent.putExtra("cityName", location);
		intent.putExtra("scene", scene);
		activity.startActivityForResult(intent, 3);
		ActivityAnimator.overrideLeftTransition(activity);
	}
	
	public static void start(Fragment fragment, InnLocation location, String scene) {
		// Same as above, but the result is delivered to the fragment.
		Intent intent = new Intent(fragment.getActivity(), AdwordsActivity.class);
		intent.putExtra("cityName", location);
		intent.putExtra("scene", scene);
		fragment.startActivityForResult(intent, 3);
		ActivityAnimator.overrideLeftTransition(fragment.getActivity());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back with the default hint still showing sets RESULT_OK with an empty intent. With
			// any other hint, the screen closes without setting a result here.
			if(TextUtils.equals(keywordInput.getHint(),"酒店名/商圈/地址")){
				setResult(Activity.RESULT_OK, new Intent());
			}
			closeActivity();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the back key.
		return true;
	}
	
	final void showSearchResults() {
		searchListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Joins the results of the first two beans and inserts the items of the third after the first entry.
	 * Returns null when the third bean has no items.
	 */
	static SearchAdBean mergeSearchResults(SearchAdBean first, SearchAdBean second, SearchAdBean inserted) {
		// With first [A, B], second [C] and inserted [X, Y], the result is [A, X, Y, B, C]. If
		// first and second are both empty, nothing is inserted and an empty bean is returned, not
		// null.
		SearchAdBean merged;
		if (inserted != null && ListUtils.size(inserted.result) > 0) {
			merged = new SearchAdBean();
			merged.result = new ArrayList<>();
			if (first != null && ListUtils.size(first.result) > 0) {
				merged.result.addAll(first.result);
			}
			if (second != null && ListUtils.size(second.result) > 0) {
				merged.result.addAll(second.result);
			}
			if (ListUtils.size(merged.result) > 0) {
				int index = 1;
				for (AdwordsItems item : inserted.result) {
					merged.result.add(index, item);
					index++;
				}
			}
		} else {
			merged = null;
		}
		return merged;
	}

	static void showNoResult(AdwordsActivity activity) {
		// An empty keyword shows the list. Otherwise the empty view replaces the list and a
		// no-result event is logged.
		if (TextUtils.isEmpty(activity.keyword)) {
			activity.showSearchResults();
		} else {
			Analytics.onEvent("adwords.SearchNone");
			activity.searchListView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	static void sendFeedBack(AdwordsActivity activity, AdwordsFeedBack feedBack, InnLocation location, String source,
			String siteName, String siteLocation, int index, String entry) {
		// The current city falls back to an empty string when the helper, its location or its city
		// is null.
		feedBack.curcity = InnmallApp.getInstance().locationHelper != null
				&& InnmallApp.getInstance().locationHelper.getLocation() != null
				&& InnmallApp.getInstance().locationHelper.getLocation().getCity() != null
				? InnmallApp.getInstance().locationHelper.getLocation().getCity() : "";
		// location must not be null here.
		feedBack.city = location.getCity();
		if (!TextUtils.isEmpty(entry)) {
			// Entry names map to short codes regardless of case; any other entry leaves
			// feedBack.entry as it was.
			if ("official".equalsIgnoreCase(entry)) {
				feedBack.entry = "biz";
			} else if ("travel".equalsIgnoreCase(entry)) {
				feedBack.entry = "viewp";
			} else if ("appointment".equalsIgnoreCase(entry)) {
				feedBack.entry = "rend";
			} else if ("default".equalsIgnoreCase(entry)) {
				feedBack.entry = "td";
			}
		}
		feedBack.source = source;
		feedBack.keyword = activity.keyword;
		activity.keywordList.clear();
		activity.keywordList.addAll(activity.keywordSet);
		// at most five keywords are reported
		if (activity.keywordList.size() > 5) {
			feedBack.keywordlist = new ArrayList<>(activity.keywordList.subList(0, 5));
		} else {
			feedBack.keywordlist = new ArrayList<>(activity.keywordList);
		}
		// startTime is fixed in onCreate and is also sent with requestAdSearch, so it ties a
		// screen visit's feedback and ad searches together.
		feedBack.uuid = Long.toString(activity.startTime);
		HashMap<String, String> result = new HashMap<>();
		result.put("sitename", siteName);
		result.put("location", siteLocation);
		result.put("tag", activity.tag);
		feedBack.result = result;
		// The index is sent as a decimal string.
		feedBack.index = Integer.toString(index);
		new FeedBackTask(activity, feedBack).execute();
	}

	static void showSearchList(AdwordsActivity activity, SearchAdBean bean) {
		// Elevation is available only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.searchListView.setElevation(3.0F);
		}
		activity.searchListView.setDividerHeight(0);
		activity.searchListView.setVisibility(View.VISIBLE);
		activity.commonShowView.setVisibility(View.GONE);
		Analytics.onEvent("adwords.Edit");
		activity.searchListView.setOnItemClickListener(new AdwordsSearchItemClickListener(activity));
		activity.searchAdapter = new AdwordsSearchAdapter(activity, activity.keyword, bean);
		// the footer is added before setAdapter so that it can be shown again later
		activity.searchListView.removeFooterView(activity.footerView);
		activity.searchListView.addFooterView(activity.footerView);
		activity.searchListView.setAdapter(activity.searchAdapter);
		activity.searchListView.removeFooterView(activity.footerView);
		activity.searchListView.setOnTouchListener(new AdwordsHideKeyboardTouchListener(activity));
	}

	static void requestAutoComplete(AdwordsActivity activity, String text, Message message) {
		// This uses fallbackCity, whereas loadMore queries with city. The passed Message goes to
		// AdwordsResultCallback.
		AutoCompleteTask autoCompleteTask = new AutoCompleteTask(activity, text, activity.fallbackCity);
		autoCompleteTask.setListener(new AdwordsResultCallback(activity, message));
		TaskManager.getInstance();
		TaskManager.execute(autoCompleteTask);
	}

	static void saveHistory(AdwordsActivity activity, String text, InnLocation location, AdwordsItems item) {
		// The item is saved only when text is not yet stored for the current city, so picking it
		// again adds no duplicate. It is stored with the given location.
		if (!AdwordsHistoryDao.isSiteSavedInCity(InnmallApp.getInstance(), text, activity.city)) {
			AdwordsHistoryDao.saveAdwordsItem(InnmallApp.getInstance(), item, location);
		}
	}

	static void requestAdSearch(AdwordsActivity activity, String text) {
		// The trimmed keyword is stored on the activity and also handed to the callback. The
		// callback therefore gets this request's keyword even if activity.keyword changes later.
		activity.keyword = text.trim();
		Message message = Message.obtain();
		AdSearchTask adSearchTask = new AdSearchTask(activity, activity.city, activity.keyword,
				Long.toString(activity.startTime));
		adSearchTask.setListener(new AdwordsCallback(activity, message, activity.keyword));
		TaskManager.getInstance();
		TaskManager.execute(adSearchTask);
	}

	static void resetLoadMore(AdwordsActivity activity) {
		activity.searching = false;
		activity.lastKeyword = null;
		// Footer removal is skipped until both views exist.
		if (activity.footerView != null && activity.searchListView != null) {
			activity.searchListView.removeFooterView(activity.footerView);
		}
	}

	static void loadMore(AdwordsActivity activity) {
		// Queries the trimmed search box text in the current city with no progress indicator;
		// searching is set after the task is handed to TaskManager.
		AutoCompleteTask autoCompleteTask = new AutoCompleteTask(activity,
				activity.keywordInput.getText().toString().trim(), activity.city);
		autoCompleteTask.setShowProgress(false);
		autoCompleteTask.setListener(new AdwordsSearchCallback(activity));
		TaskManager.getInstance();
		TaskManager.execute(autoCompleteTask);
		activity.searching = true;
	}
}
