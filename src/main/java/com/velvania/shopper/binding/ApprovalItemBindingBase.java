/*
 * Keeps final references to the seven views of the approval screen, handed in once by the
 * constructor, so callers reach them without looking them up. The layout declares no data
 * variables, so nothing is set or observed here: the card, check box, action button, loading image
 * and status text are changed directly through these fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Views of fragment_velvania_setting_viewer.
 */
public abstract class ApprovalItemBindingBase extends ViewDataBinding {
    public final CardView approvalCard;
    public final TextView detailTextView;
    public final MaterialCheckBox checkBox;
    public final Button actionButton;
    public final TextView line;
    public final ImageView loadingView;
    public final TextView statusTextView;

    protected ApprovalItemBindingBase(Object component, View root, int localFieldCount, CardView approvalCard, TextView detailTextView, MaterialCheckBox checkBox, Button actionButton, TextView line, ImageView loadingView, TextView statusTextView) {
        super(component, root, localFieldCount);
        this.approvalCard = approvalCard;
        this.detailTextView = detailTextView;
        this.checkBox = checkBox;
        this.actionButton = actionButton;
        this.line = line;
        this.loadingView = loadingView;
        this.statusTextView = statusTextView;
    }

    /**
     * Always returns false because no variable is accepted; every setVariable call is reported as
     * unused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
