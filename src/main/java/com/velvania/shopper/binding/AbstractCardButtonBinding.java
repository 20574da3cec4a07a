/*
 * Holds the card, its two buttons and the progress bar as final fields set once by the
 * constructor, which a subclass calls with the views already found; localFieldCount goes on to
 * SimpleBinding unchanged.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.cardview.widget.CardView;

/**
 * Views of fragment_kvkk_approve_window: the approval card with its two buttons and the progress.
 */
public abstract class AbstractCardButtonBinding extends SimpleBinding {
    public final Button approveButton;
    public final CardView cardView;
    public final Button kvkkDetailButton;
    public final ProgressBar progressBar;

    protected AbstractCardButtonBinding(Object component, View root, int localFieldCount, Button approveButton, CardView cardView, Button kvkkDetailButton, ProgressBar progressBar) {
        super(component, root, localFieldCount);
        this.approveButton = approveButton;
        this.cardView = cardView;
        this.kvkkDetailButton = kvkkDetailButton;
        this.progressBar = progressBar;
    }
}
