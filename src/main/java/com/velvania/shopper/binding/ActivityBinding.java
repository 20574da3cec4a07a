/*
 * Binds the simple action bar screen: the toolbar with back button, title and right-hand text, a
 * content layout, the fragment frame and the loading overlay with its image. It has no binding
 * variables, so setVariable always returns false.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Views of activity_simple_action_bar_layout: the toolbar with back button, title and right text, the content
 * layout that screens add their views to (contentContainer is its @id/fragment frame) and the loading overlay.
 */
public abstract class ActivityBinding extends ViewDataBinding {
    public final MaterialButton backButton;
    public final FrameLayout contentLayout;
    public final FrameLayout fragment;
    public final RelativeLayout progressBarLayout;
    public final TextView rightText;
    public final ImageView loadingImage;
    public final Toolbar toolbar;
    public final TextView toolbarText;
    public final FrameLayout contentContainer;

    protected ActivityBinding(Object component, View root, int localFieldCount, MaterialButton backButton, FrameLayout contentLayout, FrameLayout fragment, RelativeLayout progressBarLayout, TextView rightText, ImageView loadingImage, Toolbar toolbar, TextView toolbarText) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.fragment = fragment;
        this.progressBarLayout = progressBarLayout;
        this.rightText = rightText;
        this.loadingImage = loadingImage;
        this.toolbar = toolbar;
        this.toolbarText = toolbarText;
        // contentContainer is not a separate view but the same FrameLayout as fragment, so content
        // added through either field lands in one frame; contentLayout is a different FrameLayout.
        this.contentContainer = fragment;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is reported as unhandled.
        return false;
    }
}
