package com.dradevel.sdk.milusdk.net;

/**
 * The page a list asks for, and its page size.
 */
public class Pagination {
    public int page;
    public int pageSize;

    /**
     * No range is checked, so page and pageSize pass on exactly as given.
     */
    public Pagination(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
