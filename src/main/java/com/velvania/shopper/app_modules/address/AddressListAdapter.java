/*
 * Shows each AddressModel as a row of the item_address_list layout through a data-binding view
 * holder. If the address has no title, the row puts the full name in the title slot and hides the
 * subtitle. If it has a title, it shows the title and makes the subtitle visible. In both cases
 * the whole model is then handed to the binding. Each step is skipped without error when the
 * helper, its binding or a view is null.
 */
package com.velvania.shopper.app_modules.address;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.binding.AddressItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AddressListAdapter extends BaseQuickAdapter<AddressModel, AddressListAdapter.CustomViewHolder> {

    public AddressListAdapter(List<AddressModel> data) {
        // The row layout id goes to the base adapter together with the caller's list, which the
        // adapter uses as its data.
        super(R.layout.item_address_list, data);
    }

    @Override protected void convert(AddressListAdapter.CustomViewHolder helper, AddressModel item) {
        if (item != null) {
            // A null or empty title takes the fallback branch. For example, title "" with full
            // name "Ada" sets the title text to "Ada" and hides the subtitle. A null full name
            // shows as an empty string.
            if (item.getTitle() == null || item.getTitle().length() == 0) {
                if (helper != null) {
                    if (helper.getBinding() != null) {
                        TextView t = helper.getBinding().titleText;
                        if (t != null) {
                            t.setText(item.getFullName() != null ? item.getFullName() : "");
                        }
                    }
                }
                if (helper != null) {
                    if (helper.getBinding() != null) {
                        TextView t = helper.getBinding().subtitleText;
                        if (t != null) {
                            t.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (helper != null) {
                    if (helper.getBinding() != null) {
                        TextView t = helper.getBinding().titleText;
                        if (t != null) {
                            t.setText(item.getTitle() != null ? item.getTitle() : "");
                        }
                    }
                }
                if (helper != null) {
                    if (helper.getBinding() != null) {
                        TextView t = helper.getBinding().subtitleText;
                        if (t != null) {
                            // Holders are recycled, so a row that hid its subtitle for an untitled
                            // address can be reused for a titled one. The visibility must
                            // therefore be set back to VISIBLE here and not left as it was.
                            t.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (helper != null) {
                if (helper.getBinding() != null) {
                    // Runs on every bind once the title and subtitle have been set, including for
                    // recycled rows.
                    helper.getBinding().setModel(item);
                }
            }
        }
    }

    /**
     * Creates the binding once per holder and reuses it on every later bind of that row. convert
     * treats a null binding by skipping its steps.
     */
    public final class CustomViewHolder extends BaseViewHolder {
        private final AddressItemBinding binding;

        public final AddressItemBinding getBinding() {
            return binding;
        }

        public CustomViewHolder(View view) {
            super(view);
            // Fails fast on a null view. By this point the base constructor has already received
            // the view.
            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = (AddressItemBinding) DataBindingUtil.bind(view);
        }
    }

}
