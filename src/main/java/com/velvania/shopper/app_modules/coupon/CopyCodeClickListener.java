/*
 * Copies a coupon's code to the clipboard when its copy button is tapped, then gives the tapped
 * view a green background and the button a smaller "copied" label. After 1.5 seconds it restores
 * the main-colour background, 12sp text and the copy label. Every resource lookup and the
 * clipboard go through the context that CouponListAdapter exposes.
 */
package com.velvania.shopper.app_modules.coupon;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.model.data.CouponModel;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

final class CopyCodeClickListener implements View.OnClickListener {
    final MaterialButton button;
    final CouponModel item;
    final CouponListAdapter adapter;

    @Override
    public final void onClick(View view) {
        Context mContext = CouponListAdapter.getAdapterContext(this.adapter);
        Intrinsics.checkExpressionValueIsNotNull(mContext, "mContext");
        String code = this.item.getCode();
        // A coupon with a null code puts an empty string on the clipboard instead of failing.
        ExtensionKt.copyToClipboard(mContext, code == null ? "" : code);

        view.setBackgroundColor(ContextCompat.getColor(CouponListAdapter.getAdapterContext(this.adapter), R.color.md_green_600));
        // 8sp helps the longer "copied" text fit; the restore below sets 12sp.
        this.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);

        this.button.setText(CouponListAdapter.getAdapterContext(this.adapter).getString(R.string.copied));

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The Handler was built on the thread that ran onClick, the main thread for a
                // click, so this reset runs there too and may touch the views.
                view.setBackgroundColor(ContextCompat.getColor(CouponListAdapter.getAdapterContext(CopyCodeClickListener.this.adapter), R.color.app_main_color));
                CopyCodeClickListener.this.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                CopyCodeClickListener.this.button.setText(CouponListAdapter.getAdapterContext(CopyCodeClickListener.this.adapter).getString(R.string.copy_item));
            }
        }, 1500L);
    }

    /**
     * The view holder is accepted but not stored; only the button, the coupon and the adapter are
     * kept.
     */
    CopyCodeClickListener(MaterialButton button, CouponModel item, CouponListAdapter adapter, CouponListAdapter.CustomViewHolder holder) {
        this.button = button;
        this.item = item;
        this.adapter = adapter;
    }
}
