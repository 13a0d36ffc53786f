/*
 * Image-load listener for one pager page. It keeps the adapter, the message and the view passed in
 * by PhotoPagerAdapter.instantiateItem as final fields, set once in the constructor.
 */
package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.widget.ImageLoadListener;
import com.selvavik.hotel.widget.ZoomableImageView.PhotoView;

/**
 * 图片视图的监听
 */
final class PhotoTapListener implements ImageLoadListener {

	final PhotoPagerAdapter adapter;
	final ConsumerServiceMsgModel model;
	final PhotoView view;

	PhotoTapListener(PhotoPagerAdapter adapter, ConsumerServiceMsgModel model, PhotoView imageView) {
		this.adapter = adapter;
		this.model = model;
		this.view = imageView;
	}


}
