/*
 * Holds the comment list, the no-comment text and the send button for fragment_comment_list,
 * together with a ViewModel. setVariable routes variable id 30 to the abstract setViewModel, and
 * getViewModel reads back the protected field that FabRecyclerBinding's setter fills.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_comment_list: the comment list, the no-comment text and the send button, and the
 * comment model.
 */
public abstract class FabListBindingBase extends SimpleBinding {
    public final TextView noCommentText;
    public final RecyclerView recyclerView;
    public final FloatingActionButton sendCommentButton;
    protected ViewModel viewModel;

    protected FabListBindingBase(Object component, View root, int localFieldCount, TextView noCommentText, RecyclerView recyclerView, FloatingActionButton sendCommentButton) {
        super(component, root, localFieldCount);
        this.noCommentText = noCommentText;
        this.recyclerView = recyclerView;
        this.sendCommentButton = sendCommentButton;
    }

    public abstract void setViewModel(ViewModel viewModel);

    public ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller the variable is not part of this layout;
        // a value for id 30 that is not a ViewModel throws ClassCastException.
        if (30 == variableId) {
            setViewModel((ViewModel) variable);
            return true;
        }
        return false;
    }
}
