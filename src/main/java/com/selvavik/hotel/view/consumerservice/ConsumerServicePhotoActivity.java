/*
 * Shows message images full screen in a pager. The intent supplies the list of message models, the
 * starting index and an optional default-image value. The title shows the position as
 * "current/total"; it is set here for the starting page and updated by PhotoPageListener on every
 * page change.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.widget.HackyViewPager;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 客服与反馈图片放大界面
 * 
 */
public class ConsumerServicePhotoActivity extends InnActivity {

	TitleBar titleBar;
	
	private ViewPager viewPager;
	private View changeMapLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumer_service_center_photo_activity);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setLeftClickListener(new PhotoBackListener(this));
		
		viewPager = (HackyViewPager) findViewById(R.id.hvp_consumer_service_center_photo);
		changeMapLayout = findViewById(R.id.ly_changemap);

		Intent intent = getIntent();
		ArrayList<ConsumerServiceMsgModel> models = (ArrayList<ConsumerServiceMsgModel>) intent
				.getSerializableExtra("INTENT_EXTRA_MODEL_ARRAYLIST");
		int mPosition = intent.getIntExtra("INTENT_EXTRA_MODEL_ARRAYLIST_POSITION", 0);
		// Defaults to -1 when absent; PhotoPagerAdapter only uses values above zero.
		int defaultImg = intent.getIntExtra("INTENT_EXTRA_MODEL_DEFAULT_IMG", -1);
		viewPager.setAdapter(new PhotoPagerAdapter(models, defaultImg));
		// The title is set directly after setCurrentItem because it is built from mPosition, not
		// from a page-change event.
		viewPager.setCurrentItem(mPosition);
		titleBar.setCenterText((CharSequence) formatPageIndicator(mPosition, models.size()));
	
		viewPager.setOnPageChangeListener(new PhotoPageListener(this, models));
	}

	@Override
	protected final String getPageName() {
		return "ConsumerServicePhotoActivity";
	}
	
	/**
	 * Uses File.separator, which is "/" on Android, as the joiner; current 0 of 5 images gives
	 * "1/5".
	 */
	static String formatPageIndicator(int current, int total) {
		StringBuilder builder = new StringBuilder();
		builder.append(current + 1).append(File.separator).append(total);
		return builder.toString();
	}
}
