/*
 * Holds changciId, changciDate and productId; the no-argument constructor plus setChangciId sets
 * only the id, while the two-argument constructor sets date and product.
 */
package com.SybeVex.http.param;

public class ChangCiParam {
    public String changciId;
    public String changciDate;
    public String productId;

    public ChangCiParam() {
    }

    public void setChangciId(String changciId) {
        this.changciId = changciId;
    }

    public ChangCiParam(String changciDate, String productId) {
        this.changciDate = changciDate;
        this.productId = productId;
    }
}
