/*
 * A search title bar that inflates its own layout into itself and then fills the annotated child
 * fields through ViewInjector. Callers configure it with chained setters that each return this.
 * The hint, touch and editor-action setters also make the search box and its container visible, so
 * calling any one of them reveals the search field. The clear button gets its listener and its
 * visibility from separate calls, and the getters expose the search box, its hint and its typed
 * text.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

/**
 * 搜索专用的标题栏
 * 
 * 
 */
public class AdwordsTitleBar extends RelativeLayout {

	/**
	 * Filled by ViewInjector in the constructor from the inflated layout; null until that call
	 * returns.
	 */
	@InjectView(R.id.imageview_adwords_titlebar_left)
	ImageView leftImage;
	@InjectView(R.id.auto_searchbox)
	AutoCompleteTextView searchBox;
	@InjectView(R.id.cleartext)
	ImageButton clearButton;
	@InjectView(R.id.fl_searchbox)
	View searchContainer;

	public AdwordsTitleBar(Context context) {
		this(context, null);
	}

	public AdwordsTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdwordsTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this as root and attachToRoot true returns this, so the injector searches
		// the title bar's own tree for the annotated ids.
		ViewInjector.injectViews(
				this,
				LayoutInflater.from(getContext()).inflate(
						R.layout.titlebar_view_adwords, this, true), 0);
	}

	public final AdwordsTitleBar setLeftButton(OnClickListener onClickListener) {
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(onClickListener);
		// Applies 50 dp of padding on all four sides, converted to pixels through the application
		// instance rather than this view's context.
		ViewUtils.setPadding(leftImage, ViewUtility.dpToPx(InnmallApp.getInstance(), 50.0F),
				ViewUtility.dpToPx(InnmallApp.getInstance(), 50.0F), ViewUtility.dpToPx(InnmallApp.getInstance(), 50.0F),
				ViewUtility.dpToPx(InnmallApp.getInstance(), 50.0F));
		return this;
	}

	public final AdwordsTitleBar addTextWatcher(TextWatcher textWatcher) {
		searchBox.addTextChangedListener(textWatcher);
		return this;
	}

	public final AdwordsTitleBar setHint(String hintText) {
		searchBox.setVisibility(View.VISIBLE);
		searchContainer.setVisibility(View.VISIBLE);
		searchBox.setHint(hintText);
		return this;
	}

	public final AdwordsTitleBar setTouchListener(
			OnTouchListener onTouchListener) {
		searchBox.setVisibility(View.VISIBLE);
		searchContainer.setVisibility(View.VISIBLE);
		searchBox.setOnTouchListener(onTouchListener);
		return this;
	}

	public final AdwordsTitleBar setEditorActionListener(
			TextView.OnEditorActionListener onEditorActionListener) {
		searchBox.setVisibility(View.VISIBLE);
		searchContainer.setVisibility(View.VISIBLE);
		searchBox.setOnEditorActionListener(onEditorActionListener);
		return this;
	}

	public final AdwordsTitleBar setClearClickListener(String miCode) {
		// The listener is handed this bar and the code string; what a click does is decided by
		// AdwordsClearListener.
		clearButton.setOnClickListener(new AdwordsClearListener(this, miCode));
		return this;
	}

	public final AdwordsTitleBar setClearVisible(boolean visible) {
		// Uses GONE rather than INVISIBLE, so a hidden clear button takes no space in the bar.
		clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public final AutoCompleteTextView getSearchBox() {
		return searchBox;
	}

	public final CharSequence getHintText() {
		return searchBox.getHint();
	}

	public final CharSequence getInputText() {
		return searchBox.getText();
	}
}
