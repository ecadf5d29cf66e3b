/*
 * Message-centre notice read from JSON; only reviewed has a setter, so the client can mark a
 * notice reviewed locally without changing the rest.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A notice of the message centre; passed to MessageDetailActivity as a Serializable extra.
 */
public class Announce extends BaseEneity {

    private int id;
    private String noticeTypeName;
    private String noticeTime;
    private String content;
    /**
     * A local change only; nothing here sends it back to the server.
     */
    private boolean reviewed;

    public int getId() {
        return id;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getContent() {
        return content;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }
}
