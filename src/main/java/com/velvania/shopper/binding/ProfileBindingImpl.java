/*
 * Styles a profile screen by applying fixed typefaces to its titles, values, user name and login
 * button. One observed slot is reserved for an AccountVariables object. A notification with field
 * id 0 from that object sets bit 0x1 of mDirtyFlags. executeBindings tests only bit 0x2, which
 * invalidateAll sets, so typefaces are applied only on a full invalidation. A 0x1 bit just keeps
 * hasPendingBindings true until the next pass clears the mask.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velvania.mado.R;
import com.velvania.shopper.app_modules.profile.ProfileFragment.AccountVariables;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 10);
        sViewsWithIds.put(R.id.tool_bar, 11);
        sViewsWithIds.put(R.id.logo, 12);
        sViewsWithIds.put(R.id.welcome_container, 13);
        sViewsWithIds.put(R.id.account_container, 14);
        sViewsWithIds.put(R.id.user_icon, 15);
        sViewsWithIds.put(R.id.arrow, 16);
        sViewsWithIds.put(R.id.language_currency_container, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
    }
    // views
    @NonNull
    private final TextView titleText;
    /**
     * The title and subtitle are held as private fields of this class, filled from slots 1 and 2,
     * rather than passed to the superclass constructor like the other views.
     */
    @NonNull
    private final TextView subtitleText;

    // General
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array, covering slots 0 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot for the AccountVariables object handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[4]
                , (AppBarLayout) bindings[10]
                , (ImageView) bindings[16]
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[17]
                , (Button) bindings[3]
                , (ImageView) bindings[12]
                , (RecyclerView) bindings[18]
                , (Toolbar) bindings[11]
                , (ImageView) bindings[15]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[13]
        );
        this.accountTitle.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.currencyTitle.setTag(null);
        this.currencyValue.setTag(null);
        this.languageTitle.setTag(null);
        this.languageValue.setTag(null);
        this.loginButton.setTag(null);
        // The title and subtitle are assigned here because the superclass does not receive them.
        // They must be set before setRootTag and invalidateAll so that executeBindings finds them
        // non-null.
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot handled, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onProfileItemChanged((AccountVariables) object, fieldId);
        }
        return false;
    }
    private boolean onProfileItemChanged(AccountVariables ProfileItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 means all properties changed. Only that id sets bit 0x1 and reports a
            // change.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A mask of 0x1 alone fails this test, so an AccountVariables notification clears the mask
        // without touching any view.
        if ((dirtyFlags & 0x2L) != 0) {
            DataBindingAdatpers.setTypeFace(accountTitle, "semi_bold");
            DataBindingAdatpers.setTypeFace(currencyTitle, "semi_bold");
            DataBindingAdatpers.setTypeFace(currencyValue, "semi_bold");
            DataBindingAdatpers.setTypeFace(languageTitle, "semi_bold");
            DataBindingAdatpers.setTypeFace(languageValue, "semi_bold");
            DataBindingAdatpers.setTypeFace(loginButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(titleText, "bold");
            DataBindingAdatpers.setTypeFace(subtitleText, "semi_bold");
            DataBindingAdatpers.setTypeFace(userNameText, "medium");
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ProfileItem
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
            // Setting 0x2 is the only way to reach the typeface block.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setProfileItem(@Nullable AccountVariables Item) {
        // does not store or rebind the value
    }
}
