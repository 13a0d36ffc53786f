/*
 * One-method callback that receives a string when text is submitted.
 */
package com.selvavik.hotel.view;

public abstract interface TextSubmitCallback
{
	public abstract void onTextSubmitted(String text);
}
