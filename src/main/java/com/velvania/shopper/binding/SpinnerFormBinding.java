/*
 * Abstract base holding three spinners, three labels and a button for a spinner form, exposed as
 * public final fields. A second set of fields gives the city, district and town names for the same
 * three spinners and the second label. setVariable accepts no variable.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerFormBinding extends ViewDataBinding {
    // Button
    public final Button button;
    // Spinners
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    // Texts
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    // The names the delivery area screen uses: city, district and town spinners and the district label
    public final Spinner selectCitySpinner, selectDistrictSpinner, selectTownSpinner;
    /**
     * Refers to the same TextView as secondLabel.
     */
    public final TextView selectDistrictTitle;

    protected SpinnerFormBinding(Object component, View root, int localFieldCount, Button button,
                                 Spinner firstSpinner, TextView firstLabel, Spinner secondSpinner,
                                 TextView secondLabel, Spinner thirtSpinner, TextView thirdLabel,
                                 ImageView deleteIcon) {
        super(component, root, localFieldCount);

        this.button = button;
        this.firstSpinner = firstSpinner;
        this.firstLabel = firstLabel;
        this.secondSpinner = secondSpinner;
        this.secondLabel = secondLabel;
        this.thirdSpinner = thirtSpinner;
        this.thirdLabel = thirdLabel;
        // These are the same objects as firstSpinner, secondSpinner and thirdSpinner, so a change
        // through either name affects one spinner.
        this.selectCitySpinner = firstSpinner;
        this.selectDistrictSpinner = secondSpinner;
        this.selectTownSpinner = thirtSpinner;
        this.selectDistrictTitle = secondLabel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that no variable id is accepted by this binding.
        return false;
    }
}
