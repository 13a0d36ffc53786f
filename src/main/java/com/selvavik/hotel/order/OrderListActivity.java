/*
 * Shows the user's orders in a pull-to-refresh list and handles paging, merging and deletion.
 * onCreate wires the list listeners and the load-more footer, then starts the first load through
 * loadOrders, which runs an OrderListTask with callbacks that receive this activity. Local orders
 * wait in pendingOrders until mergePendingOrders places them by creation time. onActivityResult
 * updates the shared result list after the detail or login screens return. deleteOrder removes
 * local orders directly and sends a request for the others.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;
import com.selvavik.hotel.widget.InnToast;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListView;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderListActivity extends InnBaseActivity {

	@InjectView(value = R.id.orderList_lv)
	PullToRefreshListView orderListView;
	@InjectView(value = R.id.noOrder)
	View noOrderView;

	OrderListAdapter adapter;
	OrderPageLoadCallback listener;
	View footerView;
	View loadingView;
	/**
	 * Paging cursor for the next request; "0" requests the first page and also hides the load-more
	 * footer.
	 */
	int pageNumber = -1;

	boolean needRefresh = true;
	String sinceId = "0";
	String orderStatus = "4";
	RefreshMode loadMode;

	OrderListResult result;
	String sinceIdHolder;
	/**
	 * Orders not yet placed in the list; mergePendingOrders removes each one once it is inserted
	 * or found to be already present.
	 */
	ArrayList<Order> pendingOrders;

	@Override
	protected final String getPageName() {
		return "myorderlist";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listener = new OrderPageLoadCallback(this);
		// Read from the launch intent, but reset to "0" below when no result exists yet, so a
		// fresh screen always starts from the first page.
		sinceId = getIntent().getStringExtra("sinceId");
		setContentView(R.layout.order_list_activity);
		setTitle("我的订单");
		setTitleClickListener(null);
		(this.orderListView.getRefreshableView())
				.setOnItemClickListener(new OrderListItemClickListener(this));
		(this.orderListView.getRefreshableView()).setSelector(R.color.transparent);
		(this.orderListView.getRefreshableView()).setDividerHeight(0);
		(this.orderListView.getRefreshableView()).setDivider(getResources()
				.getDrawable(R.color.transparent));
		(this.orderListView.getRefreshableView()).setFooterDividersEnabled(false);
		(this.orderListView.getRefreshableView())
				.setOnItemLongClickListener(new OrderItemLongClickListener(
						this));
		// The footer is created below but only attached through updateFooter, so load-more appears
		// only once a later page exists.
		this.orderListView.setOnRefreshListener(new OrderListPullRefreshListener(this));

		// 加载更多
		footerView = LayoutInflater.from(this).inflate(
				R.layout.orderlist_footview, null);
		View moreOrder = footerView.findViewById(R.id.moreOrder);

		moreOrder.setBackgroundDrawable(ThemeResources.getDrawable(this,
				"inn_union_round_btn_fillstyle_selector",
				R.drawable.inn_union_round_btn_fillstyle_selector));
		moreOrder.setOnClickListener(new LoadMoreClickListener(this));

		if (result != null) {
			adapter.orders = result.getOrders();
			if (TextUtils.isEmpty(sinceId) || "0".equals(sinceId)
					|| result.getOrders() == null || result.getOrders().size() <= 0) {
				(orderListView.getRefreshableView()).removeFooterView(footerView);
			} else {
				updateFooter();
			}
		}

		// With no cached result, start from an empty result and the first page, and hide the
		// content until the task's callbacks respond.
		if (result == null) {
			result = new OrderListResult();
			sinceId = "0";
			loadMode = RefreshMode.TAP;
			loadOrders(false);
			hideContent();
		}
	}

	/**
	 * 加载订单
	 */
	public final void loadOrders(final boolean showProgress) {
		OrderListTask task = new OrderListTask(this, "正在获取订单列表", orderStatus,
				sinceId);
		// The progress flag is passed in by the caller; the initial load passes false and relies
		// on hideContent instead.
		task.setShowProgress(showProgress);
		task.setCheckActivityState(true);
		task.addCallback(new OrderListLoadCallback(this)); // runs first: merges local orders
		task.addListener(new OrderPageLoadCallback(this));
		TaskManager.getInstance().execute(task);
	}

	/**
	 * 订单是否是同单
	 */
	private static boolean isSameOrder(Order order1, Order order2) {
		// Identity is checked in order of strength: order id first, then external id with
		// check-in, then hotel id with check-in. Both orders need the stronger key before it is
		// used.
		boolean re = false;
		if (order1 != null && order2 != null) {
			if (!TextUtils.isEmpty(order1.getOrderId())
					&& !TextUtils.isEmpty(order2.getOrderId())) {

				re = TextUtils.equals(order1.getOrderId(), order2.getOrderId());
			} else if (!TextUtils.isEmpty(order1.getOutOid())
					&& !TextUtils.isEmpty(order2.getOutOid())) {

				// Slashes and dashes are stripped from check-in values so the same day written
				// with either separator compares equal.
				re = TextUtils.equals(order1.getOutOid(), order2.getOutOid())
						&& TextUtils
								.equals(
										order1.getCheckIn().replace("/", "")
												.replace("-", ""),
										order2.getCheckIn().replace("/", "")
												.replace("-", ""));
			} else {
				re = TextUtils.equals(order1.getHid(), order2.getHid())
						&& TextUtils
								.equals(
										order1.getCheckIn().replace("/", "")
												.replace("-", ""),
										order2.getCheckIn().replace("/", "")
												.replace("-", ""));
			}
		}
		return re;
	}

	/**
	 * req=1的订单详情返回 req=2的登陆界面返回
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 订单详情
				boolean deleteOrder = intent.getBooleanExtra("deleteOrder",
						false);

				Order order = (Order) intent.getSerializableExtra("order");
				// Matches by order id, or by isSameOrder for local orders, which may lack a server
				// id. Only the first match is removed or replaced, and the loop then stops.
				if (order != null && result != null
						&& result.getOrders() != null) {
					ArrayList<Order> list = result.getOrders();
					for (int i = 0; i < list.size(); i++) {
						Order temp = list.get(i);
						if (temp != null
								&& (TextUtils.equals(temp.getOrderId(),
										order.getOrderId()) || (temp
										.isLocalOrder() && isSameOrder(temp,
										order)))) {

							if (deleteOrder) // 如果删除
							{
								list.remove(i);
								adapter.orders = list;
								adapter.notifyDataSetChanged();
								break;
							}
							if (order != null) {
								list.set(i, order);
								adapter.orders = list;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
			case 2: // 登陆后
				if (intent != null
						&& intent.getBooleanExtra("loginSuccess", false)) {
					// Reloads without a progress dialog so orders tied to the newly logged-in
					// account replace the current list.
					loadOrders(false);
				}
				break;
			}
		}
	}

	final void updateFooter() {
		(this.orderListView.getRefreshableView()).removeFooterView(footerView);
		(this.orderListView.getRefreshableView()).addFooterView(footerView, null, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public final void closeActivity() {
		finish();
		// The exit transition is applied after finish so it replaces the default close animation.
		ActivityAnimator.overrideRightTransition(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static final void start(final Context context) {
		Intent intent = new Intent(context, OrderListActivity.class);
		context.startActivity(intent);
		// The slide transition needs an Activity; for other contexts the activity starts with the
		// default animation.
		if (context instanceof android.app.Activity) ActivityAnimator.overrideRightTransition((android.app.Activity) context);
	}

	/**
	 * 将待合并的订单按创建时间插入列表，已存在或已插入的从待合并列表中移除
	 */
	static void mergePendingOrders(OrderListActivity activity,
			ArrayList<Order> list, boolean hasMore) {
		// The list is assumed newest first by createTime string; an empty list just takes all
		// pending orders unchanged.
		if (list != null && activity.pendingOrders != null
				&& activity.pendingOrders.size() > 0) {
			if (list.size() <= 0) {
				list.addAll(activity.pendingOrders);
			} else {
				Iterator<Order> iterator = activity.pendingOrders.iterator();
				while (iterator.hasNext()) {
					Order order = iterator.next();
					String createTime = order.getCreateTime();
					boolean exists = false;
					int insertIndex = -1;
					for (int i = 0; i < list.size(); i++) {
						Order current = list.get(i);
						if (isSameOrder(current, order)) {
							exists = true;
						}
						String currentTime = current.getCreateTime();
						// Finds the first row not newer than the pending order. Example: times 09,
						// 05, 01 and pending 07 give index 1, so the result is 09, 07, 05, 01.
						if (insertIndex == -1
								&& currentTime.compareTo(createTime) <= 0) {
							insertIndex = i;
						}
					}
					if (insertIndex == -1) {
						// When the pending order is older than every row, it belongs after the
						// last loaded row.
						insertIndex = list.size();
					}
					if (!exists && insertIndex != -1) {
						boolean inserted;
						if (order != null && list != null && list.size() > 0
								&& insertIndex >= 0) {
							if (insertIndex < list.size()) {
								// 从插入位置起依次后移
								int size = list.size();
								// Inserts by shifting: each row moves down one slot, and the
								// displaced last row is appended after the loop.
								while (insertIndex < size) {
									Order shifted = list.get(insertIndex);
									list.set(insertIndex, order);
									insertIndex++;
									order = shifted;
								}
								if (order != null) {
									list.add(order);
									inserted = true;
								} else {
									inserted = false;
								}
							} else if (!hasMore) {
								list.add(order);
								inserted = true;
							} else {
								inserted = false;
							}
						} else {
							inserted = false;
						}
						if (inserted) {
							iterator.remove();
						}
					}
					// Orders already in the list are dropped from pending so later pages do not
					// add them twice.
					if (exists) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * 删除订单，本地订单直接删除，其余通过请求删除
	 */
	static void deleteOrder(OrderListActivity activity, Order order) {
		// Locally stored config bookings exist only on the device, so they are removed from the
		// store and the list without a network request.
		if (order.getBookingType() == Order.BOOKTYPE_CONFIG && order.isLocalOrder()) {
			LocalOrderStore.getInstance(InnmallApp.getInstance()).removeOrder(order);
			InnToast.makeText(activity, "删除订单成功", InnToast.LENGTH_SHORT)
					.show();
			ArrayList<Order> orders = activity.result.getOrders();
			if (orders != null) {
				orders.remove(order);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			// Server orders are deleted through a task. The callback gets the order, and the list
			// is not changed here.
			DeleteOrderTask task = new DeleteOrderTask(activity, order);
			task.addCallback(new DeleteOrderCallback(activity, order));
			TaskManager.getInstance().execute(task);
		}
	}
}
