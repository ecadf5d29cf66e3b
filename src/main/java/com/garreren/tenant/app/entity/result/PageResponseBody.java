package com.garreren.tenant.app.entity.result;

import java.util.List;

/**
 * One page of a list; pageIndex 1 is the first page.
 */
public class PageResponseBody<T> {
    private int pageIndex;
    private List<T> resultList;

    public List<T> getResultList() {
        return resultList;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
