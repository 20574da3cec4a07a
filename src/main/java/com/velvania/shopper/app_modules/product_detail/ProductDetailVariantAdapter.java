/*
 * Shows a product's variants as selectable cells and reports the chosen VariantItem to an
 * OnVariantClickListener. The constructor may preselect a variant and call the listener right
 * away. All rows share one layout: image cells (view type 1) when the variant-as-photo setting is
 * on and every variant has a type_image, text cells (type 2) otherwise. Selection lives in each
 * VariantItem's selected flag. A tap clears every flag, sets the tapped one, rebinds all rows and
 * then calls the listener. Out-of-stock cells get a no-stock mark and, depending on the stock
 * alarm tag settings, an alarm icon and a passive border.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvania.mado.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;

import java.util.List;

public class ProductDetailVariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the selected variant both from the constructor's preselection and from taps.
     */
    private final OnVariantClickListener listener;

    /**
     * The caller's list is stored as given rather than copied, and the selected flags of its items
     * are changed in place.
     */
    private List<VariantItem> variants;
    /**
     * Starts true and is only ever set to false by allVariantsHaveImages, so once a check fails,
     * later calls also return false.
     */
    private boolean hasImages = true;

    public interface OnVariantClickListener {
        void onVariantClick(VariantItem item);
    }

    /**
     * selectedSipData must be non-null, since equals is called on it. With auto-select on, a value
     * other than "" or "0" selects the first variant whose variant_id equals it. When nothing
     * matches, the first variant is selected only if it is in stock. With auto-select off, a lone
     * in-stock variant is selected. Each selection calls the listener at once, before any row is
     * bound.
     */
    public ProductDetailVariantAdapter(String selectedSipData, List<VariantItem> variantItems, OnVariantClickListener listener) {
        this.variants = variantItems;
        this.listener = listener;
        if (AppSettings.INSTANCE.isAutoSelectFirstVariant()) {
            boolean isAnyBySipVariantSelected = false;

            if (selectedSipData.equals("") || selectedSipData.isEmpty() || selectedSipData.equals("0")) {

            } else {
                for (int i = 0; i < variants.size(); i++) {
                    if (variants.get(i).getVariant_id().equals(selectedSipData)) {
                        variants.get(i).setSelected(true);
                        listener.onVariantClick(variants.get(i));
                        isAnyBySipVariantSelected = true;
                        break;
                    }
                }
            }

            // For example, selectedSipData "0" with an out-of-stock first variant leaves every
            // variant unselected and the listener uncalled.
            if (!isAnyBySipVariantSelected) {
                if (!variants.isEmpty() && variants.get(0).getIn_stock()) {
                    variants.get(0).setSelected(true);
                    listener.onVariantClick(variants.get(0));
                }
            }
        } else {
            if (variants.size() == 1 && variants.get(0).getIn_stock()) {
                variants.get(0).setSelected(true);
                listener.onVariantClick(variants.get(0));
            }
        }
    }

    /**
     * Returns false when the variant-as-photo setting is off or any type_image is null or empty;
     * for an empty list it returns the current hasImages value.
     */
    private boolean allVariantsHaveImages() {
        for (int i = 0; i < variants.size(); i++) {
            String variantImage = variants.get(i).getType_image();
            if(!AppSettings.INSTANCE.isVariantAsPhoto()) {
                hasImages = false;
                break;
            }
            if (variantImage == null) {
                hasImages = false;
                break;
            }
            if (variantImage.isEmpty()) {
                hasImages = false;
                break;
            }
        }
        return hasImages;
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    /**
     * The result does not depend on position, so every row gets the same view type; it is
     * recomputed by scanning the whole list on each call.
     */
    @Override
    public int getItemViewType(int position) {
        if (allVariantsHaveImages()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder.getItemViewType() == 1) {
            ImageVariantViewHolder imageVariantHolder = (ImageVariantViewHolder) holder;

            // Selected cells get the app-main-colour border and others the active-variant border;
            // the out-of-stock handling below may replace it.
            imageVariantHolder.imageVariantCard.setBackground(
                    variants.get(pos).getSelected() ?
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant());

            // Glide loads type_image cropped to a circle.
            Glide.with(holder.itemView.getContext()).load(variants.get(pos).getType_image()).apply(RequestOptions.circleCropTransform()
            ).into(imageVariantHolder.image);

            imageVariantHolder.noStockImage.setVisibility(variants.get(pos).getIn_stock() ?
                    View.GONE : View.VISIBLE);

            imageVariantHolder.imageName.setText(variants.get(pos).getType());

            if (variants.get(pos).getIn_stock()) {
                imageVariantHolder.stockAlarmFrame.setVisibility(View.GONE);
            } else {
                // For out-of-stock variants the alarm frame follows the stock alarm tag. A
                // positionDetail of "hide" hides the frame; any other non-empty value shows a
                // tinted alarm icon and swaps the unselected border for the passive one. With no
                // tag data or an empty positionDetail, the frame's visibility is left unchanged.
                if (AppSettings.INSTANCE.getStockAlarmTagData() != null
                        && !TextUtils.isEmpty(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail())) {
                    if (AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail().equals("hide")) {
                        imageVariantHolder.stockAlarmFrame.setVisibility(View.GONE);
                    } else {
                        imageVariantHolder.stockAlarmImage.setColorFilter(variants.get(pos).getSelected()
                                ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#9d9998"));
                        imageVariantHolder.stockAlarmFrame.setVisibility(View.VISIBLE);
                        imageVariantHolder.imageVariantCard.setBackground(
                                variants.get(pos).getSelected() ?
                                        ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                                        ColorsAndBackgrounds.INSTANCE.getDrawBorderForPassiveVariant());
                    }
                }
            }

            // The handler uses the pos captured at bind time. notifyDataSetChanged rebinds every
            // row, which refreshes the borders and these handlers, and the listener is called
            // after that.
            imageVariantHolder.itemView.setOnClickListener(view -> {
                for (int i = 0; i < variants.size(); i++) {
                    variants.get(i).setSelected(false);
                }
                variants.get(pos).setSelected(true);

                notifyDataSetChanged();
                listener.onVariantClick(variants.get(pos));
            });

        } else {
            TextVariantViewHolder textVariantHolder = (TextVariantViewHolder) holder;

            textVariantHolder.textVariantCard.setBackground(
                    variants.get(pos).getSelected() ?
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant());

            textVariantHolder.text.setTextColor(variants.get(pos).getSelected()
                    ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#646464"));

            textVariantHolder.text.setText(variants.get(pos).getType());

            // A resource id of 0 clears the background for in-stock variants.
            textVariantHolder.noStockImage.setBackgroundResource(variants.get(pos).getIn_stock() ?
                    0 : R.drawable.ic_out_of_stock);
            textVariantHolder.noStockImage.setVisibility(variants.get(pos).getIn_stock() ?
                    View.GONE : View.VISIBLE);

            if (variants.get(pos).getIn_stock()) {
                textVariantHolder.stockAlarmFrame.setVisibility(View.GONE);
            } else {
                if (AppSettings.INSTANCE.getStockAlarmTagData() != null
                        && !TextUtils.isEmpty(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail())) {
                    if (AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail().equals("hide")) {
                        textVariantHolder.stockAlarmFrame.setVisibility(View.GONE);
                    } else {
                        // When the alarm is shown, unselected out-of-stock text and its icon are
                        // drawn in a lighter grey than normal unselected text.
                        textVariantHolder.text.setTextColor(variants.get(pos).getSelected()
                                ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#CDCDCD"));
                        textVariantHolder.stockAlarmImage.setColorFilter(variants.get(pos).getSelected()
                                ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#CDCDCD"));
                        textVariantHolder.stockAlarmFrame.setVisibility(View.VISIBLE);
                        textVariantHolder.textVariantCard.setBackground(
                                variants.get(pos).getSelected() ?
                                        ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                                        ColorsAndBackgrounds.INSTANCE.getDrawBorderForPassiveVariant());
                    }
                }
            }

            textVariantHolder.itemView.setOnClickListener(view -> {
                for (int i = 0; i < variants.size(); i++) {
                    variants.get(i).setSelected(false);
                }
                variants.get(pos).setSelected(true);

                notifyDataSetChanged();
                listener.onVariantClick(variants.get(pos));
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the image cell; any other value inflates the text cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_variant, parent, false);

            return new ImageVariantViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_variant, parent, false);

            return new TextVariantViewHolder(view);
        }
    }

    /**
     * Looks up the text cell's views once per holder and applies the regular typeface to the
     * label.
     */
    public class TextVariantViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public CardView textVariantCard;
        public ImageView noStockImage, stockAlarmImage;
        public FrameLayout stockAlarmFrame;

        public TextVariantViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
            stockAlarmFrame = (FrameLayout) itemView.findViewById(R.id.stock_alarm_frame_layout);
            textVariantCard = itemView.findViewById(R.id.text_variant_card_view);
            noStockImage = itemView.findViewById(R.id.no_stock_image_view);
            stockAlarmImage = (ImageView) itemView.findViewById(R.id.stock_alarm_image_view);

            text.setTypeface(AppFonts.getRegularTypeface());
        }
    }

    /**
     * Looks up the image cell's views once per holder.
     */
    public class ImageVariantViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, noStockImage, stockAlarmImage;
        private TextView imageName;
        public CardView imageVariantCard;
        public FrameLayout stockAlarmFrame;

        public ImageVariantViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            stockAlarmImage = (ImageView) itemView.findViewById(R.id.stock_alarm_image_view);
            stockAlarmFrame = (FrameLayout) itemView.findViewById(R.id.stock_alarm_frame_layout);
            noStockImage = itemView.findViewById(R.id.no_stock_image_view);
            imageVariantCard = itemView.findViewById(R.id.image_variant_card_view);
            imageName = itemView.findViewById(R.id.image_name);
        }
    }
}
