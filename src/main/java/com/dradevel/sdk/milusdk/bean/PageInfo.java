package com.dradevel.sdk.milusdk.bean;

/**
 * Where a paged reply stands: its page, the page size and the count of all items.
 */
public class PageInfo {
    /**
     * With currentPage 2 and perPage 10 this page holds items 11 to 20. With totalCount 25, one
     * more page follows.
     */
    private int currentPage;
    private int perPage;
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
