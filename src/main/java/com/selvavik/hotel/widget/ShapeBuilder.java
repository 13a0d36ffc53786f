package com.selvavik.hotel.widget;

/**
 * Final step of the chain: pick a shape and produce the drawable.
 */
public interface ShapeBuilder {

	IconBuilder rect();

	/**
	 * @param text 设置文本
	 * @param color 设置文本颜色
	 */
	TextIconDrawable buildCircle(String text, int color);

}
