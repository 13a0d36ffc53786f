/*
 * Shows one hotel and its rooms, and lets the user change dates, favourite, share, call, open
 * photos, route or comments, and book a room. onCreate checks the hotel extra, settles the dates,
 * binds the in-page and floating date bars into slots 0 and 1, wires the clicks and the scroll
 * listener, then calls loadData(true). Each load runs a DetailLoadTask. Its DetailResultCallback
 * either fills the whole page through showDetail or updates only the rooms through showRooms, and
 * detailResult decides which. Booking builds an Order and passes it to BookingController.
 */
package com.selvavik.hotel.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.order.BookingController;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.AddFavoriteTask;
import com.selvavik.hotel.task.QueryTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.view.adapters.RoomClickListener;
import com.selvavik.hotel.view.adapters.RoomListAdapter;
import com.selvavik.hotel.view.comment.CommentActivity;
import com.selvavik.hotel.widget.IndexCallback;
import com.selvavik.hotel.widget.InnScrollView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Hotel detail: the hotel's info and its rooms for the chosen dates. Extra "hotel" (Hotel, at
 * least its hid); extras "checkIn"/"checkOut" (yyyy-MM-dd) default to tonight.
 */
public class HotelDetailActivity extends InnActivity implements RoomClickListener, View.OnClickListener {

    public static final String EXTRA_HOTEL = "hotel";

    /**
     * Dates as yyyy-MM-dd; after onCreate's defaults both parse. They are read again whenever a
     * load task or an order is built.
     */
    String checkInDate;
    String checkOutDate;
    Hotel hotel;
    TitleBar titleBar;
    View floatingBar;
    /**
     * The last result shown in full; it is null until the first successful load, which makes the
     * callback render the whole page instead of the rooms alone.
     */
    HotelDetailResult detailResult;
    final Handler handler = new DetailHandler(this);

    InnScrollView scrollView;
    View contentView;
    View loadingView;
    View errorLayout;
    TextView errorTextView;
    RemoteImageView topImage;
    TextView photoCountView;
    TextView nameView;
    TextView addressView;
    TextView phoneView;
    TextView scoreView;
    TextView serviceView;
    TextView promptView;
    ImageView favoriteView;
    View dateBar;
    /**
     * Slot 0 holds the in-page date bar's views and slot 1 the floating bar's; refreshDateBars
     * writes both.
     */
    TextView[] checkInTexts = new TextView[2];
    TextView[] checkOutTexts = new TextView[2];
    TextView[] nightsTexts = new TextView[2];
    LinearLayout roomContainer;
    TextView corpButton;

    public static void start(Context context, Hotel hotel) {
        start(context, hotel, null, null);
    }

    public static void start(Context context, Hotel hotel, String in, String out) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra(EXTRA_HOTEL, hotel);
        intent.putExtra("checkIn", in);
        intent.putExtra("checkOut", out);
        context.startActivity(intent);
    }

    public static void launch(Context context, Hotel hotel, String in, String out) {
        start(context, hotel, in, out);
    }

    /** Called after the dates change: shows the new dates on both date bars. */
    static void onDateChanged(HotelDetailActivity activity) {
        activity.refreshDateBars();
    }

    /** Shows the hotel group's agreement companies (bound ones first) in a dialog. */
    static void showStarHotelCrops(HotelDetailActivity activity, StarHotelCropList list) {
        ArrayList<String> names = new ArrayList<String>();
        // Only the bound companies' names are listed. With none, the dialog shows nobind_desc, or
        // the built-in text when that is empty.
        if (list.binding != null) {
            for (StarHotelCropList.StarHotelCrop c : list.binding) {
                names.add(c.set_name);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.hoteldetail_corp_title);
        if (names.isEmpty()) {
            builder.setMessage(TextUtils.isEmpty(list.nobind_desc) ? activity.getString(R.string.hoteldetail_corp_none)
                    : list.nobind_desc);
        } else {
            builder.setItems(names.toArray(new String[names.size()]), null);
        }
        builder.setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected String getPageName() {
        return "hoteldetail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hoteldetail_activity);
        hotel = (Hotel) getIntent().getSerializableExtra(EXTRA_HOTEL);
        // Without a hotel there is nothing to load, so the activity finishes before any view is
        // bound.
        if (hotel == null) {
            finish();
            return;
        }
        checkInDate = getIntent().getStringExtra("checkIn");
        checkOutDate = getIntent().getStringExtra("checkOut");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        // A missing or unparsable check-in becomes today. Check-out is settled after it and
        // derived from it: with no date extras it becomes one DAY_MILLIS after today's date, which
        // is one night.
        if (DateUtils.parse(checkInDate, "yyyy-MM-dd") == null) {
            checkInDate = fmt.format(new Date());
        }
        if (DateUtils.parse(checkOutDate, "yyyy-MM-dd") == null) {
            Date in = DateUtils.parse(checkInDate, "yyyy-MM-dd");
            checkOutDate = fmt.format(new Date(in.getTime() + DateUtils.DAY_MILLIS));
        }

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new DetailClickListener(this));
        titleBar.showRightImage().setActiveImage(R.drawable.titlebar_share_img).setActiveClickListener(this);
        titleBar.showCenterTitle();
        titleBar.setRootBackground(getResources().getDrawable(R.drawable.inn_union_titlebar_transparent_shape_bg));

        scrollView = (InnScrollView) findViewById(R.id.detail_scroll);
        contentView = findViewById(R.id.detail_content);
        loadingView = findViewById(R.id.detail_loading);
        errorLayout = findViewById(R.id.detail_error);
        errorTextView = (TextView) findViewById(R.id.detail_error_tv);
        topImage = (RemoteImageView) findViewById(R.id.detail_top_img);
        photoCountView = (TextView) findViewById(R.id.detail_photo_count);
        nameView = (TextView) findViewById(R.id.detail_name);
        addressView = (TextView) findViewById(R.id.detail_address);
        phoneView = (TextView) findViewById(R.id.detail_phone);
        scoreView = (TextView) findViewById(R.id.detail_score);
        serviceView = (TextView) findViewById(R.id.detail_service);
        promptView = (TextView) findViewById(R.id.detail_prompt);
        favoriteView = (ImageView) findViewById(R.id.detail_favorite);
        roomContainer = (LinearLayout) findViewById(R.id.detail_rooms);
        corpButton = (TextView) findViewById(R.id.detail_corp);
        dateBar = findViewById(R.id.detail_datebar);
        floatingBar = findViewById(R.id.detail_floating_datebar);
        // Both bars must be bound before refreshDateBars runs, because it writes to both slots.
        bindDateBar(dateBar, 0);
        bindDateBar(floatingBar, 1);

        topImage.setOnClickListener(this);
        addressView.setOnClickListener(this);
        findViewById(R.id.detail_route).setOnClickListener(this);
        phoneView.setOnClickListener(this);
        scoreView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        corpButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        final DetailScrollListener titleFade = new DetailScrollListener(this);
        // Example: with a 100-pixel title bar and the date bar's top at 600, a position of 550
        // gives 650 > 600 and sends message 1; a position of 450 sends 2.
        scrollView.setScrollListener(new IndexCallback() {
            @Override
            public void onIndexSelected(int pos) {
                titleFade.onIndexSelected(pos);
                // The floating date bar stands in for the in-page one once that has scrolled
                // under the title bar.
                handler.sendEmptyMessage(pos + titleBar.getHeight() > dateBar.getTop() ? 1 : 2);
            }
        });

        refreshDateBars();
        updateFavoriteView();
        loadData(true);
    }

    private void bindDateBar(View bar, int index) {
        checkInTexts[index] = (TextView) bar.findViewById(R.id.datebar_checkin);
        checkOutTexts[index] = (TextView) bar.findViewById(R.id.datebar_checkout);
        nightsTexts[index] = (TextView) bar.findViewById(R.id.datebar_nights);
        bar.findViewById(R.id.datebar_minus).setOnClickListener(new DateChangeListener(this, 0));
        bar.findViewById(R.id.datebar_plus).setOnClickListener(new DateChangeListener(this, 1));
    }

    final void refreshDateBars() {
        Date in = DateUtils.parse(checkInDate, "yyyy-MM-dd");
        Date out = DateUtils.parse(checkOutDate, "yyyy-MM-dd");
        // Adding half a day before the integer division rounds to the nearest whole day, so a span
        // stretched or shortened by a clock change still counts correctly. For example, two days
        // plus half a day, divided by one day, gives 2. Unparsable dates show 1 night.
        int nights = in != null && out != null ? (int) ((out.getTime() - in.getTime() + DateUtils.DAY_MILLIS / 2) / DateUtils.DAY_MILLIS) : 1;
        for (int i = 0; i < 2; i++) {
            checkInTexts[i].setText(getString(R.string.hoteldetail_checkin, checkInDate));
            checkOutTexts[i].setText(getString(R.string.hoteldetail_checkout, checkOutDate));
            nightsTexts[i].setText(getString(R.string.hoteldetail_nights, nights));
            // Fewer than one night cannot be booked, so "minus" stops at one night.
            ((View) nightsTexts[i].getParent()).findViewById(R.id.datebar_minus).setEnabled(nights > 1);
        }
    }

    /** Reloads the rooms for the current dates. */
    final void reloadData() {
        loadData(false);
    }

    private void loadData(boolean firstLoad) {
        // Only the first load swaps in the loading view; reloads after a date change keep the
        // current page visible.
        if (firstLoad) {
            contentView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        // firstLoad goes to both the task and the callback, so they agree on how the result is
        // shown.
        DetailLoadTask task = new DetailLoadTask(this, firstLoad);
        task.addCallback(new DetailResultCallback(this, firstLoad));
        TaskManager.getInstance().execute(task);
    }

    final void showDetail(HotelDetailResult result) {
        detailResult = result;
        // Server fields overwrite the hotel object, which later feeds sharing, photos, route,
        // comments and any order. The brand changes only when the server sends a non-empty group.
        HotelDetailResult.HotelInfo info = result.getDetail();
        if (info != null) {
            hotel.setName(info.getFullName());
            hotel.setShortName(info.getShortName());
            hotel.setAddress(info.getAddress());
            hotel.setRegion(info.getRegion());
            hotel.setPhone(info.getPhone());
            hotel.setLat(info.getLat());
            hotel.setLnt(info.getLnt());
            hotel.setIsFavorite(info.getIsFavorite());
            hotel.setHotelImg(info.getHotelImg());
            hotel.setHotelShare(info.getShare());
            hotel.setCommentDetail(info.getCommentDetail());
            hotel.setHotelGroupName(info.getHotelGroupName());
            hotel.setBuildTime(info.getBuildTime());
            hotel.setDetailChangeTime(info.getDetailChangeTime());
            if (!TextUtils.isEmpty(info.getGroup())) {
                hotel.setBrand(info.getGroup());
            }
        }
        nameView.setText(hotel.getName());
        addressView.setText(hotel.getAddress());
        phoneView.setText(hotel.getPhone());
        serviceView.setText(info == null ? null : info.getService());
        HotelDetailResult.CommentDetail comment = hotel.getCommentDetail();
        // Score text and the top image are set only when their data is present, so a result
        // without them leaves the previous values on screen.
        if (comment != null) {
            scoreView.setText(getString(R.string.hoteldetail_score, comment.getScore(), comment.getCommentNum()));
        }
        HotelDetailResult.HotelImg img = hotel.getHotelImg();
        if (img != null && img.getHotelImgs() != null && !img.getHotelImgs().isEmpty()) {
            topImage.loadImage(img.getHotelImgs().get(0).getUrl());
            photoCountView.setText(getString(R.string.hoteldetail_photos, img.getImgNum()));
        }
        updateFavoriteView();
        showRooms(result.getRoomGroup());
    }

    final void showRooms(HotelDetailResult.RoomGroup group) {
        // Earlier room rows are removed first, so a reload does not append to them.
        roomContainer.removeAllViews();
        hotel.setRoomGroup(group);
        if (group == null) {
            promptView.setText(R.string.hoteldetail_norooms);
            corpButton.setVisibility(View.GONE);
            return;
        }
        promptView.setText(group.getPrompt());
        // The corporate button appears only when the group has star-hotel rooms; a null group
        // hides it and shows the no-rooms prompt.
        corpButton.setVisibility(group.getStarHdRooms() != null && !group.getStarHdRooms().isEmpty() ? View.VISIBLE : View.GONE);
        // The rooms sit inside the scroll view, so the adapter's rows are laid out one by one.
        RoomListAdapter adapter = new RoomListAdapter(this, group, this);
        for (int i = 0; i < adapter.getCount(); i++) {
            roomContainer.addView(adapter.getView(i, null, roomContainer), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // An adapter with no rows replaces the server's prompt with the no-rooms text.
        if (adapter.getCount() == 0) {
            promptView.setText(R.string.hoteldetail_norooms);
        }
    }

    final void showLoadError(String message) {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorTextView.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
    }

    final void updateFavoriteView() {
        // The view is selected only for an isFavorite value of exactly 1; any other value shows
        // the hotel as not a favourite.
        favoriteView.setSelected(hotel.getIsFavorite() == 1);
    }

    final void goBack() {
        closeActivity();
    }

    /** A room's book button: hands the room and dates to the booking flow. */
    @Override
    public void onRoomSelected(HotelDetailResult.Room room) {
        // The order takes the current dates and the hotel as last refreshed by showDetail, always
        // for one room. The rate plan and booking type are set only when the room carries booking
        // info.
        Order order = new Order();
        order.setHid(hotel.getHid());
        order.setHotelName(hotel.getName());
        order.setHotelAddress(hotel.getAddress());
        order.setHotelTel(hotel.getPhone());
        order.setHotelBrand(hotel.getBrand());
        order.setLat(hotel.getLat());
        order.setLnt(hotel.getLnt());
        order.setCheckIn(checkInDate);
        order.setCheckOut(checkOutDate);
        order.setRoomTypeName(room.getRoomName());
        order.setRoomNum(1);
        if (room.getBooking() != null) {
            order.setRatePlanId(room.getBooking().getRatePlanId());
            order.setBookingType(room.getBooking().getBookingType());
        }
        new BookingController(this, order, hotel, room).startBooking();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_favorite) {
            toggleFavorite();
        } else if (id == R.id.detail_top_img) {
            HotelPhotoActivity.start(this, hotel);
        } else if (id == R.id.detail_address || id == R.id.detail_route) {
            HotelRouteActivity.start(this, hotel);
        } else if (id == R.id.detail_phone) {
            // ACTION_DIAL only opens the dialer with the number filled in; nothing happens when
            // the hotel has no phone.
            if (!TextUtils.isEmpty(hotel.getPhone())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotel.getPhone())));
            }
        } else if (id == R.id.detail_score) {
            CommentActivity.start(this, hotel.getHid(), hotel.getName());
        } else if (id == R.id.detail_corp) {
            // The lookup is keyed by the hotel's brand, which showDetail may have replaced with
            // the server's group.
            StarCropTask task = new StarCropTask(this, hotel.getBrand());
            task.addCallback(new StarCropCallback(this));
            TaskManager.getInstance().execute(task);
        } else if (id == R.id.detail_error) {
            loadData(true);
        } else {
            // The title bar's right image: share the hotel.
            share();
        }
    }

    private void share() {
        ShareHelper helper = new ShareHelper(this);
        HotelDetailResult.HotelShare s = hotel.getHotelShare();
        // Each share text falls back when the server's share info is missing or empty. Example:
        // with no share info, name N and address A, the title is N, the content is "N A", there is
        // no URL, and the weibo and SMS text is that same content with nothing appended.
        String url = s != null && !TextUtils.isEmpty(s.getWeixinurl()) ? s.getWeixinurl() : null;
        String title = s != null && !TextUtils.isEmpty(s.getWeixintitle()) ? s.getWeixintitle() : hotel.getName();
        String text = s != null && !TextUtils.isEmpty(s.getWeixin()) ? s.getWeixin() : hotel.getName();
        helper.weixinTitle = title;
        helper.weixinContent = text + (TextUtils.isEmpty(hotel.getAddress()) ? "" : " " + hotel.getAddress());
        helper.weixinUrl = url;
        helper.momentsTitle = title;
        helper.momentsText = helper.weixinContent;
        helper.momentsUrl = url;
        String weibo = s != null && !TextUtils.isEmpty(s.getWeiboMessage()) ? s.getWeiboMessage() : helper.weixinContent;
        // The URL is appended only when there is one; the SMS text reuses the same string.
        helper.weiboContent = url == null ? weibo : weibo + " " + url;
        helper.smsContent = helper.weiboContent;
        // A thumbnail is attached only once the top image's bitmap has loaded.
        if (topImage.getSourceBitmap() != null) {
            helper.setThumbBitmap(topImage.getSourceBitmap());
        }
        helper.showShareDialog(false);
    }

    private void toggleFavorite() {
        // Logged-out users are sent to the login screen and no task runs.
        if (!AppConfig.isLoggedIn()) {
            PhoneLoginCommitActivity.launch(this);
            return;
        }
        // Removal needs only the hotel id, while adding passes the whole hotel; each outcome goes
        // to the matching callback.
        if (hotel.getIsFavorite() == 1) {
            QueryTask task = new QueryTask(this, getString(R.string.hoteldetail_favorite_removing), hotel.getHid());
            task.addCallback(new FavoriteRemoveCallback(this));
            TaskManager.getInstance().execute(task);
        } else {
            AddFavoriteTask task = new AddFavoriteTask(this, getString(R.string.hoteldetail_favorite_adding), hotel);
            task.addCallback(new FavoriteAddCallback(this));
            TaskManager.getInstance().execute(task);
        }
    }

    /** Loads the detail and rooms for the activity's hotel and dates. */
    static final class DetailLoadTask extends AsyncDialogTask {
        final HotelDetailActivity activity;
        final String hid;
        final String in;
        final String out;

        DetailLoadTask(HotelDetailActivity activity, boolean firstLoad) {
            // The task captures the hotel id and dates now, so later date changes do not alter a
            // request already submitted. Reloads pass true as the second argument and the first
            // load passes false.
            super(activity, !firstLoad);
            this.activity = activity;
            this.hid = activity.hotel.getHid();
            this.in = activity.checkInDate;
            this.out = activity.checkOutDate;
        }

        @Override
        protected Object fetchData() throws Exception {
            return InnmallApi.getHotelDetail(hid, in, out, "", "", "app", "", "");
        }
    }

    static final class DetailResultCallback implements TaskCallback {
        final HotelDetailActivity activity;
        final boolean firstLoad;

        DetailResultCallback(HotelDetailActivity activity, boolean firstLoad) {
            this.activity = activity;
            this.firstLoad = firstLoad;
        }

        @Override
        public void onTaskFinished(Object data, AsyncDialogTask task, Exception exception) {
            HotelDetailResult result = (HotelDetailResult) data;
            String message;
            if (result != null && result.getStat() == 1) {
                activity.loadingView.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.VISIBLE);
                // A full render happens on the first load or when nothing has been shown yet;
                // otherwise only the rooms change, as after new dates.
                if (firstLoad || activity.detailResult == null) {
                    activity.showDetail(result);
                } else {
                    activity.showRooms(result.getRoomGroup());
                }
                return;
            }
            // A null result or a stat other than 1 is a failure. The message comes from the server
            // when a result exists, and from the exception otherwise.
            message = result != null ? result.getMsg() : ExceptionMessages.getErrorMessage(activity, exception);
            // The error view replaces the page only when no detail is on screen; otherwise a toast
            // leaves the current page in place.
            if (firstLoad || activity.detailResult == null) {
                activity.showLoadError(message);
            } else {
                ToastUtil.showMessageToast(activity, message);
            }
        }
    }

    /** Loads the agreement companies of the hotel's brand. */
    static final class StarCropTask extends AsyncDialogTask {
        final String brandType;

        StarCropTask(HotelDetailActivity activity, String brandType) {
            super(activity, true);
            this.brandType = brandType;
        }

        @Override
        protected Object fetchData() throws Exception {
            return InnmallApi.getCorpList(brandType);
        }
    }
}
