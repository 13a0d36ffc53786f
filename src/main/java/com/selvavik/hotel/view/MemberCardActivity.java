/*
 * Shows the user's bound hotel member cards in two groups, fast and high, with a switch between
 * them, plus a sliding panel listing the cards that can still be bound. loadCards starts
 * CardListTask with CardListCallback, and refreshCardList points currentCards at the group chosen
 * by cardGroupType, then rebuilds the empty-state header and the notify rows above the list.
 * Binding and unbinding move a card, matched by brand type, between cardList.canbinding and
 * cardList.binding: from the bind panel through updateCardBinding, and from a request-code-1
 * result through onActivityResult. The intent extras "mode" and "from" decide whether finishing a
 * bind closes the screen and whether closing returns to MainActivity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class MemberCardActivity extends InnActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Bound cards per group; when updateCardBinding creates a binding list it points these fields
     * at that same list, so refreshCardList sees the added card.
     */
    ArrayList<HotelCard> bindingFastCards;
    ArrayList<HotelCard> bindingHighCards;
    BroadcastReceiver receiver;
    HotelCardAdapter cardAdapter;
    /**
     * The group on screen, set by refreshCardList to bindingFastCards or bindingHighCards itself
     * rather than a copy, so onActivityResult edits the shown group in place.
     */
    ArrayList<HotelCard> currentCards;
    View footerView;
    /**
     * List header holding one clickable row per notify item of the shown cards.
     */
    LinearLayout notifyContainer;
    /**
     * Empty-state header, inflated once and reused; it is removed before each re-add so the list
     * never holds it twice.
     */
    View emptyView;
    boolean loadingFlag = false;
    /**
     * The single points refresh in flight; it is cancelled before a new one starts and on destroy.
     */
    RefreshPointsTask loader;
    /**
     * mode 1, set by startMemberCardForBind, makes updateCardBinding report the result and close;
     * sourceMode 1, from the "from" extra, makes closeActivity reopen MainActivity.
     */
    int mode;
    int sourceMode;
    CardListResult cardList;
    ListView cardListView;
    /**
     * Set to cardList.canbinding's lists when onActivityResult has to create them.
     */
    ArrayList<HotelCard> canBindFastCards;
    ArrayList<HotelCard> canBindHighCards;
    static boolean memberCardShowing = false;
    @InjectView(R.id.content_view)
    View contentView;
    @InjectView(R.id.mNetBaseContainer)
    NetBaseContainer netContainer;
    @InjectView(R.id.switchView)
    RadioGroup switchView;
    @InjectView(R.id.titlebar)
    TitleBar titleBar;
    @InjectView(R.id.cardToBind_fm)
    ViewGroup bindContainer;
    MemberCardToBindActivity bindFragment;

    /**
     * 0 selects the fast group; any other value, including the initial -1, selects the high group
     * in refreshCardList.
     */
    int cardGroupType = -1;

    public MemberCardActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    // Shows the panel with the cards that can still be bound
    static void showBindPanel(MemberCardActivity activity, boolean animate) {
        // cardList must already be loaded, since both branches read cardList.canbinding; an
        // existing panel fragment is given the current cards rather than being recreated.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.cardToBind_fm);
        if (fragment == null) {
            activity.bindFragment = MemberCardToBindActivity.newInstance(activity.cardList.canbinding, activity.cardGroupType);
            activity.setFragment(R.id.cardToBind_fm, activity.bindFragment);
        } else {
            ((MemberCardToBindActivity) fragment).setCards(activity.cardList.canbinding, activity.cardGroupType);
            activity.showFragment(fragment);
        }
        if (animate) {
            // Slides up from one panel height below over 300 ms; updateCardBinding plays the
            // reverse slide.
            Animation anim = new TranslateAnimation(0.0f, 0.0f, activity.bindContainer.getHeight(), 0.0f);
            anim.setDuration(300);
            activity.bindContainer.startAnimation(anim);
        }
        activity.bindContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to 0, the ordinary mode.
        sourceMode = getIntent().getIntExtra("from", 0);
        mode = getIntent().getIntExtra("mode", 0);
        setContentView(R.layout.membercard_activity);

        titleBar.setLeftClickListener(new MemberCardBackClickListener(this));

        cardListView = (ListView) findViewById(R.id.cardList);
        // The notify container is a non-selectable header with a 10 dp minimum height, so a gap
        // stays even when there are no notify rows.
        notifyContainer = new LinearLayout(this);
        notifyContainer.setOrientation(LinearLayout.VERTICAL);
        notifyContainer.setMinimumHeight(ViewUtility.dpToPx(this, 10.0F));
        cardListView.addHeaderView(notifyContainer, null, false);
        // The bind button sits in a non-selectable footer, so it stays below the cards whichever
        // group is shown.
        footerView = LayoutInflater.from(this).inflate(R.layout.membercard_footview, null);
        TextView bindBtn = (TextView) footerView.findViewById(R.id.btn_view);
        Drawable bck = ThemeResources.getDrawable(this, "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector);
        bindBtn.setBackgroundDrawable(bck);
        bindBtn.setOnClickListener(new MemberCardBindClickListener(this));
        bindBtn.setText("绑定会员卡");
        cardListView.addFooterView(footerView, null, false);
        switchView.setOnCheckedChangeListener(new MemberCardCheckedListener(this));
        titleBar.setCenterText("我的会员卡");
        // Loading is shown before the first loadCards call.
        netContainer.showLoading();
        loadCards();
    }

    /** Refreshes the points of the bound fast cards from their chain sites (RefreshPointsTask). */
    final void refreshPoints() {
        // Cancelling first keeps at most one refresh running; with no bound fast cards nothing new
        // starts and loader keeps the cancelled task.
        if (loader != null) {
            loader.cancel();
        }
        if (ListUtils.size(bindingFastCards) > 0) {
            loader = new RefreshPointsTask(this);
            TaskManager.getInstance().execute(loader);
        }
    }

    final void loadCards() {
        CardListTask task = new CardListTask(this);
        task.setShowProgress(false);
        task.setCheckActivityState(true);
        // The loaded result is handled by CardListCallback, not by this method.
        task.addCallback(new CardListCallback(this));
        TaskManager.getInstance();
        TaskManager.execute(task);
    }

    final void refreshCardList() {
        // Does nothing until a card list has been loaded.
        if (cardList != null) {
            cardListView.setOnItemClickListener(this);
            if (cardGroupType == 0) {
                currentCards = bindingFastCards;
            } else {
                currentCards = bindingHighCards;
            }

            // A null or empty group gets the empty-state header, with tip text naming the fast or
            // high group.
            if ((currentCards == null) || (currentCards.size() <= 0)) {
                // Removing the header first when it already exists avoids a double add when the
                // group stays empty across refreshes.
                if (emptyView != null) {
                    cardListView.removeHeaderView(emptyView);
                } else {
                    emptyView = LayoutInflater.from(this).inflate(R.layout.membercard_nocard_view, null);
                }
                ((TextView) emptyView.findViewById(R.id.tiptv)).setText(cardGroupType == 0 ? "还没有绑定快捷酒店" : "还没有绑定高端酒店");
                // A failing addHeaderView is only logged, so the adapter and notify rows below are
                // still set up.
                try {
                    cardListView.addHeaderView(emptyView, null, false);
                } catch (Exception e) {
                    LogUtil.log("bindcard", "addHeaderView error :" + e);
                }
                // The adapter is created once; later refreshes only notify it.
                if (cardAdapter == null) {
                    cardAdapter = new HotelCardAdapter(this);
                    cardListView.setAdapter(cardAdapter);
                } else {
                    cardAdapter.notifyDataSetChanged();
                }

                fillNotifyItems();

            } else {
                // A non-empty group drops an empty header left from an earlier refresh.
                if (emptyView != null) {
                    cardListView.removeHeaderView(emptyView);
                }
                if (cardAdapter == null) {
                    cardAdapter = new HotelCardAdapter(this);
                    cardListView.setAdapter(cardAdapter);
                } else {
                    cardAdapter.notifyDataSetChanged();
                }
                fillNotifyItems();
            }

        }
    }

    private void fillNotifyItems() {
        // Cleared first so repeated refreshes do not stack duplicate rows.
        notifyContainer.removeAllViews();
        if (ListUtils.size(currentCards) > 0) {
            // Walks a copy of currentCards; for example, two cards where the first has hints "a"
            // and "" and the second has no notify items give one row and one separator.
            ArrayList<HotelCard> cards = new ArrayList<HotelCard>(currentCards.size());
            cards.addAll(currentCards);
            int pad1 = ViewUtility.dpToPx(this, 15.0F);
            int pad2 = ViewUtility.dpToPx(this, 12.0F);
            for (HotelCard c : cards) {
                if (ListUtils.size(c.getNotify_items()) > 0) {
                    // One arrow drawable per card, shared by its rows, with its bounds set to its
                    // own size, as setCompoundDrawables requires.
                    Drawable d = getResources().getDrawable(R.drawable.arrow_lightblack);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    for (PullModel p : c.getNotify_items()) {
                        if (p != null && !TextUtils.isEmpty(p.getHint())) {
                            TextView tv = new TextView(this);
                            tv.setTextSize(14);
                            tv.setCompoundDrawables(null, null, d, null);
                            tv.setTextColor(getResources().getColor(R.color.blacktext));
                            tv.setPadding(pad2, pad1, pad2, pad1);
                            tv.setText(p.getHint());
                            tv.setBackgroundResource(R.drawable.list_item_grey_selector);
                            // Each row's listener receives both the card and the notify item it
                            // came from.
                            tv.setOnClickListener(new CardClickListener(this, c, p));
                            notifyContainer.addView(tv, ViewUtility.createFullWidthLayoutParams());
                            // A separator is inflated straight into the container after every row.
                            LayoutInflater.from(this).inflate(R.layout.sepline_view, notifyContainer, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the bind panel closes, with the newly bound card or with null from the back key;
     * update reports whether any binding changed.
     */
    public final void updateCardBinding(HotelCard card, boolean update) {
        // In bind mode the flag is posted and the screen closes without touching the card lists.
        if (mode == 1) {
            EventBus.getDefault().post(new BooleanFlagHolder(update));
            closeActivity();
        } else {
            if (card != null) {
                if ((cardList.canbinding != null) && (card != null)) {
                    boolean found = false;
                    if (ListUtils.size(cardList.canbinding.fast) > 0) {
                        // Example: canbinding.fast is [A, X, B] and the card has brand X; X is
                        // removed, leaving [A, B], the card takes its status from the removed
                        // entry, and it is inserted at index 0 of binding.fast.
                        Iterator activeFastIterator = cardList.canbinding.fast.iterator();
                        while (activeFastIterator.hasNext()) {
                            HotelCard tmp = (HotelCard) activeFastIterator.next();
                            if (TextUtils.equals(tmp.getBrandType(), card.getBrandType())) {
                                found = true;
                                activeFastIterator.remove();
                                if (tmp != null) {
                                    card.fillStatus(tmp);
                                }
                                if (cardList.binding == null) {
                                    cardList.binding = new CardListResult.CardGroup();
                                }
                                if (cardList.binding.fast == null) {
                                    cardList.binding.fast = new ArrayList<HotelCard>(5);
                                    // bindingFastCards is repointed only when the list is created
                                    // here; otherwise it is expected to hold binding.fast already.
                                    bindingFastCards = cardList.binding.fast;
                                }
                                if (cardList.binding != null) {
                                    cardList.binding.fast.add(0, card);
                                }
                                // Before any adapter exists, checking the fast button fires the
                                // switch's checked-change listener when the selection changes;
                                // otherwise the list is refreshed in place.
                                if (cardAdapter == null) {
                                    switchView.check(R.id.fast_rb);
                                } else {
                                    if (emptyView != null) {
                                        cardListView.removeHeaderView(emptyView);
                                    }
                                    cardAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    // The high group is searched only if the fast group had no match.
                    if (!found && ListUtils.size(cardList.canbinding.high) > 0) {
                        Iterator activeHighIterator = cardList.canbinding.high.iterator();
                        while (activeHighIterator.hasNext()) {
                            HotelCard tmp = (HotelCard) activeHighIterator.next();
                            if (TextUtils.equals(tmp.getBrandType(), card.getBrandType())) {
                                activeHighIterator.remove();
                                if (tmp != null) {
                                    card.fillStatus(tmp);
                                }
                                if (cardList.binding == null) {
                                    cardList.binding = new CardListResult.CardGroup();
                                }
                                if (cardList.binding.high == null) {
                                    cardList.binding.high = new ArrayList<HotelCard>(5);
                                    bindingHighCards = cardList.binding.high;
                                }
                                if (cardList.binding != null) {
                                    cardList.binding.high.add(0, card);
                                }
                                if (cardAdapter == null) {
                                    switchView.check(R.id.high_rb);
                                } else {
                                    if (emptyView != null) {
                                        cardListView.removeHeaderView(emptyView);
                                    }
                                    cardAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }
                // A non-null card then opens its detail screen with the flag set to true.
                if (card != null) {
                    MemberCardDetailActivity.start(this, card, true);
                }
            } else if ((ListUtils.size(bindingHighCards) <= 0) && (ListUtils.size(bindingFastCards) <= 0)) {
                closeActivity();
                return;
            }
            // Otherwise the panel slides down by its own height over 300 ms, and
            // MemberCardAnimationListener receives the animation's callbacks.
            Animation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, bindContainer.getHeight());
            anim.setDuration(300);
            anim.setAnimationListener(new MemberCardAnimationListener(this));
            bindContainer.startAnimation(anim);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (bindContainer.getVisibility() == View.VISIBLE) {
                // Back closes the open bind panel instead of the screen
                if (bindFragment != null) {
                    ((MemberCardActivity) bindFragment.getActivity()).updateCardBinding(null, bindFragment.bindChanged);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With header and footer views added, ListView wraps the adapter, so header and footer
        // positions yield the null data passed when they were added; the null check skips those
        // rows and unbound cards.
        HotelCard card = (HotelCard) parent.getAdapter().getItem(position);
        if (card != null && card.isBind()) {
            MemberCardDetailActivity.start(this, card, false);
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected final String getPageName() {
        return "bindcard";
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
        // Failures while unregistering or cancelling are swallowed; super.onDestroy has already
        // run.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            if (loader != null) {
                loader.cancel();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public final void closeActivity() {
        // Coming from source 1, closing starts MainActivity and finishes this screen instead of
        // the normal back transition.
        if (sourceMode == 1) {
            MainActivity.startMainActivity(this);
            finish();
        } else {
            super.closeActivity();
            ActivityAnimator.overrideBackTransition(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with request code 1 are handled; case 1 then falls into default, which
        // only breaks.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        HotelCard card = (HotelCard) data.getSerializableExtra("card");
                        // A card returned bound replaces, in place, the entry with the same brand
                        // type in the shown group.
                        if (card.isBind()) {
                            if (card != null && currentCards != null) {
                                for (int i = 0; i < currentCards.size(); i++) {
                                    HotelCard tmp = currentCards.get(i);
                                    if (TextUtils.equals(card.getBrandType(), tmp.getBrandType())) {
                                        currentCards.set(i, card);
                                        if (cardAdapter != null) {
                                            cardAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } else if (cardList.binding != null && card != null) {
                            boolean found = false;
                            if (ListUtils.size(cardList.binding.fast) > 0) {
                                Iterator activeFastIterator = cardList.binding.fast.iterator();
                                while (activeFastIterator.hasNext()) {
                                    HotelCard tmp = (HotelCard) activeFastIterator.next();
                                    if (TextUtils.equals(tmp.getBrandType(), card.getBrandType())) {
                                        // Example: binding.fast [X, C] with card X returned
                                        // unbound leaves binding.fast as [C] and puts X at index 0
                                        // of canbinding.fast.
                                        activeFastIterator.remove();
                                        if (tmp != null) {
                                            card.fillStatus(tmp);
                                        }
                                        found = true;
                                        if (cardList.canbinding == null) {
                                            cardList.canbinding = new CardListResult.CardGroup();
                                        }
                                        if (cardList.canbinding.fast == null) {
                                            cardList.canbinding.fast = new ArrayList<HotelCard>(5);
                                            canBindFastCards = cardList.canbinding.fast;
                                        }
                                        if (cardList.canbinding != null) {
                                            cardList.canbinding.fast.add(0, card);
                                        }
                                        // refreshCardList re-reads the selected group, so a group
                                        // emptied here gets its empty-state header.
                                        refreshCardList();
                                        break;
                                    }
                                }
                            }

                            if (!found && ListUtils.size(cardList.binding.high) > 0) {
                                Iterator activeHighIterator = cardList.binding.high.iterator();
                                while (activeHighIterator.hasNext()) {
                                    HotelCard tmp = (HotelCard) activeHighIterator.next();
                                    if (TextUtils.equals(tmp.getBrandType(), card.getBrandType())) {
                                        activeHighIterator.remove();
                                        if (cardList.canbinding == null) {
                                            cardList.canbinding = new CardListResult.CardGroup();
                                        }
                                        if (cardList.canbinding.high == null) {
                                            cardList.canbinding.high = new ArrayList<HotelCard>(5);
                                            canBindHighCards = cardList.canbinding.high;
                                        }
                                        if (cardList.canbinding != null) {
                                            cardList.canbinding.high.add(0, card);
                                        }
                                        refreshCardList();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Opens with mode 0, so a bind from the panel opens the card's detail screen instead of
     * closing this one.
     */
    public static void startMemberCard(Activity context) {
        Intent intent = new Intent(context, MemberCardActivity.class);
        context.startActivity(intent);
        ActivityAnimator.overrideLeftTransition(context);
    }

    /**
     * mode 1 makes a finished bind post BooleanFlagHolder and close the screen.
     */
    public static void startMemberCardForBind(Activity context) {
        Intent intent = new Intent(context, MemberCardActivity.class);
        intent.putExtra("mode", 1);
        context.startActivity(intent);
        ActivityAnimator.overrideLeftTransition(context);
    }
}
