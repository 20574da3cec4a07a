/*
 * Binds an AddAlarmData object to an add-alarm form in both directions. executeBindings copies the
 * alarm day, alarm price and current price from the bound object into three edit fields. Two
 * InverseBindingListeners push edits of the day and price fields back into the same object. The
 * bitmask mDirtyFlags records what needs redrawing: setAddAlarmData sets 0x1 and invalidateAll
 * sets 0x2. executeBindings snapshots and clears the mask under a lock, then re-reads values when
 * either bit is set. It installs typefaces and text watchers only when 0x2 is set, which the
 * constructor triggers once.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velvania.mado.R;
import com.velvania.shopper.custom_views.CurrencyEdittext;
import com.velvania.shopper.model.data.AddAlarmData;
import com.velvania.shopper.util.DataBindingAdatpers;

/**
 * Slots 0–8 of the bindings array hold views tagged in the layout, and slots 9–15 hold views found
 * by id alone.
 */
public class AddAlarmBindingImpl extends AddAlarmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids of views that have no binding expression to their fixed slots, so
        // mapBindings can still place them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editable_fields_container, 9);
        sViewsWithIds.put(R.id.current_price_container, 10);
        sViewsWithIds.put(R.id.vertical_line_1, 11);
        sViewsWithIds.put(R.id.alarm_price_container, 12);
        sViewsWithIds.put(R.id.vertical_line_2, 13);
        sViewsWithIds.put(R.id.alarm_day_container, 14);
        sViewsWithIds.put(R.id.vertical_line_3, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener alarmDayWatcher = new InverseBindingListener() {
        // Runs on each text change of alarmDayEdittext. It parses the field as an int and stores
        // it only when data is bound, so edits made before setAddAlarmData are dropped.
        @Override
        public void onChange() {
            // writes the edited alarm day back into data
            int textAsInt = DataBindingAdatpers.getTextAsInt(alarmDayEdittext);
            // Reads the field once into a local, so the null check and the setter act on the same
            // object even if setAddAlarmData runs meanwhile.
            AddAlarmData data = mAddAlarmData;
            if (data != null) {
                data.setAlarmDay(textAsInt);
            }
        }
    };
    private InverseBindingListener alarmPriceWatcher = new InverseBindingListener() {
        // Same flow as the day watcher, but the price field is parsed as a double before it is
        // written to setAlarmPrice.
        @Override
        public void onChange() {
            // writes the edited alarm price back into data
            double textAsDouble = DataBindingAdatpers.getTextAsDouble(alarmPriceEdittext);
            AddAlarmData data = mAddAlarmData;
            if (data != null) {
                data.setAlarmPrice(textAsDouble);
            }
        }
    };

    // General
    private long mDirtyFlags = -1L;

    public AddAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array: one slot for each view index from 0 to 15 used
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AddAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 after root is the number of locally observed fields. There are none here, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14]
                , (EditText) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[12]
                , (CurrencyEdittext) bindings[4]
                , (TextView) bindings[5]
                , (Button) bindings[8]
                , (LinearLayout) bindings[10]
                , (EditText) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
        );
        // Clears the tags that mapBindings used to locate the tagged views.
        this.alarmDayEdittext.setTag(null);
        this.alarmDayLabel.setTag(null);
        this.alarmPriceEdittext.setTag(null);
        this.alarmPriceLabel.setTag(null);
        this.createAlarmButton.setTag(null);
        this.currentPriceEdittext.setTag(null);
        this.currentPriceLabel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // Records this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass. Without it the typefaces and text watchers
        // would never be installed.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so change callbacks never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during binding sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int addAlarmDataAlarmDay = 0;
        double addAlarmDataCurrentPrice = 0.0;
        com.velvania.shopper.model.data.AddAlarmData addAlarmData = mAddAlarmData;
        double addAlarmDataAlarmPrice = 0.0;

        // 0x3 covers both bits, so a new data object or a full invalidation both re-read the
        // values. After the constructor the mask is 0x2, and 0x2 & 0x3 = 0x2, so the fields are
        // filled.
        if ((dirtyFlags & 0x3L) != 0) {



            // With null data the locals keep 0 and 0.0, so the three fields are written with zero
            // values.
            if (addAlarmData != null) {
                // read addAlarmData.alarmDay
                addAlarmDataAlarmDay = addAlarmData.getAlarmDay();
                // read addAlarmData.alarmPrice
                addAlarmDataAlarmPrice = addAlarmData.getAlarmPrice();
                // read addAlarmData.currentPrice
                addAlarmDataCurrentPrice = addAlarmData.getCurrentPrice();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // On the first pass these writes happen before the watchers below are attached in the
            // same pass, so they do not echo back into data.
            DataBindingAdatpers.setText(this.alarmDayEdittext,addAlarmDataAlarmDay);

            DataBindingAdatpers.setDouble(this.alarmPriceEdittext,addAlarmDataAlarmPrice);

            DataBindingAdatpers.setDouble(this.currentPriceEdittext,addAlarmDataCurrentPrice);

        }
        // Only a full invalidation reaches this block. A call to setAddAlarmData alone (mask 0x1)
        // skips restyling and rewiring the watchers.
        if ((dirtyFlags & 0x2L) != 0) {

                DataBindingAdatpers.setTypeFace(this.alarmDayEdittext, "semi_bold");
            // The three nulls leave the before, on and after callbacks unset, so each edit only
            // calls alarmDayWatcher.onChange.
            TextViewBindingAdapter.setTextWatcher(this.alarmDayEdittext, null, null, null, alarmDayWatcher);
                DataBindingAdatpers.setTypeFace(this.alarmDayLabel, "medium");
                DataBindingAdatpers.setTypeFace(this.alarmPriceEdittext, "semi_bold");
            TextViewBindingAdapter.setTextWatcher(this.alarmPriceEdittext, null, null, null, alarmPriceWatcher);
                DataBindingAdatpers.setTypeFace(this.alarmPriceLabel, "medium");
                DataBindingAdatpers.setTypeFace(this.createAlarmButton, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.currentPriceEdittext, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.currentPriceLabel, "medium");
                DataBindingAdatpers.setTypeFace(this.titleText, "bold");
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): addAlarmData
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between any setter or invalidateAll call and the next executeBindings, because
            // that pass is what clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, which does not matter: 0x2 alone
            // passes the 0x3 test and re-reads the data.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setAddAlarmData(@Nullable com.velvania.shopper.model.data.AddAlarmData addAlarmData) {
        // The reference is stored before the dirty bit is set, so the scheduled pass reads the new
        // object.
        this.mAddAlarmData = addAlarmData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(6);
        // Schedules executeBindings rather than running it at once, so several setter calls before
        // the pass are merged into one.
        super.requestRebind();
    }

}
