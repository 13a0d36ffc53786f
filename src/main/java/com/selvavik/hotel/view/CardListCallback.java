/*
 * Handles the finished member-card list request for MemberCardActivity. On stat 1 it stores the
 * card lists on the activity and picks which card group to show. Otherwise it shows an error with
 * a refresh action.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

final class CardListCallback implements TaskCallback {
	final MemberCardActivity activity;
	CardListCallback(MemberCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTaskFinished(Object result, AsyncDialogTask asyncTask,
			Exception exception) {
		
		// A null result goes to the last else branch, which builds its message from the exception.
		CardListResult cardResult = (CardListResult) result;
		if (cardResult != null) {
			
			 if (cardResult.getStat() == 1) {
				 // 隐藏错误
				 this.activity.netContainer.hideLoading();
				 this.activity.contentView.setVisibility(View.VISIBLE);
				 
	        	this.activity.cardList = cardResult;
	        	
	        	// If binding or canbinding is absent, both of its lists become null instead of
	        	// throwing.
	        	this.activity.bindingFastCards = this.activity.cardList.binding != null ? this.activity.cardList.binding.fast : null;
	        	this.activity.bindingHighCards = this.activity.cardList.binding != null ? this.activity.cardList.binding.high : null;
	        	
	        	this.activity.canBindFastCards = this.activity.cardList.canbinding != null ? this.activity.cardList.canbinding.fast : null;
	        	this.activity.canBindHighCards = this.activity.cardList.canbinding != null ? this.activity.cardList.canbinding.high : null;
	                	
	        	this.activity.refreshPoints();
	            // Mode 1 skips group selection: cardGroupType becomes -1 and showBindPanel is
	            // called with false.
	            if (this.activity.mode == 1) {
	            	this.activity.cardGroupType = -1;
	                MemberCardActivity.showBindPanel(this.activity, false);
	                
	            }else {
	        		if (ListUtils.size(this.activity.bindingFastCards) > 0) {
	        			// The group is cleared first so that check(fast_rb) still reports a
	        			// change, and any checked-change listener still runs, even when fast_rb
	        			// was already checked.
	        			this.activity.switchView.clearCheck();
	        			this.activity.switchView.check(R.id.fast_rb);
	    				
	    			} else if (ListUtils.size(this.activity.bindingHighCards) > 0) {
	    				// Fast cards take precedence; the high group is chosen only when no fast
	    				// card is bound.
	    				this.activity.switchView.clearCheck();
	    				this.activity.switchView.check(R.id.high_rb);
	    				
	    			} else {
	    				/*没有已绑定的卡，隐藏Toggle view*/
	    				this.activity.cardGroupType = -1;
	    				MemberCardActivity.showBindPanel(this.activity, false);
	    			}
	            }
	            
			}else {
				String msg = cardResult.getMsg();
				
				if (TextUtils.isEmpty(msg)) {
					msg = "获取优惠卡列表失败~";
				}
				
				// The error view gets a ToolbarRefreshListener as its retry action, and the same
				// text is also shown as a long toast.
				this.activity.netContainer.showError(msg, new ToolbarRefreshListener(this.activity));
				
				ToastUtil.showToastWithDuration(this.activity, msg, ToastUtil.durationLong).show();
			}
		}else {
			// With no result at all the message comes from the exception and appears only in the
			// error view, without the toast used when stat is not 1.
			String errorMsg = ExceptionMessages.getErrorMessage(this.activity, exception);
			
			// 显示错误信息
			this.activity.netContainer.showError(errorMsg, new ToolbarRefreshListener(this.activity));
		}
	
	}
}
