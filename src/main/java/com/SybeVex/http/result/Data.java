/*
 * Generic wrapper around one List of T, returned as the same reference.
 */
package com.SybeVex.http.result;

import java.util.List;

public class Data<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
