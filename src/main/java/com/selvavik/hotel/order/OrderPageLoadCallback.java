/*
 * Shows the result of an order-list load on OrderListActivity. A successful response updates the
 * since id and the footer, replaces the list on a pull refresh or appends to it on a tap, and
 * builds the adapter on first use. An empty page shows a toast or the no-order view. A failed
 * response shows an error view only when nothing is listed. A null result shows a toast when
 * orders are listed and the error view otherwise. On a pull refresh, both failure paths restore
 * the since id saved by OrderListPullRefreshListener.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

final class OrderPageLoadCallback implements TaskCallback, TaskListener {
	final OrderListActivity activity;

	OrderPageLoadCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	/** Added with addListener, so that it runs after the local orders are merged in. */
	@Override
	public final void onTaskResult(Object result, Exception e) {
		// Passes a null task; onTaskFinished never reads it.
		onTaskFinished(result, null, e);
	}

	@Override
	public final void onTaskFinished(Object result,
			AsyncDialogTask task, Exception e) {
		OrderListResult apiResult = (OrderListResult) result;
		// Any non-null result, successful or not, first removes the loading footer.
		if (apiResult != null) {
			// 移除尾部刷新视图
			if (this.activity.loadingView != null) {
				(this.activity.orderListView.getRefreshableView()).removeFooterView(activity.loadingView);
			}
			if (apiResult.getStat() == 1) {
				// There is no further page when the new since id is empty, unchanged or "0".
				// needRefresh then goes false, so LoadMoreClickListener only toasts. Example:
				// current "0" after a pull refresh and response "0" removes the more footer.
				if (TextUtils.isEmpty(apiResult.getSinceId()) ||
						this.activity.sinceId.equals
								(apiResult.getSinceId()) || "0"
						.equals(apiResult.getSinceId())) {
					this.activity.needRefresh = false;
					(this.activity.orderListView
						.getRefreshableView()).removeFooterView(this.activity.footerView);// 无数据, 移除尾部更多按钮
				} else {// 存在更多, 显示尾部视图
					this.activity.updateFooter();
				}
				// The since id is stored only after the check above, which compares against the
				// previous value.
				this.activity.sinceId = apiResult.getSinceId();
				LogUtil.debug("OrderListActivity",
						"sinceId:" + this.activity.sinceId);
				if (apiResult.getOrders() != null &&
						apiResult.getOrders().size() > 0) {
					this.activity.showContent();
					this.activity.noOrderView.setVisibility(View.GONE);
					this.activity.orderListView.setVisibility(View.VISIBLE);
					// A pull refresh replaces the list with the new page and a tap appends to it,
					// so the result's list grows page by page between pulls.
					if (this.activity.loadMode == RefreshMode.PULL) {
						this.activity.orderListView.onRefreshComplete();
						this.activity.result.setOrders(apiResult.getOrders());
					} else {
						if (this.activity.result.getOrders() == null) {
							this.activity.result.setOrders(apiResult.getOrders());
						} else {
							this.activity.result
								.getOrders()
								.addAll(apiResult.getOrders
										());
						}
					}
					// 构建适配器
					if (this.activity.adapter == null) {
						// The adapter is created once; after that it is only given the current
						// list and notified.
						this.activity.adapter = new OrderListAdapter
							(this.activity);
						this.activity.orderListView.setAdapter(this.activity.adapter);
					}
					this.activity.adapter.orders =
						this.activity.result.getOrders();
					this.activity.adapter.notifyDataSetChanged();// 刷新适配器
				} else if (this.activity.loadMode != RefreshMode.PULL &&
						this.activity.result.getOrders() != null &&
						this.activity.result.getOrders()
								.size() > 0) {
					// In TAP mode, an empty page with orders already listed only toasts and keeps
					// the list.
					ToastUtil.showToastWithDuration(this.activity,
							"\u60a8\u6ca1\u6709\u66f4\u591a\u8ba2\u5355\u4e86",
							ToastUtil.durationShort).show();
				} else {
					// An empty page with nothing listed, or from a pull refresh, switches to the
					// no-order view.
					if (this.activity.loadMode == RefreshMode.PULL) {
						this.activity.orderListView.onRefreshComplete();
						if (this.activity.result.getOrders() != null) {
							// On a pull refresh the held list is emptied and the adapter notified
							// before the no-order view shows. The adapter's orders field was set
							// to this same list.
							this.activity.result.getOrders().clear();
						}
						if (this.activity.adapter != null) {
							this.activity.adapter.notifyDataSetChanged();
						}
					}
					this.activity.showContent();
					this.activity.noOrderView.setVisibility(View.VISIBLE);
					this.activity.orderListView.setVisibility(View.GONE);
				}
			} else {
				// The failure text is the server's msg when it is non-empty, else a fixed default.
				String message = "\u52a0\u8f7d\u5931\u8d25~";
				if (!(TextUtils.isEmpty(apiResult.getMsg())))
					message = apiResult.getMsg();
				// The error view replaces the screen only when nothing is listed; with orders on
				// screen, a failed response shows no message at all.
				if (this.activity.adapter == null || this
						.activity.adapter.getCount() <= 0) {
					this.activity.showErrorView(message, new EmptyRetryClickListener(this
						.activity));
				}
				if (this.activity.loadMode == RefreshMode.PULL) {
					this.activity.orderListView.onRefreshComplete();
					// Restores the since id saved before the pull, since the pull had set it to
					// "0".
					this.activity.sinceId =
						this.activity.sinceIdHolder;
				}

			}

		} else {
			OrderListActivity listActivity = this.activity;
			this.activity.getString(R.string.unknow_exception);
			// A null result means the load failed; ExceptionMessages turns the exception into the
			// text shown.
			String message = ExceptionMessages.handleException
					(listActivity, e, false);
			if (this.activity.adapter != null && this.activity
					.adapter.getCount() > 0) {
				ToastUtil.showToastWithDuration(this.activity, message,
						ToastUtil.durationLong).show();
			} else {
				this.activity.showErrorView(message, new EmptyRetryClickListener
						(this.activity));
			}
			if (this.activity.loadMode == RefreshMode.PULL) {
				this.activity.orderListView.onRefreshComplete();
				this.activity.sinceId =
					this.activity.sinceIdHolder;
			}
		}

	}
}
