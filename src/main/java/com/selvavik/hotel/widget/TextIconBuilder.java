/*
 * Mutable builder that serves as both IconBuilder and ShapeBuilder, so withShape and rect return
 * the same object and every chained call edits one set of fields. buildCircle switches the shape
 * to an oval, stores the text and its colour, and then passes the builder itself to a new
 * TextIconDrawable.
 */
package com.selvavik.hotel.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public final class TextIconBuilder implements IconBuilder, ShapeBuilder {

	TextIconBuilder(byte marker) {
		this();
	}

	private TextIconBuilder() {
	}

	String text = "";

	int textColor = -7829368;

	int backgroundColor = Color.WHITE;

	public float textSize;
	/**
	 * -1 is the value that resetIconSize restores.
	 */
	public int iconSize = -1;
	int strokeWidth = 0;
	int strokeColor = Color.WHITE;
	/**
	 * Starts as a rectangle; only buildCircle replaces it, and rect() leaves it as it is.
	 */
	RectShape shape = new RectShape();
	Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

	Paint.Align alignment = Paint.Align.CENTER;
	int borderColor = Color.WHITE;
	boolean bold = false;
	boolean underline = false;

	@Override
	public final IconBuilder resetIconSize() {
		iconSize = -1;
		return this;
	}

	@Override
	public final IconBuilder setTypeface(Typeface typeface) {
		this.typeface = typeface;
		return this;
	}

	@Override
	public final IconBuilder setBorderColor(int color) {
		borderColor = color;
		return this;
	}

	@Override
	public final IconBuilder setBold() {
		bold = true;
		return this;
	}

	@Override
	public final IconBuilder rect() {
		return this;
	}

	@Override
	public final ShapeBuilder withShape() {
		return this;
	}

	@Override
	public final TextIconDrawable buildCircle(String text, int color) {
		shape = new OvalShape();
		textColor = color;
		this.text = text;
		return new TextIconDrawable(this, (byte) 0);
	}

}
