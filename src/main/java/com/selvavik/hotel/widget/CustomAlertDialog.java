/*
 * Builds an alert dialog from one of two inflated layouts, selected by the theme argument. A
 * title, content text, option list or custom view and up to two buttons are revealed only when
 * their setters are called. The option list reads its rows from either a string array or a
 * ListProvider, depending on itemSource. Taps on the blank background dismiss the dialog unless
 * setCancelable(false) detaches that handler.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

public class CustomAlertDialog extends Dialog implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	/**
	 * 0 means the centered layout; any other theme value picks the bottom layout and style, but
	 * setCustomView and DialogItemAdapter treat only 1 specially.
	 */
	int dialogStyle;
	
	TextView titleView;
	View titleDivider;
	ViewGroup contentContainer;
	TextView contentView;
	ListView listView;
	View backgroundView;
	View buttonBar;
	TextView positiveButton;
	View buttonDivider;
	TextView negativeButton;
	
	/**
	 * Selects the row source for DialogItemAdapter: 0 reads items, 1 reads itemProvider.
	 */
	int itemSource;
	android.content.DialogInterface.OnClickListener itemClickListener;
	String[] items;
	ListProvider itemProvider;
    
    public CustomAlertDialog(Context context) {
        this(context, 0);
    }
    
    public CustomAlertDialog(Context context, int theme) {
        // Theme 0 uses R.style.customDialog; every other value uses R.style.customBottomDialog.
        super(context, theme == 0 ? R.style.customDialog : R.style.customBottomDialog);

        dialogStyle = theme;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;

        // 指定视图内容
        if(dialogStyle == 0){
	        view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_view, null);
        }
        else {
        	 view = LayoutInflater.from(context).inflate(R.layout.custom_bottomdialog_view, null);
        }
        
        //标题
        titleView = (TextView) view.findViewById(R.id.title_tv);
        // Scrolling movement lets a long title scroll inside the title view.
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleDivider = view.findViewById(R.id.title_sepLine);
        
        contentContainer = (ViewGroup) view.findViewById(R.id.content_view);
        // 内容区域
        contentView  = (TextView) view.findViewById(R.id.content_tv);
        // 选项列表区域
        listView = (ListView) view.findViewById(R.id.listview);
        // 按钮
        buttonBar = view.findViewById(R.id.btn_view);
        positiveButton = (TextView) view.findViewById(R.id.positive_btn);
        buttonDivider = view.findViewById(R.id.btn_sepLine);
        negativeButton = (TextView) view.findViewById(R.id.negtive_btn);
        
        // 空白背景
        backgroundView = view.findViewById(R.id.backbg);
        // The blank background is the view's own dismiss area; onClick dismisses when its id is
        // backbg.
        backgroundView.setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }
    
    // 是否允许点击空白区域取消
    @Override
    public void setCancelable(boolean flag) {
    	// Back-key cancelling is always turned off in the base dialog. The flag only decides
    	// whether the background tap listener stays attached.
    	super.setCancelable(false);
        if (flag) {
            backgroundView.setOnClickListener(this);
        } else {
            backgroundView.setOnClickListener(null);
        }
    }
    
    // 设定标题的InnmallApp资源id
    @Override
    public void setTitle(int titleId) {
        // The text is resolved through the application instance rather than the dialog's context.
        titleView.setText(InnmallApp.getInstance().getText(titleId));
        titleView.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
    }

    // 设定标题内容
    @Override
    public void setTitle(CharSequence title) {
    	titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
    }
    
    // 设定内容
    public final void setContent(CharSequence content){
    	contentContainer.setVisibility(View.VISIBLE);
    	contentView.setText(content);
    }
    
    // 设定取消动作
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }
    
    // 设定确定按钮
    public final void setPositiveButton(CharSequence text, final DialogButtonListener listener) {
    	buttonBar.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        // The divider appears only when both buttons are visible, so the two setters may be called
        // in either order.
        if(negativeButton.getVisibility() == View.VISIBLE) {
        	buttonDivider.setVisibility(View.VISIBLE);
        }
        
        positiveButton.setText(text);
        // The click listener passes 0 to the DialogButtonListener and does not dismiss the dialog
        // itself.
        positiveButton.setOnClickListener(new PositiveButtonClickListener(this, listener));
    }
    
    // 设定取消按钮
    public final void setNegativeButton(CharSequence text, final DialogButtonListener listener) {
    	buttonBar.setVisibility(View.VISIBLE);
    	negativeButton.setVisibility(View.VISIBLE);
        if(positiveButton.getVisibility() == View.VISIBLE) {
        	buttonDivider.setVisibility(View.VISIBLE);
        }
        
        negativeButton.setText(text);
        // The click listener passes 1 to the DialogButtonListener; dismissing is left to it.
        negativeButton.setOnClickListener(new NegativeButtonClickListener(this, listener));
    }
    
    // 设定自定义界面
    public final void setCustomView(View customView) {
        // Only dialogStyle 1 accepts a custom view; it replaces anything already in the content
        // container, at full width.
        if(dialogStyle == 1) {
        	contentContainer.removeAllViews();
        	contentContainer.addView(customView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    @Override
    public void show() {
    	// Exceptions from showing are logged and not rethrown, so callers get no signal that the
    	// dialog failed to appear.
    	try {
			super.show();
    	} catch (Exception e) {
			LogUtil.log("CustomAlertDialog", e.toString());
		}
    }
    
    @Override
    public void dismiss() {
    	try {
			super.dismiss();
    	} catch (Exception e) {
			LogUtil.log("CustomAlertDialog", e.toString());
		}
    }
    
    @Override
    public boolean isShowing() {
    	return super.isShowing();
    }

    // 设定选项列表
    public final void setItems(String[] itemArray, DialogInterface.OnClickListener clickListener) {
        // A null or empty array leaves the dialog unchanged, including any earlier list or
        // listener.
        if(ListUtils.size(itemArray) > 0) {
            items = itemArray;
            itemClickListener = clickListener;
            listView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            // A new adapter is made on each call; it reads items and itemSource from this dialog
            // when rows are drawn.
            listView.setAdapter(new DialogItemAdapter(this));
            listView.setOnItemClickListener(this);
            itemSource = 0;
        }
    }
    
    public final void setItemProvider(ListProvider provider, DialogInterface.OnClickListener clickListener) {
        itemProvider = provider;
        itemClickListener = clickListener;
        listView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        listView.setAdapter(new DialogItemAdapter(this));
        listView.setOnItemClickListener(this);
        // Switches DialogItemAdapter to the provider, whose getCount and getItemText supply the
        // rows.
        itemSource = 1;
    }
    
    // 选项列表点击应答
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
    	// The item listener is attached only by setItems or setItemProvider, which both store
    	// itemClickListener first; the row position is passed as which.
    	itemClickListener.onClick(this, index);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backbg:
            dismiss();
            break;

        default:
            break;
        }
    }
}
