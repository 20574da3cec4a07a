/*
 * A bottom sheet that asks what to do with one basket item: delete it, send it to favorites, or
 * cancel. The Factory packs the product name, product id, variant id and cart index into the
 * fragment arguments. onCreateView reads them back, fills the views and wires the buttons. The
 * delete and favorite buttons close the sheet and then pass the id, variant id and cart index to
 * the ActionListener given through setListener; cancel only closes it. The favorite button is
 * removed when AppConfig hides favorites in both the detail and the list position.
 */
package com.velvania.shopper.app_modules.basket;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.binding.DeleteBasketItemSuggestionBinding;
import com.velvania.shopper.model.enum_.TagPosition;
import com.velvania.shopper.util.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteBasketItemSheet extends BottomSheetDialogFragment {
    /**
     * Log tag for Logger, set to the class's simple name in the constructor.
     */
    private final String tag;

    public DeleteBasketItemSheet() {
        String simpleName = DeleteBasketItemSheet.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this::class.java.simpleName");
        this.tag = simpleName;
    }

    /**
     * Set in onCreateView and cleared in onDestroy, so every use is null-checked.
     */
    private DeleteBasketItemSuggestionBinding binding;
    private String productName;
    private String productId;
    /**
     * variantId and cartIndex stay 0 when the arguments are missing, and Bundle.getInt also
     * returns 0 for an absent key.
     */
    private int variantId;
    private int cartIndex;
    private ActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_delete_basket_item_suggestion,
                container, false);

        // Arguments are null only when the sheet was built without the Factory; the fields then
        // keep their defaults, with null strings and zero ints.
        Bundle arguments = getArguments();
        if (arguments != null) {
            productName = arguments.getString("product_name");
            // A missing string becomes empty, so the text view and the listener never get null
            // from a present bundle.
            if (productName == null) {
                productName = "";
            }
            productId = arguments.getString("product_id");
            if (productId == null)
                productId = "";
            variantId = arguments.getInt("variant_id");
            cartIndex = arguments.getInt("cart_index");
        }

        setupViews();
        bindClickListeners();
        // throwNpe raises a NullPointerException, so onCreateView fails loudly instead of
        // returning a null view.
        View root = binding != null ? binding.getRoot() : null;
        if (root == null) {
            Intrinsics.throwNpe();
        }
        return root;
    }

    private void setupViews() {
        if (binding != null) {
            TextView textView = binding.productNameText;
            if (textView != null) {
                textView.setText(productName);
            }
        }

        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (binding != null) {
                TextView textView = binding.productNameText;
                if (textView != null) {
                    textView.setElevation(4f);
                }
            }
        }

        // The favorite button is hidden when favorites are shown nowhere
        if (AppConfig.instance.getFavoriteDetailPosition() == TagPosition.hide && AppConfig.instance.getFavoriteListPosition() == TagPosition.hide) {
            Logger.INSTANCE.d(tag, "Favoriler kullanılmıyor. Kaldırılacak.");
            if (binding != null) {
                Button button = binding.favoriteButton;
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
            }
        } else {
            if (binding != null) {
                MaterialButton button = binding.favoriteButton;
                if (button != null) {
                    // The heart icon is used only when the setting equals "heart" exactly; any
                    // other value, null included, gives the star.
                    if (Intrinsics.areEqual(AppSettings.INSTANCE.getMyAccountHeartType(), "heart")) {
                        button.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart_outline_24));
                    } else {
                        button.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_outline_24));
                    }
                }
            }
        }
    }

    private void bindClickListeners() {
        if (binding != null) {
            Button button = binding.deleteButton;
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The sheet closes first; the listener is read at click time, so one set
                        // after the view was built still gets the call, and with no listener the
                        // click only closes the sheet.
                        dismiss();
                        ActionListener listener = getListener();
                        if (listener != null)
                            listener.onDelete(productId, variantId, cartIndex);
                        return;
                    }
                });
            }
        }

        if (binding != null) {
            Button button = binding.favoriteButton;
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dismiss();
                        ActionListener listener = getListener();
                        if (listener != null)
                            listener.onFavorite(productId, variantId, cartIndex);
                        return;
                    }
                });
            }
        }

        if (binding != null) {
            Button button = binding.cancelButton;
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dismiss();
                        return;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.INSTANCE.d(tag, "onDestroy");

        // Dropping the binding and the listener here means the sheet holds no views or caller
        // after destruction.
        binding = null;
        listener = null;
    }

    public final ActionListener getListener() {
        return this.listener;
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the values that came from the arguments, so the caller can find the
     * exact basket line.
     */
    public interface ActionListener {
        void onDelete(String productId, int variantId, int cartIndex);

        void onFavorite(String productId, int variantId, int cartIndex);
    }

    /**
     * Single shared Factory; its private constructor makes this the only instance.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Both strings must be non-null or checkNotNullParameter throws. The values go into
         * arguments, which survive fragment recreation. Example: newInstance("Shirt", "A1", 7, 2)
         * makes a delete tap call onDelete("A1", 7, 2).
         */
        public final DeleteBasketItemSheet newInstance(String productName, String productId, int variantId, int cartIndex) {
            Intrinsics.checkNotNullParameter(productName, "productName");
            Intrinsics.checkNotNullParameter(productId, "productId");
            DeleteBasketItemSheet sheet = new DeleteBasketItemSheet();
            Bundle bundle = new Bundle();
            bundle.putString("product_name", productName);
            bundle.putString("product_id", productId);
            bundle.putInt("variant_id", variantId);
            bundle.putInt("cart_index", cartIndex);
            sheet.setArguments(bundle);
            return sheet;
        }
    }
}
