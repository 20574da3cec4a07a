/*
 * Lets a signed-in customer change the password. The layout binding fills a PasswordChangeFields
 * object, and a tap on the submit button runs validateForm over its three values; only a form
 * without errors goes on to changePassword. That call sends the old and new password inside a JSON
 * object under "data" in the shared default parameters, and its Retrofit callback handles the
 * reply on the main thread. A successful reply shows a toast and leaves the screen. The error code
 * MOB003 marks the old-password field, and any other failure shows an error toast.
 */
package com.velvania.shopper.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.binding.ChangePasswordBinding
import com.velvania.shopper.model.data.PasswordChangeFields
import com.velvania.shopper.model.response.GetCustomerResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.network.error.ErrorCode
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject

class ChangePasswordFragment : BaseFragment2() {

    private lateinit var binding: ChangePasswordBinding
    private val tag = "ChangePasswordFragment"
    /**
     * Set by validateForm for the current check only; it is reset at the start of each run.
     */
    private var hasValidationError = false
    /**
     * The field that gets focus after validation; each failing check overwrites it, so the last
     * failing field in the order old, new, confirm wins.
     */
    private var focusView: View? = null
    /**
     * Holds the typed values; onCreateView hands it to the layout binding, and validateForm and
     * changePassword read it.
     */
    private val passwordFields = PasswordChangeFields()

    companion object {
        fun createFragment(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }

    private fun validateForm() {
        // hide keyboard
        context?.let { Tool.hideKeyboard(it) }
        // Reset errors.
        hasValidationError = false
        focusView = null

        binding.passwordOld.error = null
        binding.passwordNew.error = null
        binding.passwordConfirm.error = null

        // Each password must be at least 6 characters long, and a blank value fails too.
        if(passwordFields.oldPasword.isNullOrBlank() || passwordFields.oldPasword.length < 6){
            hasValidationError = true
            focusView = binding.passwordOld
            binding.passwordOld.error = activity?.getString(R.string.password_must_least_characters)
        }
        if(passwordFields.newPassword.isNullOrBlank() || passwordFields.newPassword.length < 6){
            hasValidationError = true
            focusView = binding.passwordNew
            binding.passwordNew.error = activity?.getString(R.string.password_must_least_characters)
        }
        // The confirm field also fails when it differs from the new password, and then the
        // mismatch message wins over the length message: new "abcdef" with confirm "abc" shows the
        // mismatch error.
        if(passwordFields.newPasswordConfirm.isNullOrBlank() || passwordFields.newPasswordConfirm.length < 6 || !passwordFields.newPassword.equals(passwordFields.newPasswordConfirm)){
            hasValidationError = true
            focusView = binding.passwordConfirm
            binding.passwordConfirm.error = activity?.getString(if(!passwordFields.newPassword.equals(passwordFields.newPasswordConfirm)) R.string.error_password_didnt_match else R.string.password_must_least_characters)
        }

        // Only a form with no errors reaches the network; otherwise focus moves to the last
        // failing field, e.g. to the new-password field when both old and new are too short.
        if(hasValidationError){
            focusView?.requestFocus()
            Logger.d(tag, "değerler : ***" )
        } else {
            changePassword()
            Logger.d(tag, "değerler : ***" )
        }
    }

    private fun setupListeners() {
        binding.submitButton.setOnClickListener {
            validateForm()
        }
    }

    private fun showProgress(){
        binding.progressBarLayout.visibility = View.VISIBLE
    }

    private fun hideProgress(){
        binding.progressBarLayout.visibility = View.GONE
    }

    private fun changePassword(){
        // The progress layout stays visible until one of the two callbacks hides it.
        showProgress()
        val params = AppConfig.instance.defaultParams
        val obj = JSONObject()

        try {
            obj.put("OldPassword", passwordFields.oldPasword)
            obj.put("Password", passwordFields.newPassword)
            obj.put("RegistrationPlatform", "app_android")
        } catch (ex : Exception){

        }

        // The password values travel in this nested JSON object under the key "data", beside the
        // default parameters.
        params["data"] = obj

        ApiClient.instance.getApiService().changePassword(params).enqueue(object : Callback<GetCustomerResponseItem> {
            override fun onResponse(call: Call<GetCustomerResponseItem>?, response: Response<GetCustomerResponseItem>?) {
                hideProgress()
                // Without a context the fragment is detached, so no toast or navigation is
                // attempted; the progress layout was already hidden above.
                val ctx = context ?: return
                if (response != null && response.body()?.success == true) {
                    Toasty.success(ctx, response.body()?.message?.getApiMessage() ?: "\u015eifre g\u00fcncelleme i\u015flemi ba\u015far\u0131l\u0131", Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                } else {
                    // Only the code of the first message entry decides how the failure is handled.
                    var errorCode = response?.body()?.message?.getOrNull(0)?.code

                    // MOB003 is treated as a wrong old password: the server text, or a fixed
                    // fallback, goes on the old-password field instead of a toast.
                    if(errorCode == ErrorCode.MOB003.name){
                        binding.passwordOld.error = response?.body()?.message?.getApiMessage() ?: "Eski şifre hatalı."
                        binding.passwordOld.requestFocus()
                    } else {
                        Logger.c(tag, "change password false : ${response?.body()?.message?.getApiMessage()}")
                        Toasty.error(ctx, response?.body()?.message?.getApiMessage() ?: "").show()
                    }

                }
            }

            override fun onFailure(call: Call<GetCustomerResponseItem>?, t: Throwable?) {
                // Log error here since request failed
                Logger.c(tag, "change message failure : ${t?.message}")
                hideProgress()

                activity?.let { Toasty.error(it as Context, it.getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show() }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // binding must be set here, before setupListeners, because the click listener and every
        // later method use it.
        binding = DataBindingUtil.inflate<ChangePasswordBinding>(inflater, R.layout.fragment_change_password, container, false)

        binding.setPasswordFields(passwordFields)

        // listeners
        setupListeners()

        return binding.root
    }
}
