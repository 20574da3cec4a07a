/*
 * Gives the shared base screen its toolbar views, its content frame and a BaseViewModel slot. The
 * binding framework delivers the model through setVariable with id 30, which forwards it to the
 * abstract setViewModel that a subclass implements. getViewModel reads the protected field back.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.base.BaseViewModel;

/**
 * Views of fragment_base: the toolbar with back button, title and action button, the frame that holds
 * each screen's content, and the login state model the toolbar shares.
 */
public abstract class AbstractToolbarLoadingBinding extends SimpleBinding {
    public final TextView actionButton;
    public final MaterialButton backButton;
    public final FrameLayout contentContainer;
    public final RelativeLayout toolbar;
    public final TextView toolbarTitle;
    protected BaseViewModel viewModel;

    protected AbstractToolbarLoadingBinding(Object component, View root, int localFieldCount, TextView actionButton, MaterialButton backButton, FrameLayout contentContainer, RelativeLayout toolbar, TextView toolbarTitle) {
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setViewModel(BaseViewModel viewModel);

    /**
     * Returns null until something assigns the protected field; this class only declares it, so
     * the value depends on the subclass's setViewModel.
     */
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller knows this binding ignored it; a value that is
        // not a BaseViewModel throws ClassCastException.
        if (30 == variableId) {
            setViewModel((BaseViewModel) variable);
            return true;
        }
        return false;
    }
}
