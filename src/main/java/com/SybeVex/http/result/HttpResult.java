/*
 * Holds the envelope's three parts as public fields. The code is kept as a string, so checks
 * against it compare text. data has whatever payload type T the caller declares.
 */
package com.SybeVex.http.result;

/**
 * The envelope of every answer: a string code, a message and the payload.
 */
public class HttpResult<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
