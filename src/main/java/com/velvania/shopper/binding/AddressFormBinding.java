/*
 * Binds an address entry form in both directions between its text fields and the AddressModel held
 * by an AddressViewModel. Setting the view model or invalidating sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then copies the model's strings into the fields and sets the
 * delete button's visibility. On a full invalidation it also applies typefaces and attaches one
 * InverseBindingListener per field. Each listener copies the typed text back into the model
 * through the matching setter. All dirty-flag reads and writes lock on this binding.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.velvania.mado.R;
import com.velvania.shopper.app_modules.address.AddressViewModel;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.util.DataBindingAdatpers;

// A class for accessing the layout configuration and the variables (if any defined) and set them
public class AddressFormBinding extends AddressDetailBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array that mapBindings fills. These are the
     * views with no expressions, in slots 19 to 38. Slot 0 is the root ScrollView. Slots 1 to 18
     * are the views whose tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.address_type_layout, 19);
        sViewsWithIds.put(R.id.title_layout_container, 20);
        sViewsWithIds.put(R.id.title_layout, 21);
        sViewsWithIds.put(R.id.full_name_layout, 22);
        sViewsWithIds.put(R.id.identity_number_layout, 23);
        sViewsWithIds.put(R.id.company_layout, 24);
        sViewsWithIds.put(R.id.tax_office_layout, 25);
        sViewsWithIds.put(R.id.tax_number_layout, 26);
        sViewsWithIds.put(R.id.address_layout, 27);
        sViewsWithIds.put(R.id.post_code_layout, 28);
        sViewsWithIds.put(R.id.country_layout, 29);
        sViewsWithIds.put(R.id.city_layout, 30);
        sViewsWithIds.put(R.id.town_layout, 31);
        sViewsWithIds.put(R.id.district_layout, 32);
        sViewsWithIds.put(R.id.mobile_phone_layout, 33);
        sViewsWithIds.put(R.id.mobile_phone_ccp, 34);
        sViewsWithIds.put(R.id.mobile_phone_edit_text, 35);
        sViewsWithIds.put(R.id.home_phone_layout, 36);
        sViewsWithIds.put(R.id.home_phone_ccp, 37);
        sViewsWithIds.put(R.id.home_phone_edit_text, 38);
    }
    // Views
    private final ScrollView scrollView;

    // Listners
    private InverseBindingListener addressWatcher = new InverseBindingListener() {
        // Runs on each text change of addressEditText once executeBindings has attached it. It
        // pushes the current text into the model, so the model follows the field without a save
        // step.
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String addressTemp = TextViewBindingAdapter.getTextString(addressEditText);
            // Reads the field once, so the null check and the getAddress call work on the same
            // view model even if setViewModel runs in between.
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                // With no view model or no address, the typed text is dropped. The model is not
                // created here, so input before setViewModel is not kept.
                if (address != null) {
                    address.setAddress(addressTemp);
                }
            }
        }
    };
    /**
     * Same flow as addressWatcher, but it reads cityEditText and writes through setCity. Each
     * watcher below differs only in its field and setter.
     */
    private InverseBindingListener cityWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String cityTemp = TextViewBindingAdapter.getTextString(cityEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setCity(cityTemp);
                }
            }
        }
    };
    private InverseBindingListener companyWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String companyTemp = TextViewBindingAdapter.getTextString(companyEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setCompany(companyTemp);
                }
            }
        }
    };
    private InverseBindingListener countryWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String countryTemp = TextViewBindingAdapter.getTextString(countryEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setCountry(countryTemp);
                }
            }
        }
    };
    private InverseBindingListener districtWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String districtTemp = TextViewBindingAdapter.getTextString(districtEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setDistrict(districtTemp);
                }
            }
        }
    };
    /**
     * Writes the full name. Like every watcher, it stores the text as given, with no trimming or
     * validation.
     */
    private InverseBindingListener fullNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String fullNameTemp = TextViewBindingAdapter.getTextString(fullNameEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setFullName(fullNameTemp);
                }
            }
        }
    };
    private InverseBindingListener identityNumberWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String identityNumberTemp = TextViewBindingAdapter.getTextString(identityNumberEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setIdentityNumber(identityNumberTemp);
                }
            }
        }
    };
    private InverseBindingListener postCodeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String postCodeTemp = TextViewBindingAdapter.getTextString(postCodeEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setPostCode(postCodeTemp);
                }
            }
        }
    };
    private InverseBindingListener taxNumberWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String taxNumberTemp = TextViewBindingAdapter.getTextString(taxNumberEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setTaxNumber(taxNumberTemp);
                }
            }
        }
    };
    private InverseBindingListener taxOfficeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String taxOfficeTemp = TextViewBindingAdapter.getTextString(taxOfficeEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setTaxOffice(taxOfficeTemp);
                }
            }
        }
    };
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String titleTemp = TextViewBindingAdapter.getTextString(titleEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setTitle(titleTemp);
                }
            }
        }
    };
    /**
     * Last of the twelve text watchers. The three check boxes have no watcher, so their checked
     * state never reaches the model through this binding.
     */
    private InverseBindingListener townWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding to viewmodel
            // Set it to view model
            String townTemp = TextViewBindingAdapter.getTextString(townEditText);
            AddressViewModel viewModelTemp = viewModel;
            boolean viewModelCheck = viewModelTemp != null;
            if (viewModelCheck) {
                AddressModel address = viewModelTemp.getAddress();
                if (address != null) {
                    address.setTown(townTemp);
                }
            }
        }
    };

    /**
     * Bit 0x1 means the view model was replaced and 0x2 means a full invalidation. The starting
     * value -1 is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AddressFormBinding(final DataBindingComponent bindingComponent, final View root) {
        // Allocates 39 slots, 0 to 38, covering the root, the 18 bound views and the 20 id-only
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private AddressFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-parameter order must match the parent constructor exactly. A layout whose
        // view types differ from these casts throws ClassCastException here.
        super(bindingComponent, root, 0, (TextInputEditText) bindings[10],
                (TextInputLayout) bindings[27], (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[19], (MaterialCheckBox) bindings[16], (TextInputEditText) bindings[13],
                (TextInputLayout) bindings[30], (TextInputEditText) bindings[6],
                (TextInputLayout) bindings[24], (TextInputEditText) bindings[12],
                (TextInputLayout) bindings[29], (MaterialButton) bindings[18], (TextInputEditText) bindings[15],
                (TextInputLayout) bindings[32], (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[22], (MaterialCheckBox) bindings[9], (CountryCodePicker) bindings[37],
                (EditText) bindings[38], (LinearLayout) bindings[36], (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[23], (CountryCodePicker) bindings[34], (EditText) bindings[35],
                (LinearLayout) bindings[33], (MaterialCheckBox) bindings[5], (TextInputEditText) bindings[11],
                (TextInputLayout) bindings[28], (MaterialButton) bindings[17], (TextInputEditText) bindings[8],
                (TextInputLayout) bindings[26], (TextInputEditText) bindings[7], (TextInputLayout) bindings[25],
                (TextInputEditText) bindings[2], (TextInputLayout) bindings[21], (LinearLayout) bindings[20],
                (TextInputEditText) bindings[14], (TextInputLayout) bindings[31]
        );

        // Clears the tags the layout used to mark these views for lookup, so they no longer hold
        // those tag values.
        addressEditText.setTag(null);
        addressTypeEditText.setTag(null);
        thirdCheckBox.setTag(null);
        cityEditText.setTag(null);
        companyEditText.setTag(null);
        countryEditText.setTag(null);
        deleteButton.setTag(null);
        districtEditText.setTag(null);
        fullNameEditText.setTag(null);
        secondCheckBox.setTag(null);
        identityNumberEditText.setTag(null);
        // Slot 0 is always the layout root. It is kept here because the parent constructor takes
        // no root parameter.
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        firstCheckBox.setTag(null);
        postCodeEditText.setTag(null);
        saveButton.setTag(null);
        taxNumberEditText.setTag(null);
        taxOfficeEditText.setTag(null);
        titleEditText.setTag(null);
        townEditText.setTag(null);

        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Queues the first full bind. At this point mDirtyFlags becomes 0x2, so typefaces and
        // watchers are installed on the first pass.
        invalidateAll();
    }

    @Override
    public void setViewModel(AddressViewModel ViewModel) {
        this.viewModel = ViewModel;
        // The lock pairs with the one in executeBindings. An OR done during a bind pass is not
        // lost; it stays set for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises a property change with id 30 before the rebind, so observers of this binding hear
        // about the new view model.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the field count passed to the parent is 0. A
        // change inside AddressModel therefore does not refresh the form; only setViewModel or
        // invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step. A change that arrives during the
        // rest of this method sets its bit again and triggers a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ViewModelAddress = null;
        String ViewModelAddress3 = null;
        int ViewModelDeleteVisibility = 0;
        String ViewModelAddress6 = null;
        String ViewModelAddress8 = null;
        String ViewModelAddress5 = null;
        String ViewModelAddress7 = null;
        String ViewModelAddress11 = null;
        String ViewModelAddress12 = null;
        String ViewModelAddress10 = null;
        String ViewModelAddress4 = null;
        String ViewModelAddress13 = null;
        String ViewModelAddress2 = null;

        AddressViewModel ViewModel = viewModel;
        // Either bit refreshes the values. For example, the constructor leaves 0x2 and a following
        // setViewModel ORs in 0x1 to give 0x3. The first pass then sets both the texts and the
        // one-time setup, while a later setViewModel alone gives 0x1 and only the texts change.
        boolean ViewModelCheck = (dirtyFlags & 0x3L) != 0;
        if (ViewModelCheck) {
            // With a null view model or null address, the strings stay null and the visibility
            // stays 0, which is View.VISIBLE. The fields are cleared and the delete button is
            // shown.
            if (ViewModel != null) {
                ViewModelDeleteVisibility = ViewModel.getDeleteVisibility();
                AddressModel Address = ViewModel.getAddress();
                if (Address != null) {
                    ViewModelAddress = Address.getAddress();
                    ViewModelAddress3 = Address.getCity();
                    ViewModelAddress6 = Address.getCompany();
                    ViewModelAddress8 = Address.getCountry();
                    ViewModelAddress5 = Address.getDistrict();
                    ViewModelAddress7 = Address.getFullName();
                    ViewModelAddress11 = Address.getIdentityNumber();
                    ViewModelAddress12 = Address.getPostCode();
                    ViewModelAddress10 = Address.getTaxNumber();
                    ViewModelAddress4 = Address.getTaxOffice();
                    ViewModelAddress13 = Address.getTitle();
                    ViewModelAddress2 = Address.getTown();
                }
            }
        }
        // Texts are applied before the watchers are attached in the block below. On the first pass
        // these writes do not echo back into the model; on later passes each changed field calls
        // its watcher, which writes the same value back.
        if (ViewModelCheck) {
            TextViewBindingAdapter.setText(addressEditText, ViewModelAddress);
            TextViewBindingAdapter.setText(cityEditText, ViewModelAddress3);
            TextViewBindingAdapter.setText(companyEditText, ViewModelAddress6);
            TextViewBindingAdapter.setText(countryEditText, ViewModelAddress8);
            deleteButton.setVisibility(ViewModelDeleteVisibility);
            TextViewBindingAdapter.setText(districtEditText, ViewModelAddress5);
            TextViewBindingAdapter.setText(fullNameEditText, ViewModelAddress7);
            TextViewBindingAdapter.setText(identityNumberEditText, ViewModelAddress11);
            TextViewBindingAdapter.setText(postCodeEditText, ViewModelAddress12);
            TextViewBindingAdapter.setText(taxNumberEditText, ViewModelAddress10);
            TextViewBindingAdapter.setText(taxOfficeEditText, ViewModelAddress4);
            TextViewBindingAdapter.setText(titleEditText, ViewModelAddress13);
            TextViewBindingAdapter.setText(townEditText, ViewModelAddress2);
        }
        // Runs only after invalidateAll, so replacing the view model does not reapply typefaces or
        // reattach watchers.
        if ((dirtyFlags & 0x2L) != 0) {
            DataBindingAdatpers.setTypeFace(addressEditText, "semi_bold");
            // Passes null for the before, on and after callbacks, so only the inverse listener
            // reacts. It is called on every text change.
            TextViewBindingAdapter.setTextWatcher(addressEditText, null,
                    null, null, addressWatcher);
            DataBindingAdatpers.setTypeFace(addressTypeEditText, "semi_bold");
            // The check boxes and buttons get only a typeface. Apart from deleteButton's
            // visibility, nothing about them is bound to the view model.
            DataBindingAdatpers.setTypeFace(thirdCheckBox, "semi_bold");
            DataBindingAdatpers.setTypeFace(cityEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(cityEditText, null,
                    null, null, cityWatcher);
            DataBindingAdatpers.setTypeFace(companyEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(companyEditText, null,
                    null, null, companyWatcher);
            DataBindingAdatpers.setTypeFace(countryEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(countryEditText, null,
                    null, null, countryWatcher);
            DataBindingAdatpers.setTypeFace(deleteButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(districtEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(districtEditText, null,
                    null, null, districtWatcher);
            DataBindingAdatpers.setTypeFace(fullNameEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(fullNameEditText, null,
                    null, null, fullNameWatcher);
            DataBindingAdatpers.setTypeFace(secondCheckBox, "semi_bold");
            DataBindingAdatpers.setTypeFace(identityNumberEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(identityNumberEditText, null,
                    null, null, identityNumberWatcher);
            DataBindingAdatpers.setTypeFace(firstCheckBox, "semi_bold");
            DataBindingAdatpers.setTypeFace(postCodeEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(postCodeEditText, null,
                    null, null, postCodeWatcher);
            DataBindingAdatpers.setTypeFace(saveButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(taxNumberEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(taxNumberEditText, null,
                    null, null, taxNumberWatcher);
            DataBindingAdatpers.setTypeFace(taxOfficeEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(taxOfficeEditText, null,
                    null, null, taxOfficeWatcher);
            DataBindingAdatpers.setTypeFace(titleEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(titleEditText, null,
                    null, null, titleWatcher);
            DataBindingAdatpers.setTypeFace(townEditText, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(townEditText, null,
                    null, null, townWatcher);
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which drops a pending 0x1. That is harmless, because 0x2 alone
        // still passes the 0x3 mask and the texts are refreshed too.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from construction, setViewModel or invalidateAll, counts as pending
            // until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
