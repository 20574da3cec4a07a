/*
 * Handles a failed setLocation request by clearing loading, posting an empty SetLocationResponse
 * and sending an ErrorEvent whose retry action repeats the call. It keeps the view model and the
 * four codes so RetryAction can read them.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.network.error.ErrorEvent;

import io.reactivex.functions.Consumer;

final class SetLocationErrorHandler<T> implements Consumer<Throwable>  {

    final LocationViewModel viewModel;

    /**
     * These four codes are exactly what RetryAction passes back to setLocation.
     */
    final String countryCode;

    final String cityCode;

    final String townCode;

    final String districtCode;

    SetLocationErrorHandler(LocationViewModel viewModel, String countryCode, String cityCode, String townCode, String districtCode) {
        this.viewModel = viewModel;
        this.countryCode = countryCode;
        this.cityCode = cityCode;
        this.townCode = townCode;
        this.districtCode = districtCode;
    }

    @Override
    public final void accept(Throwable t) {
        this.viewModel.getLoading().postValue(Boolean.FALSE);
        // A fresh empty response is posted so setLocationResult observers also fire on failure.
        SetLocationResponse response = new SetLocationResponse();
        this.viewModel.getSetLocationResult().postValue(response);
        MutableLiveData<ErrorEvent> errors = this.viewModel.getError();
        String message = t != null ? t.getLocalizedMessage() : null;

        if (message == null) {
            // A null message becomes "" so ErrorEvent always gets a non-null string.
            message = "";
        }

        ErrorEvent event = new ErrorEvent(message, "setLocation", new RetryAction(this));
        // setValue is used here; it must run on the main thread, which the subscription's
        // observeOn gives.
        errors.setValue(event);
    }
}
