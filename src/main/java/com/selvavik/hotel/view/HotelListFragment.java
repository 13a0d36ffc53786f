/*
 * Shows the search screen's hotels as a paged list. setHotels copies and sorts the full set into
 * allHotels, and hotels holds the rows the adapter shows, growing by PAGE_SIZE through
 * loadNextPage as the scroll listener reaches the footer. The sort button opens a popup; the
 * chosen order is stored in sortIndex and applied by running refresh again, which pulls
 * filteredHotels from the host activity. Typing in the keyword box offers matching hotel names in
 * a second popup, and submitting or clearing the box sets the activity's keyword and reloads. The
 * host must be a HotelSearchActivity, since searchActivity casts to it.
 */
package com.selvavik.hotel.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.adapters.HotelSortAdapter;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The list tab of the search screen: the shown hotels a page at a time, a sort menu, a keyword box
 * with suggestions from the answer, and an empty state when nothing is left to show.
 */
public class HotelListFragment extends InnFragment {

    /** Rows added per page. */
    static final int PAGE_SIZE = 10;

    /** The rows on screen (the first pages of allHotels). */
    List<Hotel> hotels = new ArrayList<Hotel>();
    /** Every hotel to show, filtered and sorted. */
    ArrayList<Hotel> allHotels = new ArrayList<Hotel>();
    ListView hotelListView;
    HotelListAdapter adapter;
    View emptyView;
    TextView emptyText;
    /**
     * Footer row shown while more pages remain; it is added as a non-selectable footer, so tapping
     * it gives no item click.
     */
    View footerView;
    TextView sortButton;
    EditText keywordInput;
    /**
     * The one open suggestion popup, if any; each new one dismisses the previous before replacing
     * this reference.
     */
    PopupWindow suggestionWindow;
    /** 0 = the answer's own order, else 1 + index into HotelSortAdapter.SORT_LABELS. */
    int sortIndex;

    /**
     * Returns null while detached, and throws ClassCastException if the host is any other activity
     * type.
     */
    HotelSearchActivity searchActivity() {
        return (HotelSearchActivity) getActivity();
    }

    @Override
    protected String getPageName() {
        return "hotellist";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.hotel_list_fragment);
        hotelListView = (ListView) findView(R.id.hotel_list_view);
        emptyView = findView(R.id.empty_view);
        emptyText = (TextView) findView(R.id.empty_tv);
        sortButton = (TextView) findView(R.id.sort_tv);
        keywordInput = (EditText) findView(R.id.keyword_input);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_list_footer, null);
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView.
        hotelListView.addFooterView(footerView, null, false);
        adapter = new HotelListAdapter(this);
        hotelListView.setAdapter(adapter);
        // Hidden until setHotels finds more rows than fit on the first page.
        footerView.setVisibility(View.GONE);

        hotelListView.setOnItemClickListener(new RowClickListener(this));
        hotelListView.setOnScrollListener(new PageScrollListener(this));
        sortButton.setOnClickListener(new SortClickListener(this));
        keywordInput.addTextChangedListener(new KeywordWatcher(this));
        keywordInput.setOnEditorActionListener(new KeywordActionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A view still held by an earlier container is detached first, since adding a view that
        // already has a parent throws IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** Shows the search screen's current hotels again (after a search or a tab switch). */
    void refresh() {
        // A detached fragment has no activity to read the hotels from.
        if (getActivity() == null) {
            return;
        }
        setHotels(searchActivity().filteredHotels());
    }

    /** Applies the keyword again and goes back to the first row. */
    void reload() {
        refresh();
        if (hotelListView != null) {
            // Posted so that the jump to row 0 runs after the list has laid out the new data.
            hotelListView.post(new ScrollToTopRunnable(this));
        }
    }

    /** Shows these hotels, sorted by the chosen order, the first page at once. */
    void setHotels(ArrayList<Hotel> list) {
        // Copied so that the sort below never reorders the activity's own list; null becomes an
        // empty list.
        allHotels = list == null ? new ArrayList<Hotel>() : new ArrayList<Hotel>(list);
        sortHotels(allHotels, sortIndex);
        // The first page is a new list rather than a subList view, so loadNextPage can append to
        // it. Example: 23 hotels give 10 rows here, then 20 and 23 on later pages, and the footer
        // shows until the third page.
        hotels = new ArrayList<Hotel>(allHotels.subList(0, Math.min(PAGE_SIZE, allHotels.size())));
        // Before onCreate has found the views, only the data is stored.
        if (hotelListView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (allHotels.isEmpty()) {
            showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
            hotelListView.setVisibility(View.VISIBLE);
        }
        // The footer stays visible while rows remain beyond the first page.
        footerView.setVisibility(hotels.size() < allHotels.size() ? View.VISIBLE : View.GONE);
        if (getActivity() != null) {
            searchActivity().refreshViews();
        }
    }

    /** Adds the next page of rows when there are more. */
    void loadNextPage() {
        // Also returns once every row is shown, so repeated scroll callbacks at the end of the
        // list do nothing.
        if (hotels.size() >= allHotels.size()) {
            return;
        }
        // Example: with 10 of 23 rows shown, end is min(20, 23) = 20, so rows 10 to 19 are added.
        int end = Math.min(hotels.size() + PAGE_SIZE, allHotels.size());
        hotels.addAll(allHotels.subList(hotels.size(), end));
        adapter.notifyDataSetChanged();
        footerView.setVisibility(hotels.size() < allHotels.size() ? View.VISIBLE : View.GONE);
    }

    /** The empty state: no hotel matches (or none was found near the place). */
    void showEmptyView() {
        // Both lists are reset, so the empty view always matches an empty adapter.
        hotels = new ArrayList<Hotel>();
        allHotels = new ArrayList<Hotel>();
        if (hotelListView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        footerView.setVisibility(View.GONE);
        hotelListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        HotelSearchActivity activity = searchActivity();
        // The search counts as filtered when a keyword or any funnel narrowed it; a filtered
        // search gets the first message, asking to try other conditions, and an unfiltered one the
        // second, about nothing found nearby.
        boolean filtered = activity != null && (!TextUtils.isEmpty(activity.keyword)
                || (activity.searchOption != null && activity.searchOption.funnels != null
                        && !activity.searchOption.funnels.isEmpty()));
        emptyText.setText(filtered ? "没有符合条件的酒店，换个条件试试" : "附近没有找到酒店");
        if (activity != null) {
            activity.refreshViews();
        }
    }

    /**
     * Sorts in place: 1 by distance ascending, 2 by lowest price ascending, 3 by lowest price
     * descending, 4 by score descending. Any other index, including 0, returns before sorting and
     * keeps the answer's order. Collections.sort is stable, so hotels with equal keys keep their
     * answer order.
     */
    static void sortHotels(ArrayList<Hotel> list, int index) {
        Comparator<Hotel> comparator;
        switch (index) {
        case 1:
            comparator = new Comparator<Hotel>() {
                @Override
                public int compare(Hotel a, Hotel b) {
                    return Float.compare(a.getDistance(), b.getDistance());
                }
            };
            break;
        case 2:
            comparator = new Comparator<Hotel>() {
                @Override
                public int compare(Hotel a, Hotel b) {
                    // A price that does not parse counts as Float.MAX_VALUE, so those hotels go
                    // last when sorting cheapest first.
                    return Float.compare(number(a.getMinPrice(), Float.MAX_VALUE), number(b.getMinPrice(), Float.MAX_VALUE));
                }
            };
            break;
        case 3:
            comparator = new Comparator<Hotel>() {
                @Override
                public int compare(Hotel a, Hotel b) {
                    // The arguments are swapped for descending order; an unparsable price counts
                    // as -1 and so sinks below any real price.
                    return Float.compare(number(b.getMinPrice(), -1f), number(a.getMinPrice(), -1f));
                }
            };
            break;
        case 4:
            comparator = new Comparator<Hotel>() {
                @Override
                public int compare(Hotel a, Hotel b) {
                    // Same swap for score, so hotels without a parsable score come after every
                    // scored one.
                    return Float.compare(number(b.getScore(), -1f), number(a.getScore(), -1f));
                }
            };
            break;
        default:
            return;
        }
        Collections.sort(list, comparator);
    }

    /**
     * Returns fallback for anything Float.parseFloat rejects, including null, whose
     * NullPointerException is caught here. Example: "4.6" gives 4.6f, "n/a" gives the fallback.
     */
    static float number(String text, float fallback) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Opens the sort menu under the sort button. */
    void showSortMenu() {
        // sortIndex is shifted down by one to index SORT_LABELS; index 0 has no label of its own.
        String selected = sortIndex == 0 ? "" : HotelSortAdapter.SORT_LABELS[sortIndex - 1];
        ListView menu = new ListView(getActivity());
        menu.setBackgroundColor(getResources().getColor(R.color.white));
        menu.setAdapter(new HotelSortAdapter(getActivity(), HotelSortAdapter.SORT_LABELS, selected));
        // Focusable popup, so it takes touches and the back key while open.
        final PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, lets the popup close on touches outside
        // it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        menu.setOnItemClickListener(new SortItemClickListener(this, window));
        window.showAsDropDown(sortButton);
    }

    /**
     * Stores the order, labels the button, and sorts again through refresh, which rebuilds the
     * first page before the list scrolls to the top.
     */
    void applySort(int index) {
        sortIndex = index;
        sortButton.setText(index == 0 ? "智能推荐" : HotelSortAdapter.SORT_LABELS[index - 1]);
        refresh();
        hotelListView.post(new ScrollToTopRunnable(this));
    }

    /** Shows the names of hotels in the answer that hold the typed text. */
    void showSuggestions(String text) {
        HotelSearchActivity activity = searchActivity();
        if (activity == null || activity.hotels == null || activity.hotels.getHotels() == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        for (Hotel hotel : activity.hotels.getHotels()) {
            // The substring match is case-sensitive, and each name is listed once even when
            // several hotels share it.
            if (hotel.getName() != null && hotel.getName().contains(text) && !names.contains(hotel.getName())) {
                names.add(hotel.getName());
            }
        }
        // No match closes any open suggestions instead of showing an empty popup.
        if (names.isEmpty()) {
            if (suggestionWindow != null) {
                suggestionWindow.dismiss();
            }
            return;
        }
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(getResources().getColor(R.color.white));
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        if (suggestionWindow != null) {
            suggestionWindow.dismiss();
        }
        // Not focusable, so the keyword box keeps focus and the keyboard stays up while typing
        // continues.
        suggestionWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        suggestionWindow.setBackgroundDrawable(new ColorDrawable(0));
        suggestionWindow.setOutsideTouchable(true);
        suggestionWindow.setOnDismissListener(new SearchPopupDismissListener(this, activity));
        list.setOnItemClickListener(new SearchSuggestionClickListener(this, activity, suggestionWindow));
        activity.setSuggestionMode(true);
        suggestionWindow.showAsDropDown(keywordInput);
    }

    /** Searches the answer for the typed keyword. */
    void submitKeyword() {
        // Trimmed; blank input becomes a null keyword below, which removes the keyword filter.
        String text = keywordInput.getText().toString().trim();
        if (suggestionWindow != null) {
            suggestionWindow.dismiss();
        }
        HotelSearchActivity activity = searchActivity();
        activity.setKeyword(TextUtils.isEmpty(text) ? null : text);
        activity.setSuggestionMode(false);
        // Hides the soft keyboard once the search is submitted.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        }
        // reload reads filteredHotels with the new keyword and returns to the first row.
        reload();
    }

    @Override
    public void onDestroy() {
        // Closes the popup so it does not outlive the fragment's window.
        if (suggestionWindow != null) {
            suggestionWindow.dismiss();
        }
        super.onDestroy();
    }

    /** Opens the tapped hotel for the searched stay. */
    static final class RowClickListener implements AdapterView.OnItemClickListener {
        final HotelListFragment fragment;

        RowClickListener(HotelListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions outside the shown rows, such as any at or past hotels.size().
            if (position < 0 || position >= fragment.hotels.size()) {
                return;
            }
            Hotel hotel = fragment.hotels.get(position);
            HotelSearchActivity.SearchOption option = fragment.searchActivity().searchOption;
            // Without a search option, both dates are passed as null.
            HotelDetailActivity.start(fragment.getActivity(), hotel, option == null ? null : option.in,
                    option == null ? null : option.out);
        }
    }

    /** Loads the next page once the last row comes into view. */
    static final class PageScrollListener implements AbsListView.OnScrollListener {
        final HotelListFragment fragment;

        PageScrollListener(HotelListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the footer. Example: 10 rows plus footer make 11; with first
            // 5 and 6 visible, 11 >= 11 loads the next page.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && fragment.hotels.size() < fragment.allHotels.size()) {
                fragment.loadNextPage();
            }
        }
    }

    static final class SortClickListener implements View.OnClickListener {
        final HotelListFragment fragment;

        SortClickListener(HotelListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.showSortMenu();
        }
    }

    static final class SortItemClickListener implements AdapterView.OnItemClickListener {
        final HotelListFragment fragment;
        final PopupWindow window;

        SortItemClickListener(HotelListFragment fragment, PopupWindow window) {
            this.fragment = fragment;
            this.window = window;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is closed before sorting, so it is gone when the list reloads.
            window.dismiss();
            // The tapped row position is passed on unchanged as the sort index.
            fragment.applySort(position);
        }
    }

    /** Offers suggestions while typing; clearing the box drops the keyword. */
    static final class KeywordWatcher implements TextWatcher {
        final HotelListFragment fragment;

        KeywordWatcher(HotelListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            // An emptied box clears the keyword and reloads, but only when a keyword was set, so
            // an already empty search is not reloaded.
            if (text.length() == 0) {
                if (fragment.suggestionWindow != null) {
                    fragment.suggestionWindow.dismiss();
                }
                HotelSearchActivity activity = fragment.searchActivity();
                if (activity != null && !TextUtils.isEmpty(activity.keyword)) {
                    activity.setKeyword(null);
                    fragment.reload();
                }
            } else if (fragment.keywordInput.hasFocus()) {
                fragment.showSuggestions(text);
            }
        }
    }

    static final class KeywordActionListener implements TextView.OnEditorActionListener {
        final HotelListFragment fragment;

        KeywordActionListener(HotelListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Search, done or an Enter key event all submit; returning true marks the action as
            // handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                fragment.submitKeyword();
                return true;
            }
            return false;
        }
    }
}
