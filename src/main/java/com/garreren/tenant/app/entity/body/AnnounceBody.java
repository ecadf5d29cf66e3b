/*
 * Extends PageBody with a single noticeType string.
 */
package com.garreren.tenant.app.entity.body;

public class AnnounceBody extends PageBody {
    private String noticeType;

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
