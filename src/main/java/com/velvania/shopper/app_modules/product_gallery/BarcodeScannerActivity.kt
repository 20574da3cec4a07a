/*
 * Gets a product barcode from the camera scanner or from typed input and hands it to MainActivity.
 * onCreate asks for the camera permission. The grant and deny actions set the permissionGranted
 * flag, which onResume and onPause check before they start or stop the camera. A scanned result
 * and a valid manual entry both end in sendBarcode, which tracks the search, opens MainActivity
 * with the barcode and closes this screen.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import com.firetrap.permissionhelper.action.OnDenyAction
import com.firetrap.permissionhelper.action.OnGrantAction
import com.firetrap.permissionhelper.helper.PermissionHelper
import com.google.zxing.Result
import com.velvania.mado.R
import com.velvania.shopper.MainActivity
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.tracking.BarcodeSearchEvent
import com.velvania.shopper.custom_views.AppFonts
import es.dmoral.toasty.Toasty
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScannerActivity : Activity(), ZXingScannerView.ResultHandler {

    private val host: BarcodeScannerActivity = this

    private val permissionRequestCode = 3
    /**
     * Only the grant and deny actions change this flag, and the camera is started or stopped only
     * while it is true.
     */
    private var permissionGranted = false

    private lateinit var permissionBuilder: PermissionHelper.PermissionBuilder
    private lateinit var scannerView: ZXingScannerView
    private lateinit var manualButton: Button
    private lateinit var barcodeEditText: EditText
    private lateinit var manualLayout: RelativeLayout

    /**
     * Besides letting the next onResume start the camera, a grant reveals the manual entry layout.
     */
    private val onGrantAction = object : OnGrantAction {
        override fun call(permissionCode: Int) {
            permissionGranted = true
            manualLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The screen closes only when the helper passes show as true; otherwise it stays open with the
     * flag cleared and the camera off.
     */
    private val onDenyAction = object : OnDenyAction {
        override fun call(permissionCode: Int, show: Boolean) {
            permissionGranted = false
            if (show) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scanner_layout)

        // These lookups must come before requestPermission, because the grant action writes
        // manualLayout and setupListeners uses the button and field.
        scannerView = findViewById<View>(R.id.barcode_scanner) as ZXingScannerView
        manualButton = findViewById<View>(R.id.manuel_barcode_button) as Button
        barcodeEditText = findViewById<View>(R.id.barcode_edittext) as EditText
        manualLayout = findViewById<View>(R.id.manuel_barcode_layout) as RelativeLayout

        manualButton.typeface = AppFonts.buttonFont()
        barcodeEditText.typeface = AppFonts.inputFont()

        requestPermission()
    }

    public override fun onResume() {
        super.onResume()
        if (permissionGranted) {
            scannerView.setResultHandler(this)
            scannerView.startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        if (permissionGranted)
            scannerView.stopCamera()
    }

    /**
     * A scanned value skips the isValid length check. It is shown in red in the text field, then
     * sent after a 100 ms delay posted on this thread's looper.
     */
    override fun handleResult(rawResult: Result) {
        val result = rawResult.text

        barcodeEditText.setText(result)
        barcodeEditText.setTextColor(Color.RED)

        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                sendBarcode(result)
            }
        }, 100)
    }

    private fun setupListeners() {
        manualButton.setOnClickListener {
            // The field is read twice, once to validate and once to send.
            if (isValid(barcodeEditText.text.toString())) {
                sendBarcode(barcodeEditText.text.toString())
            } else {
                Toasty.warning(host, getString(R.string.must_enter_valid_barcode), Toast.LENGTH_SHORT).show()
            }
        }
        // The keyboard action does what the manual button does, length check included, and a
        // hardware enter key is handled on its down event only. Returning false leaves the event
        // unconsumed.
        barcodeEditText.setOnEditorActionListener { _, _, event ->
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
            manualButton.performClick()
            false
        }
    }

    /**
     * Forwarding lets the helper run the grant or deny action for the request code it issued. This
     * relies on onCreate having already built permissionBuilder.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun requestPermission() {
        permissionBuilder = PermissionHelper.with(host)
                .build(Manifest.permission.CAMERA)
                .onPermissionsDenied(onDenyAction)
                .onPermissionsGranted(onGrantAction)
                .request(permissionRequestCode)
        // The listeners are attached whatever the permission outcome, so manual entry is wired
        // even when the camera is refused.
        setupListeners()
    }

    private fun isValid(barcode: String): Boolean {
        // Only the length is checked: "1234" passes and "123" fails.
        return barcode.length > 3
    }

    private fun sendBarcode(barcode: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("barcode", barcode)
        // The event is tracked before the next screen starts and carries the raw barcode plus a
        // fixed label.
        Analytics.track(BarcodeSearchEvent(barcode, "barkod_arama"))

        startActivity(intent)
        // Finishing removes the scanner from the back stack, so going back from MainActivity does
        // not return here.
        finish()
    }
}
