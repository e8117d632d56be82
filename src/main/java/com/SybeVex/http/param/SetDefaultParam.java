/*
 * Wraps the receiveId of the address to mark as default.
 */
package com.SybeVex.http.param;

/**
 * Description: 设置默认地址入参
 */

public class SetDefaultParam {
    public String receiveId;

    public SetDefaultParam(String receiveId) {
        this.receiveId = receiveId;
    }
}
