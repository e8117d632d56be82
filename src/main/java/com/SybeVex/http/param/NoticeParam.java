/*
 * Wraps a single noticeId string as a request input.
 */
package com.SybeVex.http.param;

public class NoticeParam {

    /**
     * noticeId
     */
    public String noticeId;

    public NoticeParam(String noticeId) {
        this.noticeId = noticeId;
    }
}
