/*
 * Handles a choice in the navigation dialog built by ViewUtility.navigateToHotel. The adapter's
 * row type decides between opening the street view screen and launching a map app. For a map app,
 * the package name selects which of the four prebuilt URIs is used. The adapter, hotel and URIs
 * are fixed at construction, and the dialog is dismissed after every click, whichever branch ran.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.StreetViewActivity;
import com.selvavik.hotel.view.adapters.ResolveInfoAdapter;
import com.selvavik.hotel.widget.ToastUtil;

import java.net.URISyntaxException;

final class MapAppClickListener implements DialogInterface.OnClickListener {

    final ResolveInfoAdapter adapter;
    final Activity activity;
    final Hotel hotel;
    final String googleUri;
    final String baiduUri;
    final String amapUri;
    final String fallbackUri;

    MapAppClickListener(ResolveInfoAdapter adapter, Activity activity,
                        Hotel hotel, String googleUri, String baiduUri, String amapUri, String fallbackUri){

        this.adapter = adapter;
        this.activity = activity;
        this.hotel = hotel;
        this.googleUri = googleUri;
        this.baiduUri = baiduUri;
        this.amapUri = amapUri;
        this.fallbackUri = fallbackUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row type 2 starts the street view screen for the hotel. Any other type is read as a
        // ResolveInfo from the adapter at the same position.
        int itemType = adapter.getItemViewType(which);
        // 2: 街景
        if (itemType == 2) {
            StreetViewActivity.start(activity, hotel);
        } else {
            ResolveInfo ri = (ResolveInfo) adapter.getItem(which);
            String packageName = ri.activityInfo.packageName;//地图应用包名
            // Google Maps receives the geo URI carrying the encoded hotel label, with the intent
            // pinned to that package so no chooser appears.
            if (TextUtils.equals(packageName,"com.google.android.apps.maps")){
                Intent googleMapIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleUri));
                googleMapIntent.setPackage(packageName);
                activity.startActivity(googleMapIntent);
            } else if (TextUtils.equals(packageName, "com.baidu.BaiduMap")) {
                Intent baiduMapIntent = null;
                try {
                    // The Baidu and Amap URIs are parsed as intent URIs. A syntax error leaves the
                    // intent null, so nothing starts and the dialog just closes. An
                    // ActivityNotFoundException instead shows a long toast saying the installed
                    // map version is not supported.
                    baiduMapIntent = Intent.getIntent(baiduUri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (baiduMapIntent != null) {
                    try {
                        activity.startActivity(baiduMapIntent);
                    } catch (ActivityNotFoundException e) {
                    	ToastUtil.showToastWithDuration(activity,"对不起，您的百度地图版本还不支持~",ToastUtil.durationLong).show();
                    }
                }
            } else if (TextUtils.equals(packageName, "com.autonavi.minimap")) {
                Intent AmapIntent = null;
                try {
                    AmapIntent = Intent.getIntent(amapUri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (AmapIntent != null) {
                    try {
                        activity.startActivity(AmapIntent);
                    } catch (ActivityNotFoundException e) {
                    	ToastUtil.showToastWithDuration(activity,"对不起，您的高德地图版本还不支持~",ToastUtil.durationLong).show();
                    }
                }
            } else {
                // Any other package, such as Mapbar or an entry from the unfiltered list, gets the
                // plain geo fallback URI restricted to that package.
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri));
                fallbackIntent.setPackage(packageName);
                activity.startActivity(fallbackIntent);
            }
        }
        // Dismissal runs after both branches, so the dialog also closes after a toast or a failed
        // parse.
        dialog.dismiss();
    }
}
