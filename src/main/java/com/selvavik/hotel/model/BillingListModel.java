/*
 * Holds one page of Billing records together with paging values. pageIndex, pageSize, pageCount
 * and totalCount are all Strings, so comparing them or stepping to the next page needs parsing
 * first.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class BillingListModel extends BaseModel {
    /**
     * billings is null until set, so callers should check it before iterating.
     */
    private List<Billing> billings;
    private String pageIndex;
    private String pageSize;
    private String pageCount;
    private String totalCount;

    public List<Billing> getBillings() {
        return billings;
    }

    public void setBillings(List<Billing> billings) {
        this.billings = billings;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
