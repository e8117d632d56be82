/*
 * Generic holder that nests any input object under a public field named param.
 */
package com.SybeVex.http.param;

/**
 * 类描述：用于包一层入参
 */
public class HttpParam<T>{

    public HttpParam(T param) {
        this.param = param;
    }

    public T param;
}
