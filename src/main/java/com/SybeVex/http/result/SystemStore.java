/*
 * Serializable, so a store can travel in an Intent extra with its order; name and address are
 * plain strings.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

/**
 * The store an order belongs to.
 */
public class SystemStore implements Serializable {
    public String name;
    public String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

}
