package com.selvavik.hotel;

import com.selvavik.hotel.model.BaseModel;

/**
 * Holds the answer type of /user/union/getActivityList.
 */
public final class ActivitiesDialog {

    /**
     * The answer of /user/union/getActivityList; no field of it is read yet.
     */
    public static class GetActivityListResult extends BaseModel {
    }
}
