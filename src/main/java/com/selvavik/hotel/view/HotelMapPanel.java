/*
 * Binds a tapped hotel into the host fragment's card view, slides the card up from below when it
 * is not already showing, slides it down on hide, and opens the hotel's detail screen on tap.
 * show() stores the hotel that onClick later reads, so a tap before any show does nothing. The
 * host's panelView must exist before the constructor runs, because every child view and the click
 * listener are taken from it there.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.text.NumberFormat;

/**
 * The card at the bottom of the map for the tapped hotel: name, price, score and distance. A tap
 * on it opens the hotel for the searched stay; it slides out when the map is tapped.
 */
final class HotelMapPanel implements View.OnClickListener {

    final HotelMapFragment host;
    Hotel hotel;
    final RemoteImageView logoImage;
    final TextView nameText;
    final TextView priceText;
    final TextView scoreText;
    final TextView distanceText;

    HotelMapPanel(HotelMapFragment host) {
        this.host = host;
        View panel = host.panelView;
        logoImage = (RemoteImageView) panel.findViewById(R.id.panel_logo_img);
        nameText = (TextView) panel.findViewById(R.id.panel_name_tv);
        priceText = (TextView) panel.findViewById(R.id.panel_price_tv);
        scoreText = (TextView) panel.findViewById(R.id.panel_score_tv);
        distanceText = (TextView) panel.findViewById(R.id.panel_dis_tv);
        panel.setOnClickListener(this);
    }

    void show(Hotel hotel) {
        this.hotel = hotel;
        nameText.setText(hotel.getName());
        // An empty price description leaves the field blank.
        priceText.setText(TextUtils.isEmpty(hotel.getMinPriceDesc()) ? "" : hotel.getMinPriceDesc());
        // The score gets the suffix 分 appended; an empty score shows nothing.
        scoreText.setText(TextUtils.isEmpty(hotel.getScore()) ? "" : hotel.getScore() + "分");
        String distance = "";
        // The distance is divided by 1000 and shown in km with at most one decimal in the default
        // locale, so 1234 becomes 1.2 km; zero or a negative distance leaves the field blank.
        if (hotel.getDistance() > 0f) {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(1);
            distance = format.format(hotel.getDistance() / 1000f) + " km";
        }
        distanceText.setText(distance);
        // The default image is set first so the previous hotel's logo never stays on the card
        // while the new one loads or when this hotel has no logo.
        logoImage.setImageResource(R.drawable.hotel_list_default_img);
        if (!TextUtils.isEmpty(hotel.getLogo())) {
            logoImage.loadImage(hotel.getLogo());
        }
        View panel = host.panelView;
        Animation running = panel.getAnimation();
        // A slide still running, such as hide's slide-out, loses its listener so its end callback
        // cannot act on the panel, and the panel is made invisible so the block below slides it in
        // again.
        if (running != null && !running.hasEnded()) {
            running.setAnimationListener(null);
            panel.clearAnimation();
            panel.setVisibility(View.INVISIBLE);
        }
        if (panel.getVisibility() != View.VISIBLE) {
            panel.clearAnimation();
            panel.setVisibility(View.VISIBLE);
            // Moves from one full panel height below its place (y 1) up to its place (y 0).
            TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(200L);
            panel.startAnimation(in);
        }
    }

    void hide() {
        View panel = host.panelView;
        // Nothing to hide when there is no panel view or it is already not visible.
        if (panel == null || panel.getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        out.setDuration(200L);
        out.setAnimationListener(new HidePanelAnimationListener(this));
        panel.startAnimation(out);
    }

    @Override
    public void onClick(View v) {
        if (hotel == null) {
            return;
        }
        // Without a search option, the detail screen gets null stay dates.
        HotelSearchActivity.SearchOption option = host.searchOption();
        HotelDetailActivity.start(host.getActivity(), hotel, option == null ? null : option.in,
                option == null ? null : option.out);
    }
}
