/*
 * Renders a tree of filter categories as nested lists, with each row showing a name, a selection
 * style and, optionally, its children. convert styles the row. When the row or any descendant is
 * selected, it fills the row's inner RecyclerView with a new nested adapter over the children. A
 * click on a row at any depth passes the category id up through each nested adapter's listener to
 * the top-level categorySelectedListener. The nested flag and the items list control only the
 * divider line under each row.
 */
package com.velvania.shopper.app_modules.filter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.FilterItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FilterCategoryAdapter extends BaseQuickAdapter<FilterItem.FilterChildItem, BaseViewHolder> {
    /**
     * The same list given to the base adapter. It is read only to find the last top-level row for
     * the divider.
     */
    private final List<FilterItem.FilterChildItem> items;
    /**
     * True for adapters built over child lists; their rows never show a divider.
     */
    private final boolean nested;
    // Does nothing until a listener is set
    private Function1<? super String, Unit> categorySelectedListener = categoryId -> Unit.INSTANCE;

    
    public FilterCategoryAdapter(List<FilterItem.FilterChildItem> items, boolean nested) {
        super(R.layout.item_filter_category_parent, items);
        this.items = items;
        this.nested = nested;
    }

    // True when any item in the list or any of its descendants is selected.
    private boolean isAllSelected(List<FilterItem.FilterChildItem> list) {
        for (FilterItem.FilterChildItem it : list) {
            if (Objects.equals(it != null ? it.getSelected() : null, "1")) {
                return true;
            }
            List<FilterItem.FilterChildItem> children = it != null ? it.getChildren() : null;
            if (isAllSelected(children != null ? children : new ArrayList<>())) {
                return true;
            }
        }
        return false;
    }

    public final void setCategorySelectedListener(Function1<? super String, Unit> selectedCategory) {
        this.categorySelectedListener = selectedCategory;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FilterItem.FilterChildItem child) {
        TextView text = holder != null ? (TextView) holder.getView(R.id.category_name_text_view) : null;
        RecyclerView recyclerView = holder != null ? (RecyclerView) holder.getView(R.id.recycler_view) : null;
        View line = holder != null ? holder.getView(R.id.line) : null;
        // Row styling uses the extension's boolean reading of the selected value, while
        // isAllSelected compares the raw value with "1".
        boolean selected = ExtensionKt.toBooleanVelvaNia(child != null ? child.getSelected() : null);
        if (text != null) {
            text.setTypeface(selected ? AppFonts.getBold() : AppFonts.getRegular());
        }
        if (text != null) {
            String name = child != null ? child.getName() : null;
            text.setText(name != null ? name : "");
        }
        if (text != null) {
            text.setTextColor(selected ? ColorsAndBackgrounds.INSTANCE.getAppMainColor() : ContextCompat.getColor(this.mContext, R.color.md_grey_600));
        }
        List<FilterItem.FilterChildItem> children = child != null ? child.getChildren() : null;
        // Children are shown when the row itself is selected or any descendant is, so the path
        // down to a deep selection stays expanded. Otherwise the inner list is hidden.
        if (children != null && !children.isEmpty() && (selected || isAllSelected(children))) {
            Logger.INSTANCE.d(TAG, "seçilmiş ve çocuğu var : " + child.getName());
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            List<FilterItem.FilterChildItem> childItems = child.getChildren();
            if (childItems == null) {
                childItems = new ArrayList<>();
            }
            // A new nested adapter and layout manager are set on every bind, so a recycled row
            // that shows children never keeps another category's children.
            FilterCategoryAdapter adapter = new FilterCategoryAdapter(childItems, true);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            }
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
            // The forwarder reads this adapter's categorySelectedListener field at click time, not
            // at bind time. A listener set on the top-level adapter after binding therefore still
            // receives clicks from any depth.
            adapter.setCategorySelectedListener(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String categoryId) {
                    onCategoryClick(categoryId);
                    return Unit.INSTANCE;
                }

                public final void onCategoryClick(String categoryId) {
                    FilterCategoryAdapter.this.categorySelectedListener.invoke(categoryId);
                }
            });
        } else {
            Logger.INSTANCE.d(TAG, "recyclerview gizlenecek. " + (child != null ? child.getName() : null));
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
        if (line != null) {
            int visibility = View.VISIBLE;
            if (!this.nested) {
                String id = child != null ? child.getId() : null;
                // The last row is matched by id. Any top-level row sharing that id also hides its
                // divider, and so does a row with a null id when the last row's id is null too.
                FilterItem.FilterChildItem filterChildItem = kotlin.collections.CollectionsKt.lastOrNull(this.items);
                if (Objects.equals(id, filterChildItem != null ? filterChildItem.getId() : null)) {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            line.setVisibility(visibility);
        }
        View view = holder != null ? holder.itemView : null;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // As in the nested forwarder, the field is read when the row is clicked. A
                    // null child or a null id is reported as an empty string.
                    Function1<? super String, Unit> listener = FilterCategoryAdapter.this.categorySelectedListener;
                    String categoryId;
                    FilterItem.FilterChildItem filterChildItem = child;
                    if (filterChildItem != null) {
                        categoryId = filterChildItem.getId();
                    } else {
                        categoryId = null;
                    }
                    if (categoryId == null) {
                        categoryId = "";
                    }
                    listener.invoke(categoryId);
                }
            });
        }
    }
}
