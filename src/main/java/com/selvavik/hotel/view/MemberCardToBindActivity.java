package com.selvavik.hotel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belverix.android.R;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * The bind panel of MemberCardActivity: the cards that can still be bound, in the fast or high
 * group (bindMode 0 or 1). Tapping a card logs in to its chain's site ("login" action of the
 * brand's rule, which shows the chain's login form) and then binds the card from that session
 * (BindCardCallback, HotelCardTask).
 */
public class MemberCardToBindActivity extends InnFragment implements AdapterView.OnItemClickListener {
    static final String ACTION_LOGIN = "login";

    CardListResult.CardGroup group;
    List<HotelCard> cards;
    BindCardListAdapter adapter;
    ListView listView;
    RadioGroup switchView;
    /** 0 fast, 1 high. */
    int bindMode;
    /** 1: a bound card only leaves this list; otherwise it is handed to the host at once. */
    int launchMode;
    /** Whether a card was bound while the panel was open. */
    boolean bindChanged;

    public static MemberCardToBindActivity newInstance(CardListResult.CardGroup group, int groupType) {
        MemberCardToBindActivity fragment = new MemberCardToBindActivity();
        fragment.setCards(group, groupType);
        return fragment;
    }

    /** Shows the group, on the tab of groupType (0 fast, 1 high; else the first that has cards). */
    final void setCards(CardListResult.CardGroup group, int groupType) {
        this.group = group;
        if (groupType == 0 || groupType == 1) {
            bindMode = groupType;
        } else {
            bindMode = group != null && ListUtils.size(group.fast) <= 0 && ListUtils.size(group.high) > 0 ? 1 : 0;
        }
        bindChanged = false;
        if (switchView != null) {
            switchView.check(bindMode == 0 ? R.id.fast_rb : R.id.high_rb);
        }
        refreshList();
    }

    /** Points the list at the chosen group's cards. */
    final void refreshList() {
        ArrayList<HotelCard> chosen = group == null ? null : bindMode == 0 ? group.fast : group.high;
        cards = chosen != null ? chosen : new ArrayList<HotelCard>();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.membercard_tobind_activity);
        listView = (ListView) findView(R.id.tobind_list);
        switchView = (RadioGroup) findView(R.id.tobind_switch);
        findView(R.id.tobind_close).setOnClickListener(new BindCardClickListener(this));
        adapter = new BindCardListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        switchView.check(bindMode == 0 ? R.id.fast_rb : R.id.high_rb);
        switchView.setOnCheckedChangeListener(new BindTypeChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getPageName() {
        return "cardtobind";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotelCard card = (HotelCard) parent.getAdapter().getItem(position);
        if (card == null || getActivity() == null) {
            return;
        }
        ActionTask task = ActionTask.create(getActivity(), ACTION_LOGIN, RuleCodec.encode(card.getBrandType()));
        task.enableLoadingDialog();
        // BindCardCallback hands the dialog on to the card task.
        task.keepDialogOpen();
        task.addCallback(new BindCardCallback(this, card.getBrandType(), card));
        TaskManager.getInstance().execute(task);
    }
}
