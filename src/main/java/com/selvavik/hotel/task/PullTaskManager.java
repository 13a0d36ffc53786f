package com.selvavik.hotel.task;

import android.text.TextUtils;

import com.selvavik.hotel.model.PullModel;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Holds the pulled broadcast counts (PullModel by subject) that badge the tabs and rows.
 * Removing or resetting a subject posts a PullResultEvent so badges refresh.
 */
public final class PullTaskManager {
    private static PullTaskManager instance;
    private final Map<String, PullModel> models = new HashMap<String, PullModel>();

    private PullTaskManager() {
    }

    public static synchronized PullTaskManager getInstance() {
        if (instance == null) {
            instance = new PullTaskManager();
        }
        return instance;
    }

    public synchronized PullModel getPullModel(String subject) {
        return models.get(subject);
    }

    public PullModel get(String subject) {
        return getPullModel(subject);
    }

    public void removePullModel(String subject) {
        synchronized (this) {
            if (models.remove(subject) == null) {
                return;
            }
        }
        EventBus.getDefault().post(new PullResultEvent());
    }

    public void reset(String subject) {
        removePullModel(subject);
    }

    /** Count of the customer-service messages as text, "" when none. */
    public String getMessageCount() {
        return countText(PullModel.SUBJECT_CUSTOMSERVICE);
    }

    /** Count of balance and coupon news together as text, "" when none. */
    public String getBalanceAndCouponCount() {
        int count = count(PullModel.SUBJECT_BALANCE) + count(PullModel.SUBJECT_COUPON);
        return count > 0 ? String.valueOf(count) : "";
    }

    public String getShareCardCount() {
        return countText(PullModel.SUBJECT_SHARECARD);
    }

    private String countText(String subject) {
        int count = count(subject);
        return count > 0 ? String.valueOf(count) : "";
    }

    private synchronized int count(String subject) {
        PullModel model = models.get(subject);
        return model == null || TextUtils.isEmpty(subject) ? 0 : model.getCount();
    }
}
