/*
 * Holds one cart line: a String id, an int count and a ProductResult. Serializing an instance also
 * serializes productInfo, so ProductResult must be serializable too.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

public class CartResult implements Serializable {

    public int cartNum;
    public String id;
    public ProductResult productInfo;

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getId() {
        return id;
    }

    public ProductResult getProductInfo() {
        return productInfo;
    }
}
