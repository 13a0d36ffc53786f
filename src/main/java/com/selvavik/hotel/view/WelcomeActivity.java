/*
 * Shows four intro pages in a pager with a page indicator, and leaves for the main screen when the
 * login button is pressed.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.NavigateView;
import com.belverix.android.R;

public class WelcomeActivity extends InnActivity implements View.OnClickListener {
	
	@InjectView(id = R.id.textpage)
	MViewPager viewPager;
	@InjectView(id=R.id.login_tv)
	TextView loginView;
	@InjectView(id=R.id.navigate_view)
	NavigateView navigateView;
	
	/**
	 * Its length gives the indicator's page count; both arrays hold four entries, and each text
	 * joins two parts with "###".
	 */
	static final int[] backgroundIds = new int[] {R.drawable.welcome_bg1, R.drawable.welcome_bg2,
												  R.drawable.welcome_bg3, R.drawable.welcome_bg4 };
	static final String[] introTexts = new String[]{ "品牌,值得信赖###我们只提供有品质保障的连锁酒店",
													 "官网特权,应有尽有###享受会员专属的价格、特惠和特殊房型",
													 "给你最合适的酒店###通过个性化算法,我们知道你需要什么",
													 "只需一个APP###国内唯一主流酒店全品牌合作商" };
	
	/**
	 * Here skipTask is only removed from the handler, in enterMain and onDestroy, so a pending
	 * post of it does not run after leaving.
	 */
	Runnable skipTask = new StartMainRunnable(this);
	Handler handler = new Handler();
	
	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		
		loginView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.round_yellow_ex_bg));
		navigateView.setVisibility(View.VISIBLE);
		loginView.setOnClickListener(this);
		
		ViewUtils.applyStyle(loginView);
		
		viewPager.setPageAdapter(new WelcomePagerAdapter(this));
		viewPager.setPageListener(new WelcomePageListener(this));
		navigateView.setCountAndIndex(backgroundIds.length, 0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_tv:
			enterMain();
			break;
		}
	}
	
	final void enterMain(){
		handler.removeCallbacks(skipTask);
		// Stores the current version name under "lastversion" before launching the main screen;
		// finish then drops this activity from the back stack.
		PrefsUtil.save(this, "lastversion", AppConfig.versionName);
		MainActivity.startMainActivity(this);
		finish();
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		handler.removeCallbacks(skipTask);
	}
}
