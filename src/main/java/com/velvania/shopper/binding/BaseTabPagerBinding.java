/*
 * Holds the delivery time screen's button, tabs and pager as final references set once by the
 * constructor. Nothing here links the tabs to the pager pages or listens to the button, and no
 * data variable is declared.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_select_delivery_time: tabs, pager and button.
 */
public abstract class BaseTabPagerBinding extends ViewDataBinding {
    public final MaterialButton button;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected BaseTabPagerBinding(Object component, View root, int localFieldCount, MaterialButton button, TabLayout tabLayout, ViewPager2 viewPager) {
        super(component, root, localFieldCount);
        this.button = button;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Always false, because the layout binds no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
