/*
 * Exposes an address card's views and the AddressModel they display. The model arrives through
 * setVariable with id 6 or through setModel, both handing it to the abstract setAddressModel, and
 * getAddressModel reads the protected field back.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.model.data.AddressModel;

/**
 * Views of item_address_list and the address they show.
 */
public abstract class AddressItemBinding extends ViewDataBinding {
    public final TextView addressText;
    public final TextView districtText;
    public final TextView fullNameText;
    public final MaterialButton materialButton;
    public final TextView phoneText;
    public final TextView titleText;
    /**
     * subtitleText is not a view of its own: the constructor assigns it fullNameText, so text set
     * through either name lands in the same TextView.
     */
    public final TextView subtitleText;
    protected AddressModel mAddressModel;

    protected AddressItemBinding(Object component, View root, int localFieldCount, TextView addressText, TextView districtText, TextView fullNameText, MaterialButton materialButton, TextView phoneText, TextView titleText) {
        super(component, root, localFieldCount);
        this.addressText = addressText;
        this.districtText = districtText;
        this.fullNameText = fullNameText;
        this.materialButton = materialButton;
        this.phoneText = phoneText;
        this.titleText = titleText;
        this.subtitleText = fullNameText;
    }

    public abstract void setAddressModel(AddressModel addressModel);

    public void setModel(AddressModel addressModel) {
        setAddressModel(addressModel);
    }

    /**
     * Returns null unless a subclass has stored a model, because this class never writes
     * mAddressModel.
     */
    public AddressModel getAddressModel() {
        return mAddressModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not an AddressModel throws ClassCastException, and other ids return
        // false.
        if (6 == variableId) {
            setAddressModel((AddressModel) variable);
            return true;
        }
        return false;
    }
}
