/*
 * Inflates three layouts through DataBindingUtil and checks that each yields its expected binding
 * class with views wired. It expects five bottom-navigation menu items, the gallery's two views,
 * and the filter row's two texts once a variable is bound.
 */
package com.velvania.shopper.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;


import com.velvania.mado.R;
import com.velvania.shopper.model.data.ProductDetailFilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void mappedLayoutsInflateIntoTheirBindingsAndBindTheirVariables() {
        // Wrapped in AppTheme because material widgets such as the bottom navigation view will not
        // inflate without a theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        NavigationBindingBase main = DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
        assertEquals(5, main.bottomNavigationView.getMenu().size());

        AbstractProductGalleryBinding gallery = DataBindingUtil.inflate(inflater, R.layout.fragment_product_gallery, null, false);
        assertNotNull(gallery.emptyState);
        assertNotNull(gallery.listOrGrid);

        ProductDetailFilterBinding item = DataBindingUtil.inflate(inflater, R.layout.item_product_detail_filter, null, false);
        item.setVariable(6, new ProductDetailFilterItem("Colour", "Red"));
        // Applies the bound values now rather than on the next frame, so the texts can be read at
        // once.
        item.executePendingBindings();
        assertEquals("Colour", item.nameText.getText().toString());
        assertEquals("Red", item.valueText.getText().toString());
    }
}
