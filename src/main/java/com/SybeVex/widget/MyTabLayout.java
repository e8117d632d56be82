/*
 * A TabLayout that, after each tab is added, reads the tab's field named g through reflection as a
 * LinearLayout. It sets that layout to fill its parent with weight 1, so the tabs share the
 * strip's width equally.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTab(tab);
    }

    public void setTab(Tab tab){
        try {
            //通过反射拿到LinearLayout对象
            Field field = Tab.class.getDeclaredField("g");
            field.setAccessible(true);//允许访问
            LinearLayout view = (LinearLayout) field.get(tab);//取得tab的view

            //给LinearLayout设置布局参数，宽高充满父容器并平分权重
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on every tab view splits the width evenly; for example, three tabs each get
            // a third.
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
