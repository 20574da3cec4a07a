/*
 * Lets a logged-in customer rate and review a product, then posts the review to the shop backend.
 * onCreate inflates and styles the screen, reads the product id, name and category from the
 * launching intent, and wires the send button. The button opens the login screen for guests;
 * otherwise it runs a minimal input check and calls sendComment. sendComment puts the entered
 * values into a one-element JSON array under "data" in the default request parameters and posts it
 * asynchronously. The Retrofit callback reports the outcome with a toast, and on success it also
 * records an analytics event and leaves the screen; the progress bar shown at the start is hidden
 * on every response path.
 */
package com.velvania.shopper.app_modules.product_comment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.network.api.ApiClient;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.Logger;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSendCommentActivity extends SimpleActionBarBaseActivity {

    /**
     * Kept as the context for the login intent and for the toasts raised inside the network
     * callbacks.
     */
    private Activity activity = this;
    private String logTag = "ProductSendCommentActivity";

    private TextView commentTitleText, commentText;
    private EditText commentEdit, titleEdit;
    private RatingBar ratingBar;
    private CheckBox displayNameCheckBox;
    private Button sendButton;
    /**
     * Filled from the intent extras in onCreate; they stay null when the activity starts with no
     * extras at all.
     */
    private String productId, productName, productCategory;

    // Sets the action bar, binds the views and applies the app fonts and colors
    private void setupToolbar() {
        setCustomActionBar(getString(R.string.comment), true);
        ratingBar = findViewById(R.id.ratingBar);
        titleEdit = findViewById(R.id.edt_title);
        commentEdit = findViewById(R.id.edt_comment);
        displayNameCheckBox = findViewById(R.id.checkbox);
        commentText = findViewById(R.id.comment_text);
        commentTitleText = findViewById(R.id.comment_title_text);
        sendButton = findViewById(R.id.send);

        commentTitleText.setTypeface(AppFonts.getTitleFont());
        commentText.setTypeface(AppFonts.getTitleFont());
        commentEdit.setTypeface(AppFonts.getContentFont());
        titleEdit.setTypeface(AppFonts.getContentFont());
        displayNameCheckBox.setTypeface(AppFonts.getContentFont());
        sendButton.setTypeface(AppFonts.getTitleFont());

        // Tint lists exist only from API 21, so on older devices the rating bar and checkbox keep
        // their default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ColorsAndBackgrounds.INSTANCE.getAppMainColor()));
            displayNameCheckBox.setButtonTintList(ColorStateList.valueOf(ColorsAndBackgrounds.INSTANCE.getAppMainColor()));
        }
        commentTitleText.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        commentText.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        sendButton.setBackground(ColorsAndBackgrounds.INSTANCE.getMainColorButtonBackground());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_send_comment);
        Analytics.AnalyticsTracker.trackScreen("yorum_gonder");

        // Must run after the content layout is added so the views can be found, and before the
        // click listener is attached to sendButton.
        setupToolbar();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing key gives an empty string, but a key present with a null value still gives
            // null.
            productId = bundle.containsKey("product_id") ? bundle.getString("product_id") : "";
            productName = bundle.containsKey("product_name") ? bundle.getString("product_name") : "";
            productCategory = bundle.containsKey("product_category") ? bundle.getString("product_category") : "";
        }


        sendButton.setOnClickListener(view -> {
            // A guest is only sent to the login screen; nothing is retried, so the send button has
            // to be tapped again after logging in.
            if (ShopperPreferences.instance.isLoggedIn()) {
                // Sending is blocked only when both title and comment are empty; either one alone
                // is enough, and the rating is never checked, so zero stars can be sent.
                if (titleEdit.getText().toString().isEmpty() && commentEdit.getText().toString().isEmpty()) {
                    Toasty.warning(ProductSendCommentActivity.this, getString(R.string.fill_all_fields), Toast.LENGTH_SHORT).show();
                } else {
                    sendComment();
                }
            } else {
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }


    private void sendComment() {
        showProgressBar();
        HashMap<String, Object> postParams = AppConfig.instance.getDefaultParams();
        JSONObject commentObject = new JSONObject();
        String comment = commentEdit.getText().toString();
        String title = titleEdit.getText().toString();
        // A half-star rating such as 3.5 goes to the server as the string "3.5", while analytics
        // later gets the truncated value 3.
        final float rating = ratingBar.getRating();
        // This is true when the "display name" box is unchecked; "IsNameDisplayed" receives its
        // negation.
        final boolean isNameHidden = !displayNameCheckBox.isChecked();

        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before the failure.
        try {
            commentObject.put("CustomerId", ShopperPreferences.instance.getCustomerId());
            commentObject.put("ProductId", productId);
            commentObject.put("Comment", comment);
            commentObject.put("Title", title);
            commentObject.put("Rate", "" + rating);
            commentObject.put("IsNameDisplayed", !isNameHidden);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        array.put(commentObject);

        postParams.put("data", array);

        // The call runs in the background; Retrofit on Android delivers both callbacks on the main
        // thread, so the views and toasts can be touched there.
        ApiClient.instance.getService().postData(postParams).enqueue(new Callback<ClassicResponseItem>() {
            @Override
            public void onResponse(Call<ClassicResponseItem> call, Response<ClassicResponseItem> response) {
                ClassicResponseItem comment = response.body();
                // Takes the first text of the first message, or an empty text when there is none.
                // A missing body is reported like a failed call.
                if (comment == null) {
                    hideProgressBar();
                    // Logs the HTTP status, for example 500, since there is no body to read a
                    // message from.
                    Logger.INSTANCE.error(logTag, "Yorum gönderme servisi failure : " + response.code());
                    Toasty.error(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, messages [["Saved"]] give "Saved"; a null or empty message list, or
                // a first message with no text, gives "".
                String message = comment.getMessage() == null || comment.getMessage().isEmpty()
                        || comment.getMessage().get(0).getText() == null || comment.getMessage().get(0).getText().isEmpty()
                        ? "" : comment.getMessage().get(0).getText().get(0);
                if (comment.getSuccess()) {
                    // Analytics receives the hidden flag rather than the displayed flag, and the
                    // rating truncated to an int, so 4.5 stars is sent as 4.
                    Analytics.ProductCommentRequest productCommentRequest = new Analytics.ProductCommentRequest((int) rating, productId, productName, productCategory, isNameHidden);
                    Analytics.AnalyticsTracker.sendProductComment(productCommentRequest);
                    Toasty.success(ProductSendCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    // The screen is closed before hideProgressBar runs at the end of this method.
                    onBackPressed();
                } else {
                    Logger.INSTANCE.error(logTag, "Yorum gönderme servisi false : " + message);
                    Toasty.error(ProductSendCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<ClassicResponseItem> call, Throwable t) {
                hideProgressBar();
                Logger.INSTANCE.error(logTag, "Yorum gönderme servisi failure : " + t.getMessage());
                Toasty.error(activity, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
