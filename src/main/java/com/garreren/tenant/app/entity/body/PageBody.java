package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

/**
 * Paging of a list request; pageIndex starts at 1.
 */
public class PageBody extends BaseEneity {
    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
