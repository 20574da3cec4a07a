/*
 * Shows a product's variants as a list of selectable cards and reports the chosen one to a
 * listener. Every row uses the same layout. Rows show round images when the variant-as-photo
 * setting is on and every variant carries a type image, and text labels otherwise. Selection state
 * lives on the VariantItem objects themselves. A tap clears every flag, sets one, redraws the
 * whole list and then notifies the listener. Out-of-stock rows get an out-of-stock mark and,
 * depending on the stock alarm tag setting, an alarm icon and a passive border.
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
import com.velvania.mado.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;

import java.util.List;

public class VariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given, not copied, so selection flags written onto its items
     * are visible to whoever else holds them.
     */
    private List<VariantItem> variants;

    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_TEXT = 2;
    private final VariantSelectListener listener;
    /**
     * Cached layout decision that only allHaveTypeImages reads and writes.
     */
    private boolean useImageLayout = true;


    public VariantAdapter(List<VariantItem> variants,VariantSelectListener listener) {
        this.variants = variants;
        this.listener = listener;
        // A single in-stock variant is pre-selected and reported straight away, before any row is
        // bound, so the listener must already be able to handle a call during construction. With
        // two or more variants, or one that is out of stock, nothing is selected until a tap.
        if(variants.size() == 1 && variants.get(0).getIn_stock()){
            variants.get(0).setSelected(true);
            listener.onVariantSelected(variants.get(0));
        }
    }


    /**
     * Keeps at most one item selected. For example, tapping position 2 in a list of four clears
     * all four flags, sets item 2, rebinds every row so borders and colours update, then reports
     * item 2. No stock check is made here, so out-of-stock rows can be selected too.
     */
    private void selectVariant(int position){
        for (int i = 0; i < variants.size(); i++) {
            variants.get(i).setSelected(false);
        }
        variants.get(position).setSelected(true);
        notifyDataSetChanged();
        listener.onVariantSelected(variants.get(position));
    }

    // Image layout only when the setting allows it and every variant has a type image; once switched off it stays off
    private boolean allHaveTypeImages(){
        // With an empty list the loop body never runs, so the setting is not read and the cached
        // value, true at first, is returned.
        for (int i = 0; i < variants.size(); i++) {
            String type =  variants.get(i).getType_image();
            if(!AppSettings.INSTANCE.isVariantAsPhoto()){
                useImageLayout = false;
                break;
            }
            // Null and empty type images both count as missing, and a single missing image among
            // many is enough to switch to text.
            if(type == null){
                useImageLayout = false;
                break;
            }
            if(type.isEmpty()){
                useImageLayout = false;
                break;
            }
        }
        return useImageLayout;
    }
    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every position gets the same type, decided by a full scan of the list on each call, so
        // image and text rows are never mixed.
        if(allHaveTypeImages()){
            return VIEW_TYPE_IMAGE;
        } else {
            return VIEW_TYPE_TEXT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type is fixed when it was created, and it decides which of the casts below
        // is valid.
        if(holder.getItemViewType() == VIEW_TYPE_IMAGE) {
            ImageVariantViewHolder v = (ImageVariantViewHolder) holder;
            // This is the default border; the out-of-stock branch below may replace it with the
            // passive border.
            v.cardView.setBackground(variants.get(position).getSelected() ?
                    ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                    ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant());
            Glide.with(holder.itemView.getContext()).load(variants.get(position).getType_image()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(v.image);
            v.noStockImage.setVisibility(variants.get(position).getIn_stock() ? View.GONE : View.VISIBLE);
            v.name.setText(variants.get(position).getType());
            if(variants.get(position).getIn_stock()){
                v.stockAlarmFrame.setVisibility(View.GONE);
            } else if(AppSettings.INSTANCE.getStockAlarmTagData() != null && !TextUtils.isEmpty(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail())){
                // The value "hide" suppresses the alarm icon. Any other non-empty value shows it,
                // tinted with the selection colour when selected and a fixed colour otherwise, and
                // gives unselected rows the passive border.
                if(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail().equals("hide")) {
                    v.stockAlarmFrame.setVisibility(View.GONE);
                } else {
                    v.stockAlarmImage.setColorFilter(variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#9d9998"));
                    v.stockAlarmFrame.setVisibility(View.VISIBLE);
                    v.cardView.setBackground(variants.get(position).getSelected() ?
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForPassiveVariant());
                }
            }
            // The lambda captures the position given to this bind. Because selectVariant rebinds
            // every row, listeners are refreshed after each selection.
            v.itemView.setOnClickListener(view -> {
                selectVariant(position);
            });
        } else {
            TextVariantViewHolder v = (TextVariantViewHolder) holder;
            v.cardView.setBackground(variants.get(position).getSelected() ?
                    ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                    ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant());
            // Text colour follows selection; in the alarm branch below it is overwritten with a
            // different fixed colour for unselected rows.
            v.text.setTextColor(variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#646464"));
            v.text.setText(variants.get(position).getType());
            // Resource 0 clears the background, so an in-stock row that reuses an out-of-stock
            // holder loses the out-of-stock drawable.
            v.noStockImage.setBackgroundResource(variants.get(position).getIn_stock() ? 0 : R.drawable.ic_out_of_stock);
            v.noStockImage.setVisibility(variants.get(position).getIn_stock() ? View.GONE : View.VISIBLE);
            if(variants.get(position).getIn_stock()){
                v.stockAlarmFrame.setVisibility(View.GONE);
            } else if(AppSettings.INSTANCE.getStockAlarmTagData() != null && !TextUtils.isEmpty(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail())){
                if(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail().equals("hide")) {
                    v.stockAlarmFrame.setVisibility(View.GONE);
                } else {
                    v.text.setTextColor(variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#CDCDCD"));
                    v.stockAlarmImage.setColorFilter(variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#CDCDCD"));
                    v.stockAlarmFrame.setVisibility(View.VISIBLE);
                    v.cardView.setBackground(variants.get(position).getSelected() ?
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() :
                            ColorsAndBackgrounds.INSTANCE.getDrawBorderForPassiveVariant());
                }
            }
            v.itemView.setOnClickListener(view -> {
                selectVariant(position);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // i is the view type returned by getItemViewType, and any value other than VIEW_TYPE_IMAGE
        // falls back to the text layout.
        if(i == VIEW_TYPE_IMAGE){
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_variant, viewGroup,
                    false);
            viewHolder = new ImageVariantViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text_variant, viewGroup,
                    false);
            viewHolder = new TextVariantViewHolder(v1);
        }

        return viewHolder;
    }

    /**
     * Looks views up once at creation so that binds don't repeat findViewById.
     */
    public class ImageVariantViewHolder extends RecyclerView.ViewHolder{

        public ImageView noStockImage;
        public ImageView image;
        public ImageView stockAlarmImage;
        public FrameLayout stockAlarmFrame;
        public CardView cardView;
        private TextView name;

        public ImageVariantViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.stockAlarmImage = (ImageView)itemView.findViewById(R.id.stock_alarm_image_view);
            this.stockAlarmFrame = itemView.findViewById(R.id.stock_alarm_frame_layout);
            cardView = itemView.findViewById(R.id.image_variant_card_view);
            this.noStockImage = (ImageView) itemView.findViewById(R.id.no_stock_image_view);
            this.name = itemView.findViewById(R.id.image_name);

        }
    }

    public class TextVariantViewHolder extends RecyclerView.ViewHolder{

        public ImageView noStockImage;
        public TextView text;
        public ImageView stockAlarmImage;
        public FrameLayout stockAlarmFrame;
        public CardView cardView;

        public TextVariantViewHolder(View itemView) {
            super(itemView);
            this.text = (TextView) itemView.findViewById(R.id.text);
            this.stockAlarmImage = (ImageView)itemView.findViewById(R.id.stock_alarm_image_view);
            this.stockAlarmFrame = itemView.findViewById(R.id.stock_alarm_frame_layout);
            cardView = itemView.findViewById(R.id.text_variant_card_view);
            this.noStockImage = (ImageView) itemView.findViewById(R.id.no_stock_image_view);
            // The typeface is applied once per holder, not on every bind.
            this.text.setTypeface(AppFonts.getTypeface());

        }
    }


    /**
     * Called from the constructor for an auto-selected single variant and from selectVariant on
     * every tap, each time with the newly selected item.
     */
    public interface VariantSelectListener {
         void onVariantSelected(VariantItem variant);
     }

}
