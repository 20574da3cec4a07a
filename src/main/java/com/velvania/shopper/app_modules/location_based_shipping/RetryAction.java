package com.velvania.shopper.app_modules.location_based_shipping;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument callback carried by an ErrorEvent; when invoked, it repeats a failed setLocation
 * call with the codes saved in its handler.
 */
final class RetryAction extends Lambda implements Function0 {

    final SetLocationErrorHandler handler;

    public final void retry() {
        // Each retry starts a new subscription through setLocation, which raises loading and
        // registers another disposable.
        this.handler
                .viewModel
                .setLocation(
                        this.handler.countryCode,
                        this.handler.cityCode,
                        this.handler.townCode,
                        this.handler.districtCode
                );
    }

    @Override
    public Object invoke() {
        retry();
        // Returns Unit to meet the Function0 contract.
        return Unit.INSTANCE;
    }

    RetryAction(SetLocationErrorHandler handler) {
        super(0);

        this.handler = handler;
    }
}
