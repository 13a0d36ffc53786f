/*
 * Fills CommentActivity's rating rows from text such as "A:4.0,B:3.5". Each comma-separated entry
 * maps to ratingViewIds[i], whose three ids are the label, progress bar and score views. Nothing
 * is updated unless the entry count equals the row count.
 */
package com.selvavik.hotel.view.comment;

import android.widget.ProgressBar;
import android.widget.TextView;

final class RatingsUpdater implements Runnable {
    final CommentActivity activity;
    final String ratingsText;

    RatingsUpdater(final CommentActivity activity, final String ratingsText) {
        this.activity = activity;
        this.ratingsText = ratingsText;
    }

    @Override
    public final void run() {
        try {
            final String[] split = this.ratingsText.split(",");
            if (split != null && split.length == this.activity.ratingViewIds.length) {
                for (int i = 0; i < split.length; ++i) {
                    // The score is divided by 5, scaled to a percent and truncated: "4.0" gives 80
                    // and "3.33" gives 66. An entry without a colon, or with a bad number, throws.
                    // The catch then stops at that row, leaving earlier rows already updated.
                    final String[] split2 = split[i].split(":");
                    ((TextView) this.activity.findViewById(this.activity.ratingViewIds[i][0])).setText(split2[0] + ":");
                    ((ProgressBar) this.activity.findViewById(this.activity.ratingViewIds[i][1])).setProgress((int) (Float.valueOf(split2[1]) / 5.0f * 100.0f));
                    ((TextView) this.activity.findViewById(this.activity.ratingViewIds[i][2])).setText(split2[1]);
                }
            }
        }
        catch (Exception ex) {}
    }
}
