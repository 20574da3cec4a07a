/*
 * Holds final references to a RelativeLayout container and an ImageView, given once by a subclass
 * through the protected constructor; no layout variables are bound.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_deep_link_layout: the loading image inside its full-screen progress layout.
 */
public abstract class ActivityDeepLinkLayoutBinding extends ViewDataBinding {
    public final RelativeLayout progressBarLayout;
    public final ImageView loadingView;

    protected ActivityDeepLinkLayoutBinding(Object component, View root, int localFieldCount, RelativeLayout progressBarLayout, ImageView loadingView) {
        super(component, root, localFieldCount);
        this.progressBarLayout = progressBarLayout;
        this.loadingView = loadingView;
    }

    /**
     * Every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
