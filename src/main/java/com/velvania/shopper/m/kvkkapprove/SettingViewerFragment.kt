/*
 * Builds the viewer from its arguments bundle, then fetches the HTML content under the setting key
 * with an asynchronous Retrofit call, showing a loading view until the call answers. newInstance
 * is the way to create it, because onCreateView requires the arguments and reads the five keys
 * written there. The action button starts disabled and follows the check box; pressing it pops the
 * top fragment from the parent fragment manager.
 */
package com.velvania.shopper.m.kvkkapprove

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.binding.ApprovalItemBindingBase
import com.velvania.shopper.model.response.ContentHtmlResponse
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.ui.base.BaseSimpleFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.toHtmlSpanned

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the text the site keeps under a setting key (its content page, e.g. "KvkkMesaj") over the
 * current screen, under an optional title. When approvable, a check box and a button follow the
 * text; the button closes the viewer once the box is checked. Back closes it too.
 */
class SettingViewerFragment : BaseSimpleFragment() {

    companion object {
        /**
         * These key names must match the ones read back in onCreateView; a key that differs
         * silently yields null, or false for approvable.
         */
        fun newInstance(settingKey: String, title: String, checkText: String, buttonText: String, approvable: Boolean): SettingViewerFragment {
            val fragment = SettingViewerFragment()
            fragment.arguments = Bundle().apply {
                putString("setting_key", settingKey)
                putString("title", title)
                putString("check_text", checkText)
                putString("button_text", buttonText)
                putBoolean("approvable", approvable)
            }
            return fragment
        }
    }

    /**
     * Simple class name, used as the log tag when a load fails.
     */
    private val tag = this::class.java.simpleName
    private lateinit var binding: ApprovalItemBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_velvania_setting_viewer, container, false)
        val arguments = requireArguments()

        val title = arguments.getString("title") ?: ""
        binding.statusTextView.text = title
        // An empty or missing title hides the header view rather than leaving a blank row.
        binding.statusTextView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE

        val approvable = arguments.getBoolean("approvable")
        binding.checkBox.visibility = if (approvable) View.VISIBLE else View.GONE
        binding.actionButton.visibility = if (approvable) View.VISIBLE else View.GONE
        binding.checkBox.text = arguments.getString("check_text")
        binding.actionButton.text = arguments.getString("button_text")
        // Starts disabled; the listener on the next line is the only place that enables it.
        binding.actionButton.isEnabled = false
        binding.checkBox.setOnCheckedChangeListener { _, checked -> binding.actionButton.isEnabled = checked }
        binding.actionButton.setOnClickListener { parentFragmentManager.popBackStack() }

        // A missing key becomes an empty string, and the request is still sent with it.
        loadSetting(arguments.getString("setting_key") ?: "")
        return binding.root
    }

    private fun loadSetting(settingKey: String) {
        binding.loadingView.visibility = View.VISIBLE
        ApiClient.service().getContent(settingKey, AppConfig.instance.defaultParams).enqueue(object : Callback<ContentHtmlResponse> {
            override fun onResponse(call: Call<ContentHtmlResponse>, response: Response<ContentHtmlResponse>) {
                // Both callbacks hide the loading view. onResponse also runs for an HTTP error
                // status; body() is then null, and the text is set to null.
                binding.loadingView.visibility = View.GONE
                binding.detailTextView.text = response.body()?.data?.content?.toHtmlSpanned()
            }

            override fun onFailure(call: Call<ContentHtmlResponse>, t: Throwable) {
                binding.loadingView.visibility = View.GONE
                Logger.c(tag, "setting $settingKey could not be loaded: ${t.message}")
            }
        })
    }
}
