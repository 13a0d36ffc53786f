/*
 * Shows a centered progress dialog with a message and optionally ties it to an AsyncDialogTask.
 * The message can be set before the layout exists; onCreate copies it into the text view. When a
 * task is present at show time, dismissing the dialog unregisters it and cancels the task through
 * ProgressDismissListener.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;
import com.belverix.android.R;

/*
 * 进度信息展示框
 */
public final class CustomProgressDialog extends Dialog implements
        android.view.View.OnClickListener {
    private Context context;
    private String message;
    
    TextView messageView;
    View backgroundView;
    AsyncDialogTask task;
    /**
     * Mirrors the last value passed to setCancelable.
     */
    boolean cancelable = true;

    public CustomProgressDialog(Context context, String message, AsyncDialogTask task) {
        super(context, com.belverix.android.R.style.customDialog);
        this.context = context;
        this.message = message;
        this.task = task;
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        // Touching outside does not cancel, although the back key may, since cancelable starts
        // true.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 指定视图内容
        setContentView(R.layout.customprogressdialog);
        // 空白背景
        backgroundView = findViewById(R.id.backbg);
        messageView = (TextView) findViewById(R.id.progressContent);
        messageView.setText(this.message);
    }

    public final void setTask(AsyncDialogTask forCallback) {
        task = forCallback;
    }
    
	@Override
	public final void setCancelable(boolean flag) {
		super.setCancelable(flag);
        cancelable = flag;
	}
	
    public final void setMessage(CharSequence tip) {
        message = tip != null ? tip.toString() : "";
        // Before onCreate the view is null; the stored message is applied when the view is
        // created.
        if (messageView != null) {
        	messageView.setText(tip);
        }
    }
    
    @Override
    public final void show() {
        try {
            super.show();
            // 定义对话框被取消时的应答
            if(task != null) {
                setOnDismissListener(new ProgressDismissListener(this));
            }
        } catch (Exception e) {

        }
    }
    
    @Override
    public final void dismiss() {
    	try {
			super.dismiss();
		} catch (Exception e) {
			LogUtil.log("CustomProgressDialog", e.toString());
		}
    }
    
    public final void hideBackground() {
    	// Null before onCreate, so these calls do nothing until the layout exists.
    	if (backgroundView != null) {
    		backgroundView.setVisibility(View.INVISIBLE);
    	}
    }
    
    public final void showBackground() {
    	if (backgroundView != null) {
    		backgroundView.setVisibility(View.VISIBLE);
    	}
    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {
        default:
            break;
        }
    }

}
