/*
 * Generic wrapper around one List of T, shaped the same as Data.
 */
package com.SybeVex.http.result;

import java.util.List;

public class PageCommonResult<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
