/*
 * Holds three Strings, a message, a title and a pay type, in underscore-prefixed fields read
 * through get_ getters; OrderListResult keeps one in _status.
 */
package com.SybeVex.http.result;

public class OrderStatus {

    public String _msg;
    public String _title;
    public String _payType;

    public String get_msg() {
        return _msg;
    }

    public String get_title() {
        return _title;
    }

    public String get_payType() {
        return _payType;
    }
}
