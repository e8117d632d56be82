package com.wuhenzhizao.sku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SKU selector (not served): one row of values per spec; a tap selects or
 * unselects a value. The listener hears the tapped value, the stock of the SKUs that still match,
 * and the SKU once every spec has a value. setSelectedAttribute mirrors another selector quietly.
 */
public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout rows;
    private List<Sku> skuList = new ArrayList<>();
    private final Map<String, String> selected = new LinkedHashMap<>();
    private final Map<String, Set<String>> values = new LinkedHashMap<>();
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
        selected.clear();
        values.clear();
        for (Sku sku : skuList) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                values.computeIfAbsent(attribute.getKey(), k -> new LinkedHashSet<>()).add(attribute.getValue());
            }
        }
        render();
    }

    private void render() {
        rows.removeAllViews();
        for (Map.Entry<String, Set<String>> spec : values.entrySet()) {
            TextView title = new TextView(getContext());
            title.setText(spec.getKey());
            rows.addView(title);
            LinearLayout line = new LinearLayout(getContext());
            // Every value stays tappable here, while the library disables values that no SKU in
            // stock offers together with the values already chosen.
            for (String value : spec.getValue()) {
                TextView button = new TextView(getContext());
                button.setText(value);
                button.setPadding(24, 12, 24, 12);
                button.setSelected(value.equals(selected.get(spec.getKey())));
                button.setOnClickListener(v -> onValueClicked(spec.getKey(), value));
                line.addView(button);
            }
            rows.addView(line);
        }
    }

    private void onValueClicked(String key, String value) {
        boolean unselect = value.equals(selected.get(key));
        if (unselect) {
            selected.remove(key);
        } else {
            selected.put(key, value);
        }
        render();
        if (listener != null) {
            if (unselect) {
                listener.onUnselected(new SkuAttribute(key, value));
            } else {
                listener.onSelect(new SkuAttribute(key, value));
            }
        }
        report();
    }

    private void report() {
        if (listener == null) return;
        listener.onStockChanged(getStockQuantityBySelectedAttributeList());
        Sku sku = getSelectedSku();
        if (sku != null) listener.onSkuSelected(sku);
    }

    private boolean matches(Sku sku) {
        for (Map.Entry<String, String> choice : selected.entrySet()) {
            boolean found = false;
            for (SkuAttribute attribute : sku.getAttributes()) {
                if (attribute.getKey().equals(choice.getKey()) && attribute.getValue().equals(choice.getValue())) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    /** True once every spec has a value. */
    public boolean isSkuSelected() {
        return !values.isEmpty() && selected.keySet().containsAll(values.keySet());
    }

    /** The SKU that the chosen values name, once every spec has a value. */
    public Sku getSelectedSku() {
        if (!isSkuSelected()) return null;
        for (Sku sku : skuList) if (matches(sku)) return sku;
        return null;
    }

    /** Stock of the SKUs that match the values chosen so far. */
    public int getStockQuantityBySelectedAttributeList() {
        int stock = 0;
        for (Sku sku : skuList) if (matches(sku)) stock += sku.getStockQuantity();
        return stock;
    }

    public void setSelectedSku(Sku sku) {
        selected.clear();
        for (SkuAttribute attribute : sku.getAttributes()) selected.put(attribute.getKey(), attribute.getValue());
        render();
        report();
    }

    /** Shows another selector's choice here; an empty value clears that spec. */
    public void setSelectedAttribute(SkuAttribute attribute) {
        if (attribute.getValue() == null || attribute.getValue().isEmpty()) {
            selected.remove(attribute.getKey());
        } else {
            selected.put(attribute.getKey(), attribute.getValue());
        }
        render();
        report();
    }
}
