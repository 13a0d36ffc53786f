package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.selvavik.hotel.webhacker.RegexUtils;

public class BankNumEditText extends InnEditText {

	public BankNumEditText(Context context) {
		super(context);
	}

	public BankNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BankNumEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}

	/**
	 * Regroups input into blocks of four separated by single spaces, e.g. "6222021234" → "6222
	 * 0212 34". setText calls back into this method. The regrouped text matches the pattern, so
	 * the second pass does nothing. The cursor goes back to the end, where typing goes on.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,int lengthBefore, int lengthAfter) {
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
				// Without this, a digit count that is a multiple of four would end in a space and
				// never match the pattern.
				if(builder.length()>0&&builder.charAt(builder.length()-1)==' '){
					builder.deleteCharAt(builder.length()-1);
				}
				setText(builder);
				setSelection(getText().length());
			}
		}
	}
	
	/**
	 * Strips the grouping spaces so callers receive digits only.
	 */
	@Override
	public final String getInputText() {
		 String text= super.getInputText();
		 if(!TextUtils.isEmpty(text)){
			 text = text.replace(" ","");
		 }
		return text;
	}
	
}
