/*
 * A two-tab header whose tabs are a pair of radio buttons over clickable areas, with a line
 * underneath that slides to the chosen half. A click on an area checks its radio, or calls
 * switchTab directly when that radio is already checked. Checking a radio triggers
 * onCheckedChanged, which calls switchTab. switchTab recolours the areas, unchecks the other radio
 * and animates the line over 400 ms.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.belverix.android.R;

public class CheckableHeadgroupFull extends RelativeLayout implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@InjectView(value = R.id.tv1)
	RadioButton leftRadio;
	@InjectView(value = R.id.tv2)
	RadioButton rightRadio;
	@InjectView(value = R.id.leftview)
	View leftView;
	@InjectView(value = R.id.rightview)
	View rightView;
	@InjectView(value = R.id.btmline)
	View bottomLine;
	@InjectView(value = R.id.moveline)
	MoveableContainer moveLine;
	/**
	 * Opaque white marks the selected area and opaque light grey the other one.
	 */
	int selectedColor = 0xffffffff;
	int normalColor = 0xffd4d4d4;

	public CheckableHeadgroupFull(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CheckableHeadgroupFull(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflated without a root and then added to this view, so the injector below finds the ids
		// inside this layout.
		ViewGroup mainView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.checkable_headgroup_full, null);
		addView(mainView);
		ViewInjector.injectViews(this, this, 0);
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		leftRadio.setOnCheckedChangeListener(this);
		rightRadio.setOnCheckedChangeListener(this);
	}

	private void switchTab(int index){
		// 目标滚动位置：左侧为0，右侧为半个宽度
		int targetX = getWidth()/2;
		bottomLine.getWidth();
		if(index==0){
			leftView.setBackgroundColor(selectedColor);
			rightView.setBackgroundColor(normalColor);
			// Unchecking the other radio calls onCheckedChanged with false, which does nothing.
			rightRadio.setChecked(false);
			targetX = 0;
		}else if (index == 1) {
			leftView.setBackgroundColor(normalColor);
			rightView.setBackgroundColor(selectedColor);
			leftRadio.setChecked(false);
		}else{
			return;
		}
		moveLine.setVisibility(VISIBLE);
		int scrollX = moveLine.getScrollX();
		// A negative scroll moves the line right. With width 720 and scrollX 0, choosing the right
		// tab gives dx -360 and ends at -360; choosing the left tab from there gives dx 360 and
		// ends at 0.
		int dx = -moveLine.getScrollX() - targetX;
		moveLine.scroller.startScroll(scrollX,0,dx,0,400);
		moveLine.invalidate();
		invalidate();
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
		if (compoundButton == leftRadio) {
			if (flag) {
				switchTab(0);
			}
		} else{
			if(flag)
				switchTab(1);
		}
	}

	private void onTabSelected(int pos) {
		if (pos == 0) {
			if (leftRadio.isChecked()) {
				switchTab(0);
			} else {
				leftRadio.setChecked(true);
			}
		} else {
			if (rightRadio.isChecked())
				switchTab(1);
			else
				rightRadio.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftview:
			onTabSelected(0);
			break;
		case R.id.rightview:
			onTabSelected(1);
			break;
		}
	}

}
