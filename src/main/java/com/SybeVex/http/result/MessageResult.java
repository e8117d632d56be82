/*
 * Holds one notice with its id, title, jump value, content, read flag, creation time and an only
 * value, all Strings. ifRead is the only field with a setter, so the read state of a loaded notice
 * can be updated while the other fields have getters only.
 */
package com.SybeVex.http.result;

public class MessageResult {

    public String noticeId;
    public String noticeTitle;
    public String jump;
    public String noticeContent;
    public String ifRead;
    public String createTime;
    public String only;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getJump() {
        return jump;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getIfRead() {
        return ifRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOnly() {
        return only;
    }

    public void setIfRead(String ifRead) {
        this.ifRead = ifRead;
    }
}
