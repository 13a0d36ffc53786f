/*
 * Picks one of three screens in onCreate from the data handed to newInstance. Saved history items
 * come first. Items with a non-empty hid form a clickable list, the rest become a tag header, and
 * a clear-history footer is added. With no history and no results it shows the no-content view.
 * Otherwise it shows the results. That is two panes, categories left and addresses right, when the
 * first result has sub-items, and a single list when it does not. saveHistory stores a picked item
 * or refreshes its timestamp in the ad-words table.
 */
package com.selvavik.hotel.view;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.AdwordsHistoryDao;
import com.selvavik.hotel.data.InnmallDbHelper;
import com.selvavik.hotel.data.HotelColumns;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.adapters.AddressAdapter;
import com.selvavik.hotel.view.adapters.AdwordsAdapter;
import com.selvavik.hotel.view.adapters.AdwordsCategoryAdapter;
import com.selvavik.hotel.view.adapters.AdwordsSearchAdapter;
import com.selvavik.hotel.widget.TagGroup;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AdwordsFragment extends InnFragment {

    /**
     * Set only by newInstance and read in onCreate; none of these come from the fragment
     * arguments.
     */
    AdwordsBean.ADResult adResult;
    String cityName;
    HotelSearchActivity.SearchOption searchOption;
    ArrayList<AdwordsItems> items;
    CharSequence hint;

    /**
     * onCreate reads these views right after inflateView, so they must be bound by then.
     */
    @InjectView(id = R.id.adwords_left)
    FrameLayout leftContainer;
    @InjectView(id = R.id.adwords_right)
    FrameLayout rightContainer;
    @InjectView(id = R.id.adwords_no_content)
    View noContentView;
    @InjectView(id = R.id.adwords_content)
    View contentView;

    public AdwordsFragment() {
        // keeps the Nuwa Hack class referenced
        Class<Hack> hack = Hack.class;
    }

    static void finishActivity(FragmentActivity activity) {
        activity.finish();
        ActivityAnimator.overrideRightTransition(activity);
    }

    // Saves a picked item, or refreshes the time of an already saved one
    static void saveHistory(InnLocation location, AdwordsItems items) {
        // The existence check matches the location's address and city, while the update below
        // matches rows by items.sitename and city. So the two names must agree for the timestamp
        // to move.
        if (!AdwordsHistoryDao.isSiteSavedInCity(InnmallApp.getInstance(), location.getAddress(), location.getCity())) {
            AdwordsHistoryDao.saveAdwordsItem(InnmallApp.getInstance(), items, location);
        } else {
            SQLiteDatabase db = InnmallDbHelper.getInstance(InnmallApp.getInstance()).getWritableDatabase();
            try {
                // setTransactionSuccessful is reached only if the update does not throw.
                // endTransaction in finally then commits or rolls back, and any exception is only
                // logged.
                db.beginTransaction();
                String where = HotelColumns.siteName + "=? and " + HotelColumns.city + "=?";
                // String.valueOf turns a null site name or city into the text "null", so such a
                // value matches no real row.
                String[] whereArgs = new String[]{String.valueOf(items.sitename), String.valueOf(location.getCity())};
                ContentValues values = new ContentValues();
                values.put(HotelColumns.timeStamp, AdwordsHistoryDao.currentTimestamp());
                db.update(InnmallDbHelper.adwordsTable, values, where, whereArgs);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.log(e.toString());
            } finally {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    /**
     * Set only when history holds items without a hid.
     */
    TagGroup tagGroup = null;


    /**
     * Assigns the fields directly; the arguments are kept as given, and any may be null.
     */
    public static AdwordsFragment newInstance(AdwordsBean.ADResult result, String cityName,
                                              HotelSearchActivity.SearchOption searchOption, ArrayList<AdwordsItems> items, CharSequence hint) {
        AdwordsFragment fgt = new AdwordsFragment();
        fgt.adResult = result;
        fgt.cityName = cityName;
        fgt.searchOption = searchOption;
        fgt.items = items;
        fgt.hint = hint;
        return fgt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede everything below, which reads the injected views.
        inflateView(R.layout.fragment_adwords);

        // History takes priority, so adResult is ignored whenever at least one history item
        // exists.
        if (ListUtils.size(items) > 0) {// 用户历史数据
            noContentView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            leftContainer.setVisibility(View.GONE);

            ArrayList<AdwordsItems> itemses = items;

            // Items with a non-empty hid go under key 1, the rest under key 0. For example, A with
            // hid "", B with hid "7" and C with a null hid give 0: [A, C] and 1: [B].
            LinkedHashMap<Integer, ArrayList<AdwordsItems>> lists = null;
            // The outer check already passed, so lists is always built in this branch.
            if (ListUtils.size(itemses) > 0) {
                lists = new LinkedHashMap<Integer, ArrayList<AdwordsItems>>();
                for (AdwordsItems item : itemses) {
                    if (!TextUtils.isEmpty(item.hid)) {
                        ArrayList<AdwordsItems> adlist = lists.get(1);
                        if (adlist == null) {
                            adlist = new ArrayList<AdwordsItems>();
                            lists.put(1, adlist);
                        }
                        adlist.add(item);
                    } else {
                        ArrayList<AdwordsItems> adlist = lists.get(0);
                        if (adlist == null) {
                            adlist = new ArrayList<AdwordsItems>();
                            lists.put(0, adlist);
                        }
                        adlist.add(item);
                    }
                }
            }

            rightContainer.removeAllViews();  //清空 已存在数据
            leftContainer.removeAllViews();   //清空 已存在数据


            //right tag
            ListView lv = new ListView(getActivity());
            lv.setDividerHeight(0); //去除分割线

			/* begin 去掉ListView黄色边框和滑动后的黄色背景 */
            lv.setBackgroundColor(getResources().getColor(R.color.white_fd));
            lv.setSelector(R.color.transparent);
            lv.setVerticalScrollBarEnabled(false);
            lv.setHorizontalScrollBarEnabled(false);
			/* end 去掉ListView黄色边框和滑动后的黄色背景 */

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lv.setElevation(5); //设置阴影线
            }

            rightContainer.addView(lv, params);

            // Every history item lands in one of the two groups, so this holds here and the clear
            // footer is always added. HistoryClearListener receives the label, icon and list it
            // changes.
            if (ListUtils.size(lists.get(0)) > 0 || ListUtils.size(lists.get(1)) > 0) {
                View ccview = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_clear, null);
                View cclabel = ccview.findViewById(R.id.clear_icon);
                TextView ccicon = (TextView) ccview.findViewById(R.id.clear_text);
                ccicon.setText(getActivity().getResources().getString(R.string.label_clearHistory));
                cclabel.setVisibility(View.VISIBLE);
                ccview.setOnClickListener(new HistoryClearListener(this, ccicon, cclabel, lv));
                // lv was just created, so it has no footer yet and the check always passes.
                if (lv.getFooterViewsCount() <= 0) {
                    lv.addFooterView(ccview);
                }
            }


            // The tag header and the footer are both added before any setAdapter call on lv, the
            // order older ListView versions need.
            if (ListUtils.size(lists.get(0)) > 0) { // hot tag
                ArrayList<AdwordsItems> houseTags = lists.get(0);
                tagGroup = (TagGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_historytag_view, null);
                tagGroup.setTags(houseTags);
                tagGroup.setItemTapListener(new AdwordsItemTapListener(this));
                if (lv.getHeaderViewsCount() <= 0) {
                    lv.addHeaderView(tagGroup);

                    // With no hid items, an adapter without data is still set so the header and
                    // footer get drawn.
                    if (ListUtils.size(lists.get(1)) <= 0) {
                        AdwordsSearchAdapter adapterCm = new AdwordsSearchAdapter(getActivity(), null, null);
                        lv.setAdapter(adapterCm);
                    }
                }
            }

            // Only this group gets an item click listener; the tags handle taps through the tag
            // group's own listener.
            if (ListUtils.size(lists.get(1)) > 0) {
                ArrayList<AdwordsItems> houses = lists.get(1);
                SearchAdBean adBean = new SearchAdBean();
                adBean.result = houses;
                AdwordsSearchAdapter adapterCm = new AdwordsSearchAdapter(getActivity(), null, adBean);
                lv.setAdapter(adapterCm);
                lv.setOnItemClickListener(new AdwordsItemClickListener(this));
            }

            lv.setOnTouchListener(new AdwordsTouchListener(this));

        } else if (adResult == null || ListUtils.size(adResult.results) <= 0) {// 无数据
            contentView.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
        } else {  //无历史数据的场景
            noContentView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            //结果中含有2级结果，二级列表
            if (ListUtils.size(adResult.results.get(0).items) > 0) {
                leftContainer.setVisibility(View.VISIBLE);

                rightContainer.removeAllViews();  //清空 已存在数据
                leftContainer.removeAllViews();   //清空 已存在数据

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                //left category
                ListView lv = new ListView(getActivity());
                lv.setDividerHeight(0); //去除分割线
				/* begin 去掉ListView黄色边框和滑动后的黄色背景 */
                lv.setBackgroundColor(getResources().getColor(R.color.white_f5));
                lv.setSelector(R.color.transparent);
                lv.setVerticalScrollBarEnabled(false);
                lv.setHorizontalScrollBarEnabled(false);
				/* end 去掉ListView黄色边框和滑动后的黄色背景 */
                leftContainer.addView(lv, params);

                //right address
                ListView pl = new ListView(getActivity());
                pl.setDividerHeight(0);
				/* begin 去掉ListView黄色边框和滑动后的黄色背景 */
                pl.setBackgroundColor(getResources().getColor(R.color.white_fd));
                pl.setSelector(R.color.transparent);
                pl.setVerticalScrollBarEnabled(false);
                pl.setHorizontalScrollBarEnabled(false);
				/* end 去掉ListView黄色边框和滑动后的黄色背景 */
                rightContainer.addView(pl, params);

                AdwordsCategoryAdapter adapter = new AdwordsCategoryAdapter(getActivity(), adResult);
                lv.setAdapter(adapter);
                // The category listener gets the right-hand list so it can reload it;
                // loadResultList then fills it with the first category, so the right pane starts
                // non-empty.
                lv.setOnItemClickListener(new AdwordsFragmentItemClickListener(this, pl));
                loadResultList(pl, 0);

                lv.setOnTouchListener(new AdwordsFragmentTouchListener(this));
                pl.setOnTouchListener(new AdwordsFragmentTouchPostListener(this));
            } else { //一级列表，无二级列表

                // Single-level results hide the left pane and use one list for the whole width.
                leftContainer.setVisibility(View.GONE);

                rightContainer.removeAllViews();  //清空 已存在数据
                leftContainer.removeAllViews();   //清空 已存在数据

                ListView lv = new ListView(getActivity());
                lv.setDividerHeight(0); //去除分割线
				/* begin 去掉ListView黄色边框和滑动后的黄色背景 */
                lv.setBackgroundColor(getResources().getColor(R.color.white_fd));
                lv.setSelector(R.color.transparent);
                lv.setVerticalScrollBarEnabled(false);
                lv.setHorizontalScrollBarEnabled(false);
				/* end 去掉ListView黄色边框和滑动后的黄色背景 */

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    lv.setElevation(5); //设置阴影线
                }

                rightContainer.addView(lv, params);

                // Unlike the two-pane branch, this adapter takes only the result set, not the
                // activity.
                AdwordsAdapter adapter = new AdwordsAdapter(adResult);
                lv.setAdapter(adapter);

                lv.setOnItemClickListener(new AdwordsResultClickListener(this));
                lv.setOnTouchListener(new AdwordsTouchSecondListener(this));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Replaces the right list's adapter and click listener with ones for result number index.
     * index must be within adResult.results, and the listener is bound to this same adapter.
     */
    final void loadResultList(ListView view, int index) {
        if (adResult != null && ListUtils.size(adResult.results) > 0) {
            AdwordsBean.ADResult.Results results = adResult.results.get(index);
            AddressAdapter adapter = new AddressAdapter(getActivity(), results);
            view.setAdapter(adapter);
            view.setOnItemClickListener(new AdwordsLocationClickListener(this, adapter));
        }
    }


}
