/*
 * Shows card numbers grouped in fours: whenever text longer than four characters does not already
 * match the grouped pattern, its spaces are removed, one is put after every fourth character, and
 * the text is set again.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvavik.hotel.webhacker.RegexUtils;

public class BankNumTexTView extends TextView{

	public BankNumTexTView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BankNumTexTView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if(text==null)return;
		if(getText().length()>4){
			String matcher= RegexUtils.match(text.toString(),"^([^\\s]{4}\\s)+[^\\s]{1,4}$");
			if(TextUtils.isEmpty(matcher)){
				StringBuilder builder = new StringBuilder();
				int count=0;
				for(int i=0;i<text.length();i++){
					char c = text.charAt(i);
					if(c!=' '){
						builder.append(c);
						count++;
						if(count%4==0){
							builder.append(" ");
						}
					}
				}
				// Drops the space added after a full final group, e.g. "12345678" builds "1234
				// 5678 " and ends as "1234 5678", which matches the pattern, so the re-entrant
				// call stops.
				if(builder.length()>0&&builder.charAt(builder.length()-1)==' '){
					builder.deleteCharAt(builder.length()-1);
				}
				setText(builder);
			}
		}
	}
}
