/*
 * Supplies one zoomable image view per message to the photo pager. The view itself is the page
 * key, so isViewFromObject compares identities and destroyItem removes that same view. The image
 * URL depends on the message type, and a thumbnail is used when no URL is found.
 */
package com.selvavik.hotel.view.consumerservice;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.widget.ZoomableImageView.PhotoView;

import java.util.List;

/**
 *  客服与反馈图片放大查看界面PagerAdapter
 *
 */
final class PhotoPagerAdapter extends PagerAdapter {

	/**
	 * 图片数组信息
	 */
	private List<ConsumerServiceMsgModel> msgs;
	/**
	 * Taken from the caller's default-image extra; only values above zero are passed to
	 * setDefaultImage.
	 */
	private int displayWidth;

	public PhotoPagerAdapter(List<ConsumerServiceMsgModel> msgs, int displayWidth) {
		this.msgs = msgs;
		this.displayWidth = displayWidth;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return msgs == null ? 0 : msgs.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PhotoView imageView = new PhotoView(container.getContext());

		ConsumerServiceMsgModel msg = msgs.get(position);
		if (msg != null) {
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			String url = "";
			// Server images ("image") use imgurl, while the user's own images ("user_image") store
			// their path in text. Any other type, or an empty value, falls back to the thumbnail.
			if (TextUtils.equals(msg.getMsgtype(), "image")) {
				url = msg.getImgurl();
			} else if (TextUtils.equals(msg.getMsgtype(), "user_image")) {
				url = msg.getText();
			}

			if (TextUtils.isEmpty(url)) {
				url = msg.getThumb();
			}

			if (displayWidth > 0) {
				imageView.setDefaultImage(Integer.valueOf(displayWidth));
			} 
			
			imageView.setupZoom();
			imageView.zoomDuration = 900;
			imageView.setImageUrl(url);
			// Each page gets its own listener holding this adapter, its message and its view.
			imageView.setImageLoadListener(new PhotoTapListener(this, msg, imageView));
		}
		return imageView;
	}
}
