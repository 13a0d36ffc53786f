/*
 * Shows the signed-in user's name and a wallet menu built from a task-loaded UserWallet. onCreate
 * fills the header, registers on the default EventBus and starts a load. The load callback, login
 * events and pull results then refresh the list or the card badge. Each row carries its ItemModel
 * as a tag, which onClick uses to route by type and refreshCardCount uses to find the card row.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.event.LoginEvent;
import com.selvavik.hotel.model.ItemModel;
import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserWallet;
import com.selvavik.hotel.task.PullResultEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextItem;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

public class UserWalletActivity extends InnActivity implements View.OnClickListener {
	
	@InjectView(id = R.id.titlebar)
	TitleBar titleBar;
	@InjectView(id = R.id.mNetBaseContainer)
	NetBaseContainer netContainer;
    @InjectView(id = R.id.content_view)
    View contentView;

    @InjectView(id=R.id.head_icon)
	RemoteImageView headIcon;
	@InjectView(id=R.id.name_tv)
	TextView nameView;
	@InjectView(id=R.id.itemviewgroup)
	ViewGroup itemContainer;
	
	/**
	 * Read by showWalletContent and refreshCardCount, both of which do nothing while it or its
	 * list is null.
	 */
	UserWallet wallet;

	// Fills the item list from the loaded wallet.
	static void showWalletContent(UserWalletActivity activity) {
		// When the wallet is null or its list is empty this returns without touching any view.
		if (activity.wallet != null && ListUtils.size(activity.wallet.walletList) > 0) {
			activity.netContainer.hideError();
			activity.contentView.setVisibility(View.VISIBLE);
			int count = ListUtils.size(activity.wallet.walletList);
			if (count > 0) {
				// Old rows are cleared first so a repeated call does not duplicate them.
				activity.itemContainer.removeAllViews();
				activity.itemContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < count; i++) {
					ItemModel model = activity.wallet.walletList.get(i);
					// Rows are added only for suitable items, but the separator test below uses
					// the list index; with three items where the last is unsuitable, the first two
					// both get a separator.
					if (model.isTypeSuitable()) {
						InnTextItem itemView = new InnTextItem(activity);
						itemView.setTitle(model.name);
						itemView.setOnClickListener(activity);
						itemView.setIcon(model.icon);
						if (model.note != null) {
							itemView.setRightText(model.note.name);
							try {
								itemView.setRightTextColor(Color.parseColor(model.note.color));
							} catch (Exception e) {
								// an invalid color keeps the default note color
							}
						}
						// The tag links the row back to its model for onClick and for
						// findViewWithTag in refreshCardCount.
						itemView.setTag(model);
						activity.itemContainer.addView(itemView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						if (i != count - 1) {
							View line = LayoutInflater.from(activity).inflate(R.layout.sepline_view,
									activity.itemContainer, false);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							// Indents the separator by 53dp, converted to pixels for the screen's
							// density.
							params.leftMargin = DensityUtils.dpToPx(activity, 53.0F);
							activity.itemContainer.addView(line, params);
						}
					}
				}
			} else {
				activity.itemContainer.setVisibility(View.GONE);
			}
		}
	}

	// Reloads the wallet.
	static void retryLoad(UserWalletActivity activity) {
		activity.loadWallet(true);
	}
	
	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userwallet_actiivty);
		
		titleBar.makeBackgroundTransparent();
		titleBar.setLeftClickListener(new UserWalletClickListener(this));
		
		headIcon.setCircleShape();
		
		// The name wins over the phone, which is shown formatted; when both are empty a fixed
		// prompt label is shown instead.
		User user = PrefsUtil.getUser();
		if (AppConfig.isLoggedIn()) {
			if(TextUtils.isEmpty(user.getName()) && TextUtils.isEmpty(user.getPhone())){
				nameView.setVisibility(View.VISIBLE);
				nameView.setText("完善资料");
			}else {
				if(!TextUtils.isEmpty(user.getName())) {
					nameView.setVisibility(View.VISIBLE);
					nameView.setText(user.getName());
				} else if(!TextUtils.isEmpty(user.getPhone())) {
					nameView.setVisibility(View.VISIBLE);
					nameView.setText(ListUtils.formatPhone(user.getPhone()));
				} else {
					nameView.setVisibility(View.GONE);
				}
			}		
			headIcon.setImageResource(R.drawable.usercenter_head);
		} else {
			// Logged-out users see a fixed label in the name slot.
			nameView.setVisibility(View.VISIBLE);
			nameView.setText("登录");
			headIcon.setImageResource(R.drawable.usercenter_head);
		}
		
		// Registering before the first load lets login and pull-result events reach this activity;
		// onDestroy unregisters to pair with it.
		EventBus.getDefault().register(this);
		loadWallet(true);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(LoginEvent event) {
		loadWallet(false);
	}

	public void onEventMainThread(PullResultEvent event){
		refreshCardCount();
	}

	final void refreshCardCount() {
		if(wallet == null || wallet.walletList == null) return;
		// Finds the item matched by WalletItemMatcher for the "card" key, then shows the
		// "sharecard" pull count as the row's corner badge, or clears the badge when there is no
		// model or the count is zero.
		ItemModel card = ListUtils.find(wallet.walletList, new WalletItemMatcher(this), "card");
		
		if(card != null){
			PullModel pullModel = PullTaskManager.getInstance().get("sharecard");
			// findViewWithTag compares each view's tag with equals, and here it finds the same
			// ItemModel that was set while building the rows.
			InnTextItem itemView =  (InnTextItem)itemContainer.findViewWithTag(card);
			if (itemView != null) {
				if(pullModel != null && pullModel.getCount() > 0){
					itemView.setAngleText(String.valueOf( pullModel.getCount()));
				}else{
					itemView.setAngleText("");
				}
			}
		}
	}
	
	private void loadWallet(boolean init){
		
		// The callback receives the init flag; the content view stays hidden behind the loading
		// state until the callback runs.
		WalletLoadTask task = new WalletLoadTask(this);
		task.addCallback(new WalletLoadCallback(this,init));
		TaskManager.getInstance().execute(task);
		netContainer.showLoading();
		contentView.setVisibility(View.GONE);
	}
	
    @Override
    public void onClick(View v) {
    	ItemModel item = (ItemModel) v.getTag();
    	if(item != null) {
    		// Type "wallet" opens the balance screen, "card" and "url" open the item's url in the
    		// web view, and any other type does nothing.
    		if(TextUtils.equals(item.type, "wallet")){
    			UserBalanceActivity.start(this);
    		} else if(TextUtils.equals(item.type, "card")){
    			WebViewActivity.openUrl(this,item.url);
				// Resets the "sharecard" pull entry that refreshCardCount reads for the badge.
				PullTaskManager.getInstance().reset("sharecard");
    		} else if(TextUtils.equals(item.type, "url")){
    			WebViewActivity.openUrl(this,item.url);
    		}
    	}	
    }

    @Override
	public final void closeActivity() {
		super.closeActivity();
		ActivityAnimator.overrideRightTransition(this);
	}
    
    public static void start(Context context) {
        Intent intent = new Intent(context, UserWalletActivity.class);
        context.startActivity(intent);
        ActivityAnimator.overrideBackTransition(context);
    }
}
