/*
 * Counts a CountdownButton down once per second and keeps it unclickable meanwhile, sending each
 * value to the button's tickHandler. onPreExecute saves the current text and loads totalSeconds
 * when remainingSeconds is 0. onPostExecute re-enables the button and, unless cancelled, drops
 * queued ticks and restores the text. The button field must be assigned before the task runs.
 */
package com.selvavik.hotel.widget;

import android.os.Message;

import com.selvavik.hotel.task.BaseTask;

/*
 * 用于按钮倒计时，用以禁止重复操作
 */
final class CountdownTask extends BaseTask {
	
	/**
	 * 绑定按钮的引用
	 */
	CountdownButton button;
	
	CountdownTask() {}
	
    private Void runCountdown() {
        while (button.remainingSeconds > 0 && !isCancelled()) {
            Message msg = button.tickHandler.obtainMessage(1);
            msg.what = 1;
            // Post-decrement sends the value before lowering it: from 3 the messages carry 3, 2
            // and 1, and the loop ends at 0, so the next run starts again from totalSeconds.
            msg.obj = button.remainingSeconds--;
            
            button.tickHandler.sendMessage(msg);
            
            try {
                // 一个循环1秒钟
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            	// 不予处理
            }
        }
        
        return null;
    }
	
	@Override
	protected final void onPostExecute(Object result) {
		button.setClickable(true);
		
        if (!isCancelled()) {
        	button.tickHandler.removeMessages(1);
        	button.tickHandler.sendEmptyMessage(0);
        }
	}
	
	@Override
	protected final void onPreExecute() {
		button.setClickable(false);
		button.hintText = button.getText().toString();
		
        /*
         * 未设定剩余时间时使用默认总时间
         */
        if (button.remainingSeconds == 0) {
        	button.remainingSeconds = button.totalSeconds;
        }
	}

    @Override
    protected final Object doInBackground() {
        return runCountdown();
    }
}
