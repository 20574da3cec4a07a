/*
 * Holds the date, name, comment and title TextViews and the RatingBar of
 * item_product_detail_comment. It takes no layout variables, so setVariable returns false for
 * every id.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_product_detail_comment.
 */
public abstract class ItemCommentBinding extends ViewDataBinding {
    public final TextView dateTextView;
    public final TextView nameTextView;
    public final TextView commentTextView;
    public final RatingBar ratingBar;
    public final TextView titleTextView;
    /**
     * These four fields take no constructor arguments; each is a second name for one of the
     * TextViews above, assigned from the same parameter.
     */
    public final TextView commentTitle;
    public final TextView customerName;
    public final TextView commentDate;
    public final TextView commentText;

    protected ItemCommentBinding(Object component, View root, int localFieldCount, TextView dateTextView, TextView nameTextView, TextView commentTextView, RatingBar ratingBar, TextView titleTextView) {
        super(component, root, localFieldCount);
        this.dateTextView = dateTextView;
        this.nameTextView = nameTextView;
        this.commentTextView = commentTextView;
        this.ratingBar = ratingBar;
        this.titleTextView = titleTextView;
        this.commentTitle = titleTextView;
        this.customerName = nameTextView;
        this.commentDate = dateTextView;
        this.commentText = commentTextView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because this binding offers no variables to set.
        return false;
    }
}
