/*
 * Exposes the address form's views and the AddressViewModel it edits. The constructor takes
 * thirty-eight views in a fixed order, and most neighbours are TextInputEditText and
 * TextInputLayout pairs, so a swapped argument still compiles and attaches the wrong field. After
 * storing them it assigns twenty second names to the same objects, so every alias and its original
 * always refer to one view. The view model comes in through setVariable with id 30 or through
 * setModel, and both end in the abstract setViewModel.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.velvania.shopper.app_modules.address.AddressViewModel;

/**
 * Views of fragment_address_detail, the address form, and the view model whose fields it edits.
 */
public abstract class AddressDetailBinding extends ViewDataBinding {
    public final TextInputEditText addressEditText;
    public final TextInputLayout addressLayout;
    public final TextInputEditText addressTypeEditText;
    public final TextInputLayout addressTypeLayout;
    /**
     * The three check boxes carry neutral names here and second names below: thirdCheckBox is also
     * alsoInvoiceCheckBox, secondCheckBox is hasEInvoiceCheckBox and firstCheckBox is
     * nationalityCheckBox.
     */
    public final MaterialCheckBox thirdCheckBox;
    public final TextInputEditText cityEditText;
    public final TextInputLayout cityLayout;
    public final TextInputEditText companyEditText;
    public final TextInputLayout companyLayout;
    public final TextInputEditText countryEditText;
    public final TextInputLayout countryLayout;
    public final MaterialButton deleteButton;
    public final TextInputEditText districtEditText;
    public final TextInputLayout districtLayout;
    public final TextInputEditText fullNameEditText;
    public final TextInputLayout fullNameLayout;
    public final MaterialCheckBox secondCheckBox;
    /**
     * Each phone number uses three views: a CountryCodePicker, a plain EditText (not a
     * TextInputEditText) and a LinearLayout. homePhoneCcp and mobilePhoneCcp reappear as
     * homeCountryCodePicker and mobileCountryCodePicker.
     */
    public final CountryCodePicker homePhoneCcp;
    public final EditText homePhoneEditText;
    public final LinearLayout homePhoneLayout;
    public final TextInputEditText identityNumberEditText;
    public final TextInputLayout identityNumberLayout;
    public final CountryCodePicker mobilePhoneCcp;
    public final EditText mobilePhoneEditText;
    public final LinearLayout mobilePhoneLayout;
    public final MaterialCheckBox firstCheckBox;
    public final TextInputEditText postCodeEditText;
    public final TextInputLayout postCodeLayout;
    public final MaterialButton saveButton;
    public final TextInputEditText taxNumberEditText;
    public final TextInputLayout taxNumberLayout;
    public final TextInputEditText taxOfficeEditText;
    public final TextInputLayout taxOfficeLayout;
    public final TextInputEditText titleEditText;
    public final TextInputLayout titleLayout;
    public final LinearLayout titleLayoutContainer;
    public final TextInputEditText townEditText;
    public final TextInputLayout townLayout;
    /**
     * From here on every field is an alias. It holds no view of its own but is assigned one of the
     * fields above in the constructor, so reads through either name give the same instance.
     */
    public final TextInputLayout addressEditTextLayout;
    /**
     * Typed TextInputEditText rather than TextView, because it is the same object as
     * addressTypeEditText.
     */
    public final TextInputEditText addressTypeTextView;
    public final MaterialCheckBox alsoInvoiceCheckBox;
    public final TextInputLayout cityEditTextLayout;
    public final TextInputLayout companyEditTextLayout;
    public final TextInputLayout countryEditTextLayout;
    /**
     * deleteTextView and saveTextView, despite their names, are the MaterialButtons deleteButton
     * and saveButton.
     */
    public final MaterialButton deleteTextView;
    public final TextInputLayout districtEditTextLayout;
    public final TextInputLayout fullNameEditTextLayout;
    public final MaterialCheckBox hasEInvoiceCheckBox;
    public final CountryCodePicker homeCountryCodePicker;
    public final TextInputLayout identityNumberEditTextLayout;
    public final CountryCodePicker mobileCountryCodePicker;
    public final MaterialCheckBox nationalityCheckBox;
    public final TextInputLayout postCodeEditTextLayout;
    public final MaterialButton saveTextView;
    public final TextInputLayout taxNumberEditTextLayout;
    public final TextInputLayout taxOfficeEditTextLayout;
    public final TextInputLayout titleEditTextLayout;
    public final TextInputLayout townEditTextLayout;
    /**
     * Shared by getModel and getViewModel, which return the same reference.
     */
    protected AddressViewModel viewModel;

    protected AddressDetailBinding(Object component, View root, int localFieldCount, TextInputEditText addressEditText, TextInputLayout addressLayout, TextInputEditText addressTypeEditText, TextInputLayout addressTypeLayout, MaterialCheckBox thirdCheckBox, TextInputEditText cityEditText, TextInputLayout cityLayout, TextInputEditText companyEditText, TextInputLayout companyLayout, TextInputEditText countryEditText, TextInputLayout countryLayout, MaterialButton deleteButton, TextInputEditText districtEditText, TextInputLayout districtLayout, TextInputEditText fullNameEditText, TextInputLayout fullNameLayout, MaterialCheckBox secondCheckBox, CountryCodePicker homePhoneCcp, EditText homePhoneEditText, LinearLayout homePhoneLayout, TextInputEditText identityNumberEditText, TextInputLayout identityNumberLayout, CountryCodePicker mobilePhoneCcp, EditText mobilePhoneEditText, LinearLayout mobilePhoneLayout, MaterialCheckBox firstCheckBox, TextInputEditText postCodeEditText, TextInputLayout postCodeLayout, MaterialButton saveButton, TextInputEditText taxNumberEditText, TextInputLayout taxNumberLayout, TextInputEditText taxOfficeEditText, TextInputLayout taxOfficeLayout, TextInputEditText titleEditText, TextInputLayout titleLayout, LinearLayout titleLayoutContainer, TextInputEditText townEditText, TextInputLayout townLayout) {
        // The super call must come first. The thirty-eight views are stored next and the aliases
        // last; the aliases read the parameters, not the fields, so their order among themselves
        // does not matter.
        super(component, root, localFieldCount);
        this.addressEditText = addressEditText;
        this.addressLayout = addressLayout;
        this.addressTypeEditText = addressTypeEditText;
        this.addressTypeLayout = addressTypeLayout;
        this.thirdCheckBox = thirdCheckBox;
        this.cityEditText = cityEditText;
        this.cityLayout = cityLayout;
        this.companyEditText = companyEditText;
        this.companyLayout = companyLayout;
        this.countryEditText = countryEditText;
        this.countryLayout = countryLayout;
        this.deleteButton = deleteButton;
        this.districtEditText = districtEditText;
        this.districtLayout = districtLayout;
        this.fullNameEditText = fullNameEditText;
        this.fullNameLayout = fullNameLayout;
        this.secondCheckBox = secondCheckBox;
        this.homePhoneCcp = homePhoneCcp;
        this.homePhoneEditText = homePhoneEditText;
        this.homePhoneLayout = homePhoneLayout;
        this.identityNumberEditText = identityNumberEditText;
        this.identityNumberLayout = identityNumberLayout;
        this.mobilePhoneCcp = mobilePhoneCcp;
        this.mobilePhoneEditText = mobilePhoneEditText;
        this.mobilePhoneLayout = mobilePhoneLayout;
        this.firstCheckBox = firstCheckBox;
        this.postCodeEditText = postCodeEditText;
        this.postCodeLayout = postCodeLayout;
        this.saveButton = saveButton;
        this.taxNumberEditText = taxNumberEditText;
        this.taxNumberLayout = taxNumberLayout;
        this.taxOfficeEditText = taxOfficeEditText;
        this.taxOfficeLayout = taxOfficeLayout;
        this.titleEditText = titleEditText;
        this.titleLayout = titleLayout;
        this.titleLayoutContainer = titleLayoutContainer;
        this.townEditText = townEditText;
        this.townLayout = townLayout;
        // Each alias mirrors a parameter already stored above. For example, townEditTextLayout is
        // assigned townLayout, so setError on either name changes the same layout.
        this.addressEditTextLayout = addressLayout;
        this.addressTypeTextView = addressTypeEditText;
        this.alsoInvoiceCheckBox = thirdCheckBox;
        this.cityEditTextLayout = cityLayout;
        this.companyEditTextLayout = companyLayout;
        this.countryEditTextLayout = countryLayout;
        this.deleteTextView = deleteButton;
        this.districtEditTextLayout = districtLayout;
        this.fullNameEditTextLayout = fullNameLayout;
        this.hasEInvoiceCheckBox = secondCheckBox;
        this.homeCountryCodePicker = homePhoneCcp;
        this.identityNumberEditTextLayout = identityNumberLayout;
        this.mobileCountryCodePicker = mobilePhoneCcp;
        this.nationalityCheckBox = firstCheckBox;
        this.postCodeEditTextLayout = postCodeLayout;
        this.saveTextView = saveButton;
        this.taxNumberEditTextLayout = taxNumberLayout;
        this.taxOfficeEditTextLayout = taxOfficeLayout;
        this.titleEditTextLayout = titleLayout;
        this.townEditTextLayout = townLayout;
    }

    /**
     * Abstract, so the subclass decides what happens when a view model is supplied; the protected
     * viewModel field is never assigned in this class.
     */
    public abstract void setViewModel(AddressViewModel viewModel);

    /**
     * setModel and getModel are plain synonyms of setViewModel and getViewModel; they add no
     * checks and share the one viewModel field.
     */
    public void setModel(AddressViewModel viewModel) {
        setViewModel(viewModel);
    }

    /**
     * Returns null unless a subclass has stored a model, since nothing here writes viewModel.
     */
    public AddressViewModel getModel() {
        return viewModel;
    }

    public AddressViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 30 selects the view model, and null reaches setViewModel unchanged. An object of
        // another type throws ClassCastException, and any other id returns false so the caller
        // knows it was not used.
        if (30 == variableId) {
            setViewModel((AddressViewModel) variable);
            return true;
        }
        return false;
    }
}
