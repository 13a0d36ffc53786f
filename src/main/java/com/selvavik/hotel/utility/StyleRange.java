/*
 * Holds one character style together with the start and end offsets where makeLinkSpannable
 * applies it, as exclusive-exclusive span bounds over the text after links are stripped.
 */
package com.selvavik.hotel.utility;

import android.text.style.CharacterStyle;

public final class StyleRange {
	public CharacterStyle style;
	public int start;
	public int end;

	public StyleRange(CharacterStyle style, int start, int end) {
		this.style = style;
		this.start = start;
		this.end = end;
	}
}
