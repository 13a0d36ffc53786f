/*
 * Shows the balance change history as a list. onCreate hides the content and runs a
 * UserBalanceDetailFetchTask with a UserBalanceDetailCallback. showDetail then builds the adapter
 * from the detail field once it is filled.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.belverix.android.R;

import java.util.List;

public class UserBalanceDetailActivity extends InnBaseActivity {

	@InjectView(id = R.id.list_view)
	ListView listView;
	
	/**
	 * Fetched history; stays null until a load delivers it.
	 */
	UserBalanceDetail detail;

	// 有明细数据时显示列表
	final void showDetail() {
		// An adapter is set only when there is at least one change entry. With a null detail or an
		// empty list, the list gets no adapter at all.
		if (detail != null && ListUtils.size(detail.change) > 0) {
			listView.setAdapter(new UserBalanceDetailAdapter(this));
		}
	}

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userbalance_detail_activity);
		setTitle("余额明细");
		setTitleClickListener(null);
		// The content stays hidden until the fetch callback handles the result.
		hideContent();
		UserBalanceDetailFetchTask queryTask = new UserBalanceDetailFetchTask(this);
		queryTask.addCallback(new UserBalanceDetailCallback(this));
		TaskManager.getInstance().execute(queryTask);
	}

	@Override
	public final void closeActivity() {
		super.closeActivity();
		ActivityAnimator.overrideRightTransition(this);
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, UserBalanceDetailActivity.class));
		ActivityAnimator.overrideBackTransition(context);
	}
}
