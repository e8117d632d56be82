/*
 * Holds one notice message as plain strings. Every field is public and also has a getter. In the
 * sample, classifyId, jump and only are empty, so callers should expect empty values.
 */
package com.SybeVex.bean;

public class NotifyBean {


    /**
     * onlyId : 1581989475132
     * noticeId : 23
     * noticeContent : VIP用户张三编号：1264 充值【300】元，获得余额【36】元，消费券【8个】，积分【200】分，腾讯视频VIP1月卡一张！(VIP用户充值成功赠送腾讯视频会员权益)
     * classifyId :
     * jump :
     * only :
     */

    public String classifyId;
    public String jump;
    public String noticeContent;
    /**
     * The sample shows a numeric id, but it is held as a String, so compare it as text.
     */
    public String noticeId;
    public String only;

    public String getClassifyId() {
        return classifyId;
    }

    public String getJump() {
        return jump;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getOnly() {
        return only;
    }

}
