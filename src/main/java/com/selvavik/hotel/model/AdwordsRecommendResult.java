/*
 * Wraps the list of AdwordsItems held under rcms, plus BaseModel's msg and stat.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class AdwordsRecommendResult extends BaseModel {
    public ArrayList<AdwordsItems> rcms;
}
