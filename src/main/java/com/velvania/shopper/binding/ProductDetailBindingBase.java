/*
 * Holds every view of the product detail screen as public final fields, plus the bindings of its
 * four included bars and the ProductItem they show. A concrete subclass builds the views and
 * passes them all, by position, to the constructor, which copies each into its field once. Data
 * arrives either through setItem directly or through the generic setVariable, which routes
 * variable id 6 to setItem. getItem returns whatever the protected productItem field currently
 * holds.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvania.shopper.model.ProductItem;

/**
 * Views of activity_product_detail, its four included bars (rich bar, comments, price bar, price bar with count)
 * and the product they show.
 */
public abstract class ProductDetailBindingBase extends ViewDataBinding {
    /**
     * Every view field is final and set only in the constructor, so the fields always refer to the
     * views of the single inflation this binding was built for; nothing here can replace them
     * later.
     */
    public final NestedScrollView allScreen;
    public final ImageView backButton;
    public final Button openProductDescriptionButton;
    public final Button openProductDocumentButton;
    public final TextView featuresLabel;
    public final Button openPaymentMethodsButton;
    /**
     * The included bars are stored as their binding objects, typed by abstract bases, not as
     * views. Their inner views and variables, such as the comments bar's favourite star set
     * through setFavoriteActive, are reached through these objects, and each runs its own binding
     * pass.
     */
    public final AbstractProductReviewsBinding commentBinding;
    public final LinearLayout containerLinear;
    public final TextView brandText;
    public final RelativeLayout emptyLayout;
    public final LinearLayout extraWebviewContainer;
    public final WebView extraWebviewRow;
    public final ImageView favoriteToolbarIcon;
    public final RelativeLayout feature1Container;
    /**
     * feature1Line, feature2Line, priceBarContainerLine and showcaseVariantColorLine are typed
     * only as View, so only View methods such as setVisibility work on them without a cast.
     */
    public final View feature1Line;
    public final RecyclerView feature1Recyclerview;
    public final TextView detailTitleText;
    public final RelativeLayout feature2Container;
    public final View feature2Line;
    public final RecyclerView feature2Recyclerview;
    public final TextView sectionTitleOne;
    public final LinearLayout featuresContainer;
    public final TextView sectionTitleTwo;
    public final LinearLayout hidePriceDescriptionContainer;
    public final TextView sectionTitleThree;
    public final Button openCommentsButton;
    public final TextView priceDescriptionText;
    public final LinearLayout missedTheOpportunityLayout;
    public final TextView stockText;
    public final TextView newTagText;
    public final LinearLayout opportunityCounterLayout;
    public final LinearLayout opportunityCounterParentLayout;
    public final TextView hidePriceText;
    /**
     * WormDotsIndicator comes from the viewpagerdotsindicator library. Nothing in this class
     * attaches it to viewPager, so the code that uses the binding has to pair them.
     */
    public final WormDotsIndicator pagerIndicator;
    public final LinearLayout personalizationLayout;
    public final RecyclerView personalizationRecyclerview;
    public final ConstraintLayout pictureContainer;
    /**
     * Both price bars, priceBarBinding and priceBarWithCountBinding, are set by the constructor
     * and held at once; this class does not choose which one is shown.
     */
    public final CartActionBindingBase priceBarBinding;
    public final LinearLayout priceBarContainer;
    public final View priceBarContainerLine;
    public final BaseQuantityBinding priceBarWithCountBinding;
    public final RelativeLayout productContentLayout;
    public final LinearLayout productRunningOutLinearLayout;
    public final TextView opportunityCounterText;
    public final LinearLayout productTitleBar;
    public final RecyclerView recyclerViewProductFilter;
    public final AbstractProductActionsBinding richBarBinding;
    public final LinearLayout richBarContainer;
    public final TextView s1LabelText;
    public final TextView s2LabelText;
    public final ImageView sadIcon;
    public final TextView countdownText;
    public final TextView missedOpportunityText;
    public final TextView showcaseVariantText;
    public final ImageView selectSize2Arrow;
    public final ImageView selectSizeArrow;
    public final LinearLayout selectSizeLayout;
    public final LinearLayout selectSizeLayout2;
    public final ImageView shareButtonOnToolbar;
    public final RecyclerView showcaseRecyclerView;
    public final View showcaseVariantColorLine;
    public final LinearLayout showcaseVariantContainer;
    public final TextView showcaseVariantCount;
    public final RecyclerView showcaseVariantRecyclerview;
    public final TextView shippingText;
    public final TextView returnText;
    public final RelativeLayout toolBarDetail;
    public final ViewPager viewPager;
    /**
     * Backing field for getItem. Nothing in this class assigns it, so it stays null until a
     * subclass writes it. If setItem does not store its argument here, getItem keeps returning
     * null or a stale product.
     */
    protected ProductItem productItem;

    /**
     * Arguments are positional, and neighbours often share a type. For example, selectSize2Arrow
     * comes before selectSizeArrow, while selectSizeLayout comes before selectSizeLayout2, and
     * opportunityCounterLayout and opportunityCounterParentLayout are both LinearLayouts. A
     * subclass that swaps such a pair compiles and silently binds the wrong view.
     */
    protected ProductDetailBindingBase(Object component, View root, int localFieldCount, NestedScrollView allScreen, ImageView backButton, Button openProductDescriptionButton, Button openProductDocumentButton, TextView featuresLabel, Button openPaymentMethodsButton, AbstractProductReviewsBinding commentBinding, LinearLayout containerLinear, TextView brandText, RelativeLayout emptyLayout, LinearLayout extraWebviewContainer, WebView extraWebviewRow, ImageView favoriteToolbarIcon, RelativeLayout feature1Container, View feature1Line, RecyclerView feature1Recyclerview, TextView detailTitleText, RelativeLayout feature2Container, View feature2Line, RecyclerView feature2Recyclerview, TextView sectionTitleOne, LinearLayout featuresContainer, TextView sectionTitleTwo, LinearLayout hidePriceDescriptionContainer, TextView sectionTitleThree, Button openCommentsButton, TextView priceDescriptionText, LinearLayout missedTheOpportunityLayout, TextView stockText, TextView newTagText, LinearLayout opportunityCounterLayout, LinearLayout opportunityCounterParentLayout, TextView hidePriceText, WormDotsIndicator pagerIndicator, LinearLayout personalizationLayout, RecyclerView personalizationRecyclerview, ConstraintLayout pictureContainer, CartActionBindingBase priceBarBinding, LinearLayout priceBarContainer, View priceBarContainerLine, BaseQuantityBinding priceBarWithCountBinding, RelativeLayout productContentLayout, LinearLayout productRunningOutLinearLayout, TextView opportunityCounterText, LinearLayout productTitleBar, RecyclerView recyclerViewProductFilter, AbstractProductActionsBinding richBarBinding, LinearLayout richBarContainer, TextView s1LabelText, TextView s2LabelText, ImageView sadIcon, TextView countdownText, TextView missedOpportunityText, TextView showcaseVariantText, ImageView selectSize2Arrow, ImageView selectSizeArrow, LinearLayout selectSizeLayout, LinearLayout selectSizeLayout2, ImageView shareButtonOnToolbar, RecyclerView showcaseRecyclerView, View showcaseVariantColorLine, LinearLayout showcaseVariantContainer, TextView showcaseVariantCount, RecyclerView showcaseVariantRecyclerview, TextView shippingText, TextView returnText, RelativeLayout toolBarDetail, ViewPager viewPager) {
        // localFieldCount passes unchanged to ViewDataBinding, which uses it for the number of
        // observable fields it tracks. The fields are only assigned after this call, as Java
        // requires.
        super(component, root, localFieldCount);
        this.allScreen = allScreen;
        this.backButton = backButton;
        this.openProductDescriptionButton = openProductDescriptionButton;
        this.openProductDocumentButton = openProductDocumentButton;
        this.featuresLabel = featuresLabel;
        this.openPaymentMethodsButton = openPaymentMethodsButton;
        this.commentBinding = commentBinding;
        this.containerLinear = containerLinear;
        this.brandText = brandText;
        this.emptyLayout = emptyLayout;
        this.extraWebviewContainer = extraWebviewContainer;
        this.extraWebviewRow = extraWebviewRow;
        this.favoriteToolbarIcon = favoriteToolbarIcon;
        this.feature1Container = feature1Container;
        this.feature1Line = feature1Line;
        this.feature1Recyclerview = feature1Recyclerview;
        this.detailTitleText = detailTitleText;
        this.feature2Container = feature2Container;
        this.feature2Line = feature2Line;
        this.feature2Recyclerview = feature2Recyclerview;
        this.sectionTitleOne = sectionTitleOne;
        this.featuresContainer = featuresContainer;
        this.sectionTitleTwo = sectionTitleTwo;
        this.hidePriceDescriptionContainer = hidePriceDescriptionContainer;
        this.sectionTitleThree = sectionTitleThree;
        this.openCommentsButton = openCommentsButton;
        this.priceDescriptionText = priceDescriptionText;
        this.missedTheOpportunityLayout = missedTheOpportunityLayout;
        this.stockText = stockText;
        this.newTagText = newTagText;
        this.opportunityCounterLayout = opportunityCounterLayout;
        this.opportunityCounterParentLayout = opportunityCounterParentLayout;
        this.hidePriceText = hidePriceText;
        this.pagerIndicator = pagerIndicator;
        this.personalizationLayout = personalizationLayout;
        this.personalizationRecyclerview = personalizationRecyclerview;
        this.pictureContainer = pictureContainer;
        this.priceBarBinding = priceBarBinding;
        this.priceBarContainer = priceBarContainer;
        this.priceBarContainerLine = priceBarContainerLine;
        this.priceBarWithCountBinding = priceBarWithCountBinding;
        this.productContentLayout = productContentLayout;
        this.productRunningOutLinearLayout = productRunningOutLinearLayout;
        this.opportunityCounterText = opportunityCounterText;
        this.productTitleBar = productTitleBar;
        this.recyclerViewProductFilter = recyclerViewProductFilter;
        this.richBarBinding = richBarBinding;
        this.richBarContainer = richBarContainer;
        this.s1LabelText = s1LabelText;
        this.s2LabelText = s2LabelText;
        this.sadIcon = sadIcon;
        this.countdownText = countdownText;
        this.missedOpportunityText = missedOpportunityText;
        this.showcaseVariantText = showcaseVariantText;
        this.selectSize2Arrow = selectSize2Arrow;
        this.selectSizeArrow = selectSizeArrow;
        this.selectSizeLayout = selectSizeLayout;
        this.selectSizeLayout2 = selectSizeLayout2;
        this.shareButtonOnToolbar = shareButtonOnToolbar;
        this.showcaseRecyclerView = showcaseRecyclerView;
        this.showcaseVariantColorLine = showcaseVariantColorLine;
        this.showcaseVariantContainer = showcaseVariantContainer;
        this.showcaseVariantCount = showcaseVariantCount;
        this.showcaseVariantRecyclerview = showcaseVariantRecyclerview;
        this.shippingText = shippingText;
        this.returnText = returnText;
        this.toolBarDetail = toolBarDetail;
        this.viewPager = viewPager;
    }

    /**
     * Abstract, so the concrete binding decides how the product reaches the views. setVariable
     * depends on it for id 6, and getItem only reports what ends up in productItem.
     */
    public abstract void setItem(ProductItem productItem);

    /**
     * Returns the field as is: null before any product has been stored, and never a copy.
     */
    public ProductItem getItem() {
        return productItem;
    }

    /**
     * Lets callers that hold only a ViewDataBinding set the product by id. setVariable(6, item)
     * calls setItem(item) and returns true. Any other id returns false and changes nothing, which
     * tells the caller this binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a ProductItem throws ClassCastException at the cast below. null
        // passes the cast and reaches setItem as null.
        if (6 == variableId) {
            setItem((ProductItem) variable);
            return true;
        }
        return false;
    }
}
