/*
 * Holds one dated entry with ids, texts, times and an address as Strings, plus three int fields:
 * sequence, sort and state. Times stay unparsed Strings, so any comparison or ordering by time
 * needs parsing first. It shares jianianhuaId, image, jianianhuaName, productId, state and
 * signStartTime with CarnivalResult. Among all fields, sequence is the only one with a setter.
 */
package com.SybeVex.http.result;

public class CarnivalDateResult {

    public String jianianhuaId;
    public String image;
    public String jianianhuaName;
    public String content;
    public String endTime;
    public String startTime;
    public String time;
    public int sequence;
    public int sort;
    public String productId;
    public String lookBack;
    public String activityAddr;
    public int state;
    public String signStartTime;

    public String getActivityAddr() {
        return activityAddr;
    }

    public String getLookBack() {
        return lookBack;
    }

    public String getProductId() {
        return productId;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Overwrites sequence with no range check; sort is a separate int field, so changing sequence
     * leaves the value getSort returns as it was.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getJianianhuaId() {
        return jianianhuaId;
    }

    public String getImage() {
        return image;
    }

    public String getJianianhuaName() {
        return jianianhuaName;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public String getSignStartTime() {
        return signStartTime;
    }
}
