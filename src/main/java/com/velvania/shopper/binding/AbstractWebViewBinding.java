/*
 * Holds the product description's WebView and its ProgressBar as final fields, filled once by a
 * concrete subclass through the constructor and never reassigned.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Views of fragment_product_description: the description page and its progress.
 */
public abstract class AbstractWebViewBinding extends SimpleBinding {
    public final ProgressBar progress;
    public final WebView webView;

    protected AbstractWebViewBinding(Object component, View root, int localFieldCount, ProgressBar progress, WebView webView) {
        super(component, root, localFieldCount);
        this.progress = progress;
        this.webView = webView;
    }
}
