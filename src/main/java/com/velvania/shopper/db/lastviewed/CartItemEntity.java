/*
 * Holds one row of last_viewed_products as an immutable object: Room maps each constructor
 * parameter to the field of the same name, and the @ColumnInfo names, or the field names where
 * none is given, must match the columns AppDataBase_Impl creates. Every value is set once in the
 * constructor and only read through getters afterwards, so a changed row needs a new instance.
 */
package com.velvania.shopper.db.lastviewed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A product the user has looked at, kept in `last_viewed_products`; createdAt orders the list.
 */
@Entity(tableName = "last_viewed_products")
public class CartItemEntity {
    /**
     * Nullable so a new row can pass null and let AUTOINCREMENT pick the key; being final, the id
     * SQLite assigns is not written back into this object.
     */
    @PrimaryKey(autoGenerate = true)
    private final Integer pId;

    private final String productId;

    private final String title;

    private final String currency;

    @ColumnInfo(name = "target_currency")
    private final String targetCurrency;

    private final String pImage;

    /**
     * Primitive, so the column is INTEGER NOT NULL; the primitive doubles and booleans below
     * likewise map to NOT NULL REAL and INTEGER columns.
     */
    @ColumnInfo(name = "discount_percent")
    private final int discountPercent;

    /**
     * A String, so it is stored as nullable TEXT exactly as given, as are has_variant, display_vat
     * and is_display_product.
     */
    @ColumnInfo(name = "is_discount_active")
    private final String isDiscountActive;

    @ColumnInfo(name = "is_display_discounted_active")
    private final String isDisplayDiscountedActive;

    /**
     * Prices and stock amounts are doubles stored as REAL, so fractional values such as 0.5
     * survive the round trip.
     */
    @ColumnInfo(name = "price_not_discounted")
    private final double priceNotDiscounted;

    @ColumnInfo(name = "price_sell")
    private final double priceSell;

    @ColumnInfo(name = "display_vat")
    private final String displayVat;

    private final boolean favoriteExtraAreaShow;

    @ColumnInfo(name = "price_buy")
    private final double priceBuy;

    private final int vat;

    /**
     * The column name is In_stock with a capital I, exactly as in the CREATE TABLE statement; the
     * two spellings must stay alike.
     */
    @ColumnInfo(name = "In_stock")
    private final boolean inStock;

    @ColumnInfo(name = "is_display_product")
    private final String isDisplayProduct;

    @ColumnInfo(name = "can_add_cart_in_list")
    private final boolean canAddCartInList;

    @ColumnInfo(name = "variant_id")
    private final String variantId;

    @ColumnInfo(name = "min_order_count")
    private final double minOrderCount;

    @ColumnInfo(name = "category_name")
    private final String categoryName;

    private final String brand;

    private final boolean favoriteActive;

    @ColumnInfo(name = "has_variant")
    private final String hasVariant;

    private final double stock;

    @ColumnInfo(name = "stock_unit_id")
    private final String stockUnitId;

    @ColumnInfo(name = "stock_increment")
    private final double stockIncrement;

    /**
     * Dates go through TimestampConverter, registered on AppDataBase, into the nullable INTEGER
     * columns favorite_time and createdAt.
     */
    @ColumnInfo(name = "favorite_time")
    private final Date favoriteTime;

    private final Date createdAt;

    /**
     * Parameter names must equal the field names for Room to use this constructor when reading
     * rows; pass null for pId when the row is not yet stored.
     */
    public CartItemEntity(
            Integer pId,
            String productId,
            String title,
            String currency,
            String targetCurrency,
            String pImage,
            int discountPercent,
            String isDiscountActive,
            String isDisplayDiscountedActive,
            double priceNotDiscounted,
            double priceSell,
            String displayVat,
            boolean favoriteExtraAreaShow,
            double priceBuy,
            int vat,
            boolean inStock,
            String isDisplayProduct,
            boolean canAddCartInList,
            String variantId,
            double minOrderCount,
            String categoryName,
            String brand,
            boolean favoriteActive,
            String hasVariant,
            double stock,
            String stockUnitId,
            double stockIncrement,
            Date favoriteTime,
            Date createdAt) {
        this.pId = pId;
        this.productId = productId;
        this.title = title;
        this.currency = currency;
        this.targetCurrency = targetCurrency;
        this.pImage = pImage;
        this.discountPercent = discountPercent;
        this.isDiscountActive = isDiscountActive;
        this.isDisplayDiscountedActive = isDisplayDiscountedActive;
        this.priceNotDiscounted = priceNotDiscounted;
        this.priceSell = priceSell;
        this.displayVat = displayVat;
        this.favoriteExtraAreaShow = favoriteExtraAreaShow;
        this.priceBuy = priceBuy;
        this.vat = vat;
        this.inStock = inStock;
        this.isDisplayProduct = isDisplayProduct;
        this.canAddCartInList = canAddCartInList;
        this.variantId = variantId;
        this.minOrderCount = minOrderCount;
        this.categoryName = categoryName;
        this.brand = brand;
        this.favoriteActive = favoriteActive;
        this.hasVariant = hasVariant;
        this.stock = stock;
        this.stockUnitId = stockUnitId;
        this.stockIncrement = stockIncrement;
        this.favoriteTime = favoriteTime;
        this.createdAt = createdAt;
    }

    /**
     * Returns the key as constructed, so an instance built for insert still returns null after the
     * insert succeeds.
     */
    public Integer getPId() {
        return pId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTargetCurrency() {
        return targetCurrency;
    }

    public String getPImage() {
        return pImage;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public String getIsDiscountActive() {
        return isDiscountActive;
    }

    public String getIsDisplayDiscountedActive() {
        return isDisplayDiscountedActive;
    }

    public double getPriceNotDiscounted() {
        return priceNotDiscounted;
    }

    public double getPriceSell() {
        return priceSell;
    }

    public String getDisplayVat() {
        return displayVat;
    }

    public boolean isFavoriteExtraAreaShow() {
        return favoriteExtraAreaShow;
    }

    public double getPriceBuy() {
        return priceBuy;
    }

    public int getVat() {
        return vat;
    }

    public boolean isInStock() {
        return inStock;
    }

    public String getIsDisplayProduct() {
        return isDisplayProduct;
    }

    public boolean isCanAddCartInList() {
        return canAddCartInList;
    }

    public String getVariantId() {
        return variantId;
    }

    public double getMinOrderCount() {
        return minOrderCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isFavoriteActive() {
        return favoriteActive;
    }

    public String getHasVariant() {
        return hasVariant;
    }

    public double getStock() {
        return stock;
    }

    public String getStockUnitId() {
        return stockUnitId;
    }

    public double getStockIncrement() {
        return stockIncrement;
    }

    public Date getFavoriteTime() {
        return favoriteTime;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
