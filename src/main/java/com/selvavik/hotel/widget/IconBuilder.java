/*
 * Fluent builder contract for text icons: each setter returns the builder, and withShape moves on
 * to shape selection.
 */
package com.selvavik.hotel.widget;

import android.graphics.Typeface;

public interface IconBuilder {
	IconBuilder setBorderColor(int color);

	IconBuilder setBold();

	IconBuilder setTypeface(Typeface typeface);

	/**
	 * 将图标尺寸重置为默认值。
	 */
	IconBuilder resetIconSize();

	ShapeBuilder withShape();
}
