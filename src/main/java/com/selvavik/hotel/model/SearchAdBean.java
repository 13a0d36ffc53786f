/*
 * Response model holding a list of AdwordsItems in the field result.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class SearchAdBean extends BaseModel {
    public List<AdwordsItems> result;
}
