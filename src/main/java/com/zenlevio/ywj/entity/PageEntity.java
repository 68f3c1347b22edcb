package com.zenlevio.ywj.entity;

import java.util.List;

/**
 * One page of a paged list as the server sends it.
 */
public class PageEntity<T> {
    private int currentPage;
    private int allPage;
    private int pageSize;
    private int total;
    private List<T> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getAllPage() {
        return allPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
