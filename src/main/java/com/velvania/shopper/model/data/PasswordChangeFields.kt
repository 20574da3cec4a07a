/*
 * Data-binding observable holder; all three entries are non-null and start empty.
 */
package com.velvania.shopper.model.data

import androidx.databinding.BaseObservable

/** The change password form. */
class PasswordChangeFields : BaseObservable() {
    var oldPasword: String = ""
    var newPassword: String = ""
    var newPasswordConfirm: String = ""
}
