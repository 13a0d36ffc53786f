/*
 * Searches for hotels around a SearchOption's location. fetchData tries HotelCache first; on a
 * miss it calls the search API, computes each hotel's distance and caches the result, posting UI
 * work through InnmallApp. postResult then dismisses the progress dialog and stores the option and
 * hotels on HotelSearchActivity. It either refreshes the visible fragment or shows an empty or
 * error view. SearchProgressRunnable and SearchRetryClickListener reach back into this task's
 * progressDialog2 and activity fields.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.HotelCache;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

// 进行搜索
final class HotelSearchTask extends AsyncDialogTask {
	
	final HotelSearchActivity activity;
	HotelSearchActivity.SearchOption searchOption;
	CustomProgressDialog progressDialog2;
	
	protected Object fetchData() {
		Hotels hotels = null;

		// Without a location or check-in date nothing is searched and null is returned, which
		// postResult handles as an error.
		if (searchOption == null || searchOption.loc == null || TextUtils.isEmpty(searchOption.in)) {
			return hotels;
		}
		
		// Content is hidden only when the list tab is checked and its fragment is visible.
		if (activity.radioButtons[0].isChecked() 
		        && !activity.fragments[0].isHidden()) {
            // fetchData runs on a worker thread; the views are changed on the UI thread.
            InnmallApp.getInstance().post(new SearchHideContentRunnable(activity));
        }
		
		HotelCache hotelCache = HotelCache.getInstance(InnmallApp.getInstance());
		// 尝试先从缓存中读取
		hotels = hotelCache.getHotelsNear(searchOption.loc.getLatitude(),
				searchOption.loc.getLongitude(), searchOption.in);
		
		// 不存在，再到网络读取
		if (hotels == null) {
			
			// The dialog is created on the main thread by SearchProgressRunnable, which stores it
			// in progressDialog2 for postResult to dismiss.
			if (searchOption.showDialog) {
				// 显示搜索的对话框						                    
                InnmallApp.getInstance().post(new SearchProgressRunnable(this));
            }
			
			hotels = InnmallApi.searchHotelsSpeed(
					String.valueOf(searchOption.loc.getLatitude()),
					String.valueOf(searchOption.loc.getLongitude()),
					searchOption.in, searchOption.out, "10");
			
			// 计算每个hotel的距离
			ChannelTypeUtil.calculateDistances(hotels.getHotels(),
					searchOption.loc.getLatitude(), searchOption.loc.getLongitude());
			
			// Only network results are saved, and distances are computed first, so cached hotels
			// already carry them.
			hotelCache.saveHotels(hotels);
		}
        return hotels;
	}
	
	protected void postResult(Object result) {
		Hotels hotels = (Hotels) result;
		
		// The dialog is dismissed on every outcome, before any view changes.
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
		
		if (hotels != null && hotels.getStat() == 1) {
			this.activity.setContentVisible(true);
			
			// 保存起来
			this.activity.searchOption = searchOption;
			this.activity.hotels = hotels;
							
			// 开始绘制的酒店
			this.activity.beginDrawHotels();
			
			if (this.activity.hotels.getHotels() != null 
					&& this.activity.hotels.getHotels().size() > 0) {
				
				this.activity.showResults(true);
				// 刷新数据
				this.activity.refreshViews();
				
				//重新请求天气信息				
				this.activity.requestForWeatherInfo(searchOption.loc);
				
				
				// Only list mode, viewMode 0, gets an explicit fragment refresh here.
				switch (this.activity.viewMode) {
				case 0:
					((HotelListFragment)this.activity.fragments[0]).refresh();
					
					break;
				default:
					break;
				}
				
			}else {
				// 如果是地图模式，没有数据显示了~
				if (this.activity.radioButtons[1].isChecked()) {
                    // In map mode the toast appears only when the map fragment is visible, but the
                    // map is always given null hotels to show the empty state.
                    if (!this.activity.fragments[1].isHidden()) {
                        ToastUtil.showToastWithDuration(this.activity, "当前位置没有酒店~", ToastUtil.durationShort).show();
                    }
                    
                    // 显示空，对应的效果
                    ((HotelMapFragment)this.activity.fragments[1]).showHotels(null,this.activity.searchOption);
                    
                // 列表视图时，显示空视图
                }else if(this.activity.radioButtons[0].isChecked()) {
                    ((HotelListFragment)this.activity.fragments[0]).
                    showEmptyView();

                }
			}
			
		}else {
			// The server message is preferred; a null result or empty message falls back to
			// ExceptionMessages.
			String msg = hotels != null ? hotels.getMsg() : "";
			
			if (TextUtils.isEmpty(msg)) {
				msg = ExceptionMessages.getSilentErrorMessage(this.activity, exception);
			}
			
			// 显示错误提示
			this.activity.showErrorView(msg, new SearchRetryClickListener(this));
		}
	}
	
	public HotelSearchTask(HotelSearchActivity searchActivity, Context context,
			HotelSearchActivity.SearchOption searchOption) {
		super(context, false);
		this.activity = searchActivity;
		this.searchOption = searchOption;
	}

	// Hides the result page while a list search loads.
	static final class SearchHideContentRunnable implements Runnable {
		final HotelSearchActivity activity;

		SearchHideContentRunnable(HotelSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.hideContent();
		}
	}
}
