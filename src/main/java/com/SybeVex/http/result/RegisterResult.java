/*
 * Holds the `token` and `jiguangInfo` strings of a register answer, read through getters.
 */
package com.SybeVex.http.result;

public class RegisterResult {

    public String jiguangInfo;
    public String token;

    public String getJiguangInfo() {
        return jiguangInfo;
    }

    public String getToken() {
        return token;
    }
}
