/*
 * Fills an address card from an AddressModel. executeBindings reads seven getters and writes the
 * street address, full name, mobile phone and a combined "district / town / city / country" line
 * into four text views. setAddressModel sets bit 0x1 of mDirtyFlags and invalidateAll sets bit
 * 0x2. Each pass snapshots and clears the mask under a lock and refreshes the text when either bit
 * is set. It applies typefaces and the title colour only when 0x2 is set, since those do not
 * depend on the model.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class AddressItemBindingImpl extends AddressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The button is located by its id only. Slot 0 holds the card and slots 1–5 hold the
        // tagged text views.
        sViewsWithIds.put(R.id.materialButton, 6);
    }
    // views
    @NonNull
    private final MaterialCardView addressCard;

    // General
    private long mDirtyFlags = -1L;

    public AddressItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no fields of the model are observed, so later changes inside the same
        // AddressModel are not shown until it is set again.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (MaterialButton) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.addressText.setTag(null);
        this.districtText.setTag(null);
        this.fullNameText.setTag(null);
        this.addressCard = (MaterialCardView) bindings[0];
        this.addressCard.setTag(null);
        this.phoneText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressAddressModelTown = null;
        java.lang.String addressAddressModelCity = null;
        java.lang.String addressAddressModelFullName = null;
        java.lang.String addressAddressModelDistrict = null;
        com.velvania.shopper.model.data.AddressModel addressAddressModel = mAddressModel;
        java.lang.String addressAddressModelAddress = null;
        java.lang.String addressAddressModelMobilePhone = null;
        java.lang.String addressAddressModelCountry = null;
        java.lang.String addressStringAddressModelCityAddressStringAddressModelTownAddressStringAddressModelDistrictAddressStringAddressModelCountry = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null model every getter is skipped and all locals stay null. The
            // concatenation below still runs and, by Java string conversion, yields "null / null /
            // null / null".
            if (addressAddressModel != null) {
                // read address.model.town
                addressAddressModelTown = addressAddressModel.getTown();
                // read address.model.city
                addressAddressModelCity = addressAddressModel.getCity();
                // read address.model.fullName
                addressAddressModelFullName = addressAddressModel.getFullName();
                // read address.model.district
                addressAddressModelDistrict = addressAddressModel.getDistrict();
                // read address.model.country
                addressAddressModelCountry = addressAddressModel.getCountry();
                // read address.model.address
                addressAddressModelAddress = addressAddressModel.getAddress();
                // read address.model.mobilePhone
                addressAddressModelMobilePhone = addressAddressModel.getMobilePhone();
            }


            // district / town / city / country
            addressStringAddressModelCityAddressStringAddressModelTownAddressStringAddressModelDistrictAddressStringAddressModelCountry = addressAddressModelDistrict + " / " + addressAddressModelTown + " / " + addressAddressModelCity + " / " + addressAddressModelCountry;
        }
        // The combined line puts district first and country last. For example, district "A", town
        // "B", city "C" and country "D" give "A / B / C / D". A single null part shows as the text
        // "null" in its position.
        if ((dirtyFlags & 0x3L) != 0) {

            // Town, city, district and country reach the screen only through the combined line
            // passed to districtText.
            TextViewBindingAdapter.setText(this.addressText, addressAddressModelAddress);
            TextViewBindingAdapter.setText(this.districtText, addressStringAddressModelCityAddressStringAddressModelTownAddressStringAddressModelDistrictAddressStringAddressModelCountry);
            TextViewBindingAdapter.setText(this.fullNameText, addressAddressModelFullName);
            TextViewBindingAdapter.setText(this.phoneText, addressAddressModelMobilePhone);
        }
        // Styling runs only on a full invalidation, so setting a new model never reapplies
        // typefaces or colour.
        if ((dirtyFlags & 0x2L) != 0) {

                DataBindingAdatpers.setTypeFace(this.addressText, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.districtText, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.fullNameText, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.phoneText, "semi_bold");
                // The title is the one view given a colour key as well as a typeface, and it
                // receives no model text.
                DataBindingAdatpers.setDynamicTextColor(this.titleText, "main");
                DataBindingAdatpers.setTypeFace(this.titleText, "semi_bold");
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): mAddressModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops a pending 0x1. The text is still refreshed because
            // 0x2 passes the 0x3 test.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setAddressModel(@Nullable com.velvania.shopper.model.data.AddressModel address) {
        // Stored before the bit is set, so the scheduled pass reads the new model.
        this.mAddressModel = address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(6);
        super.requestRebind();
    }

}
