package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selvavik.hotel.data.HotelSearchResult;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.DateUtils;
import com.belverix.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店搜索结果页: hotels around a location for a stay, as a list (tab 0) or on a map (tab 1). The
 * search runs through HotelSearchTask (area cache, then the speed search); the funnel screen's
 * choices and the keyword filter the shown hotels locally.
 */
public class HotelSearchActivity extends InnBaseActivity {

    /** Request code of the funnel (filter) screen. */
    static final int REQUEST_FUNNEL = 5;

    /** Request code of the place picker (AdwordsActivity), which answers "inLocation". */
    static final int REQUEST_PLACE = 3;

    /**
     * What to search: stay dates (yyyy-MM-dd), where, the scene and entry that opened the search,
     * whether to show the search dialog, and the funnel choices by condition type.
     */
    public static class SearchOption implements Serializable {
        private static final long serialVersionUID = 1L;

        public String in;
        public String out;
        public InnLocation loc;
        /** "1" = opened nearby (current location), "2" = opened from a city. */
        public String from;
        /** "official", "travel", "appointment" or "default". */
        public String scene;
        public boolean showDialog = true;
        public HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> funnels;

        public SearchOption() {
        }

        /** Fills empty stay dates with today and the next day. */
        void ensureDates() {
            if (TextUtils.isEmpty(in) || TextUtils.isEmpty(out)) {
                in = DateUtils.today("yyyy-MM-dd");
                out = DateUtils.nextDay(in);
            }
        }
    }

    SearchOption searchOption;
    Hotels hotels;
    String keyword;
    Fragment[] fragments = new Fragment[2];
    CompoundButton[] radioButtons = new CompoundButton[2];
    /** 0 = list, 1 = map. */
    int viewMode;
    boolean suggestionMode;
    final SearchResultHandler resultHandler = new SearchResultHandler(this);
    HotelSearchTask searchTask;
    View resultView;
    TextView summaryText;

    public static void launch(Context context, SearchOption option) {
        start(context, option);
    }

    public static void launch(Context context, SearchOption option, InnLocation location) {
        SearchOption search = option != null ? option : new SearchOption();
        if (location != null) {
            search.loc = location;
        }
        start(context, search);
    }

    public static void start(Context context, SearchOption option) {
        Intent intent = new Intent(context, HotelSearchActivity.class);
        intent.putExtra("searchOption", option);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Searches at the picked place: an open search screen below is brought back and searches
     * again (onNewIntent), otherwise a new one opens.
     */
    public static void startSearch(Activity activity, SearchOption option, InnLocation location) {
        SearchOption search = option != null ? option : new SearchOption();
        if (location != null) {
            search.loc = location;
        }
        Intent intent = new Intent(activity, HotelSearchActivity.class);
        intent.putExtra("searchOption", search);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Searches at the picked place for today; source "byMap" opens the map tab.
     */
    public static void startSearch(Activity activity, String source, InnLocation location) {
        SearchOption search = new SearchOption();
        search.loc = location;
        search.from = "1";
        Intent intent = new Intent(activity, HotelSearchActivity.class);
        intent.putExtra("searchOption", search);
        intent.putExtra("viewMode", "byMap".equals(source) ? 1 : 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "hotelsearch";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_search_activity);
        setTitleClickListener(null);
        setTitle("附近酒店");
        setTitleButton("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFunnel();
            }
        });
        resultView = findViewById(R.id.search_result_view);
        summaryText = (TextView) findViewById(R.id.search_summary_tv);
        radioButtons[0] = (CompoundButton) findViewById(R.id.list_btn);
        radioButtons[1] = (CompoundButton) findViewById(R.id.map_btn);

        if (savedInstanceState != null) {
            fragments[0] = getSupportFragmentManager().findFragmentByTag("hotelList");
            fragments[1] = getSupportFragmentManager().findFragmentByTag("hotelMap");
        }
        if (fragments[0] == null || fragments[1] == null) {
            fragments[0] = new HotelListFragment();
            fragments[1] = new HotelMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.hotel_fragment_container, fragments[0], "hotelList")
                    .add(R.id.hotel_fragment_container, fragments[1], "hotelMap").hide(fragments[1]).commit();
        }
        getSupportFragmentManager().executePendingTransactions();

        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        SearchOption option = (SearchOption) intent.getSerializableExtra("searchOption");
        if (option == null) {
            option = new SearchOption();
        }
        if (option.loc == null) {
            option.loc = InnmallApp.getInstance().locationHelper.getLocation();
        }
        option.ensureDates();
        keyword = null;
        int mode = intent.getIntExtra("viewMode", viewMode);
        radioButtons[mode == 1 ? 1 : 0].setChecked(true);
        switchTab(mode == 1 ? 1 : 0);
        doSearch(option);
    }

    /** Starts a search; the task hands its answer back to this screen. */
    void doSearch(SearchOption option) {
        if (option == null) {
            return;
        }
        option.ensureDates();
        this.searchOption = option;
        if (option.loc == null) {
            showErrorView("无法获取您的位置，请稍后重试", new SearchAgainClickListener(this));
            return;
        }
        refreshViews();
        if (searchTask != null) {
            searchTask.cancel();
        }
        searchTask = new HotelSearchTask(this, this, option);
        searchTask.execute();
    }

    /** Shows or hides the result area (the tabs' content) against the empty state. */
    void showResults(boolean show) {
        resultView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** The hotels to show: the search answer filtered by the funnel choices and the keyword. */
    ArrayList<Hotel> filteredHotels() {
        if (hotels == null || hotels.getHotels() == null) {
            return new ArrayList<Hotel>();
        }
        ArrayList<Hotel> shown = ChannelTypeUtil.filterByFunnels(hotels.getHotels(),
                searchOption == null ? null : searchOption.funnels);
        if (!TextUtils.isEmpty(keyword)) {
            shown = ChannelTypeUtil.filterByKeyword(keyword, shown);
        }
        return shown;
    }

    /** Draws the current answer (filtered) on the map. */
    void beginDrawHotels() {
        beginDrawHotels(filteredHotels());
    }

    /** Draws the hotels on the map page while it is shown (switchTab(1) draws them on showing it). */
    void beginDrawHotels(ArrayList<Hotel> shown) {
        HotelMapFragment map = (HotelMapFragment) fragments[1];
        if (map.isAdded() && viewMode == 1) {
            map.showHotels(shown, searchOption);
        }
    }

    /** Updates the title and the summary line (place, dates, count). */
    void refreshViews() {
        if (searchOption == null) {
            return;
        }
        InnLocation loc = searchOption.loc;
        String place = null;
        if (loc != null) {
            place = !TextUtils.isEmpty(loc.getShortAddress()) ? loc.getShortAddress()
                    : !TextUtils.isEmpty(loc.getAddress()) ? loc.getAddress() : loc.getCity();
        }
        setTitle(TextUtils.isEmpty(place) ? "附近酒店" : place);
        StringBuilder summary = new StringBuilder();
        summary.append(searchOption.in).append(" 至 ").append(searchOption.out);
        if (hotels != null && hotels.getHotels() != null) {
            summary.append("  共").append(filteredHotels().size()).append("家酒店");
        }
        if (!TextUtils.isEmpty(keyword)) {
            summary.append("  \u201c").append(keyword).append("\u201d");
        }
        summaryText.setText(summary.toString());
    }

    /**
     * Weather for the searched place. The app's API offers no weather, so the summary line keeps
     * showing the stay instead.
     */
    void requestForWeatherInfo(InnLocation location) {
    }

    /** Shows the list (0) or the map (1). */
    public void switchTab(int index) {
        viewMode = index;
        if (index == 1) {
            hideFragment(fragments[0]);
            showFragment(fragments[1]);
            beginDrawHotels();
        } else {
            hideFragment(fragments[1]);
            showFragment(fragments[0]);
            if (hotels != null) {
                ((HotelListFragment) fragments[0]).refresh();
            }
        }
    }

    void setKeyword(String keyword) {
        this.keyword = keyword;
        refreshViews();
    }

    /** True while the keyword suggestions popup is open over the list. */
    void setSuggestionMode(boolean on) {
        suggestionMode = on;
    }

    void onPopupDismiss() {
        setSuggestionMode(false);
    }

    void openFunnel() {
        if (searchOption == null) {
            return;
        }
        Intent intent = new Intent(this, FunnelActivity.class);
        intent.putExtra("searchOption", searchOption);
        startActivityForResult(intent, REQUEST_FUNNEL);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_FUNNEL && searchOption != null) {
            searchOption.funnels = (HashMap<Integer, ArrayList<FunnelForm.FunnelItem>>) data
                    .getSerializableExtra("funnels");
            refreshViews();
            if (hotels != null) {
                // The answer is filtered again with the new choices; no new search is needed.
                resultHandler.obtainMessage(1, new HotelSearchResult(hotels, searchOption)).sendToTarget();
            }
        } else if (requestCode == REQUEST_PLACE && searchOption != null) {
            InnLocation place = (InnLocation) data.getSerializableExtra("inLocation");
            if (place != null) {
                searchOption.loc = place;
                doSearch(searchOption);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel();
        }
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Retries a search that could not start for want of a location. */
    static final class SearchAgainClickListener implements View.OnClickListener {
        final HotelSearchActivity activity;

        SearchAgainClickListener(HotelSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            SearchOption option = activity.searchOption != null ? activity.searchOption : new SearchOption();
            if (option.loc == null) {
                option.loc = InnmallApp.getInstance().locationHelper.getLocation();
            }
            activity.doSearch(option);
        }
    }
}
