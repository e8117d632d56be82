package com.wuhenzhizao.sku.view;

import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

/**
 * Stand-in for the SKU selector's listener, with the stock callback the app's selector has.
 */
public interface OnSkuListener {
    void onUnselected(SkuAttribute unselectedAttribute);

    void onStockChanged(int stockQuantity);

    void onSelect(SkuAttribute selectAttribute);

    void onSkuSelected(Sku sku);
}
