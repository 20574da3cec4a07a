/*
 * Describes a home page section and the items it shows, with OptionsBean as the item type.
 * toIndexItemBean lets a ProductItem appear in such a section by copying its display fields into a
 * new bean. Most outer fields have setters, but ratio has none, so other classes can only read it.
 * The header flag is reached through the snake-case methods is_header_visible and
 * set_header_visible rather than bean-style names.
 */
package com.velvania.shopper.model;

import java.util.ArrayList;

/**
 * A section of the home page (vertical, horizontal, catalog, list, last viewed products…) and
 * the items it shows.
 */
public class IndexItem {
    private String type;
    private String name;
    private String name2;
    private int column;
    private double ratio;
    private boolean is_header_visible;
    private ArrayList<OptionsBean> options;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Read-only from outside; nothing in this class ever assigns it.
     */
    public double getRatio() {
        return ratio;
    }

    public boolean is_header_visible() {
        return is_header_visible;
    }

    public void set_header_visible(boolean is_header_visible) {
        this.is_header_visible = is_header_visible;
    }

    public ArrayList<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<OptionsBean> options) {
        this.options = options;
    }

    /** A recommended product as an item of a home catalog section. */
    public static OptionsBean toIndexItemBean(ProductItem product) {
        // Every call builds a new bean; the fields not set here (type_arr and s1 to s10) stay
        // null.
        OptionsBean bean = new OptionsBean();
        // Always marks the item as a product, whatever section it ends up in.
        bean.type = "product";
        bean.id = product.getId();
        // id and type_id both get the product id, so code reading either field finds the same
        // product.
        bean.type_id = product.getId();
        bean.name = product.getTitle();
        // A product without an image gets an empty string rather than null. With an image, the
        // list size chosen in the settings is taken, and that can still be null if the product
        // lacks that size.
        bean.image = product.getImage() != null ? product.getImage().getDefaultImageSizeList() : "";
        bean.url = product.getUrl();
        bean.brand = product.getBrand();
        // Both currency codes are copied as they are, with no conversion of the prices that
        // follow.
        bean.currency = product.getCurrency();
        bean.target_currency = product.getTarget_currency();
        bean.display_vat = product.getDisplay_vat();
        bean.price_sell = product.getPrice_sell();
        // These private fields have no setters, yet the outer class may assign them directly,
        // because Java lets an enclosing class reach its nested class's private members.
        bean.price_not_discounted = product.getPrice_not_discounted();
        bean.vat = product.getVat();
        bean.in_stock = product.getIn_stock();
        bean.discount_percent = product.getDiscount_percent();
        // The product's flag strings are copied unchanged; nothing here turns them into booleans.
        bean.is_new_product = product.is_new_product();
        bean.is_discount_active = product.is_discount_active();
        bean.is_display_discounted_active = product.is_display_discounted_active();
        bean.is_display_product = product.is_display_product();
        // Keeps the product's image aspect; ProductItem defaults it to 1 when the server sends
        // none.
        bean.image_ratio = product.getImage_ratio();
        return bean;
    }

    /** One item of a home section: a banner, a category or a product. */
    public static class OptionsBean {
        private String id;
        private String type;
        private String type_id;
        /**
         * Only a getter exists, so outside this class the link list can be read but never
         * replaced.
         */
        private ArrayList<TypeItem> type_arr;
        private String name;
        private String image;
        private String url;
        private String brand;
        private String currency;
        private String target_currency;
        private String display_vat;
        private double price_sell;
        private double price_not_discounted;
        private int vat;
        private boolean in_stock;
        private int discount_percent;
        private String is_new_product;
        private String is_discount_active;
        private String is_display_discounted_active;
        private String is_display_product;
        private float image_ratio;
        /**
         * Read-only extra strings; beans built by toIndexItemBean always leave them null.
         */
        private String s1, s2, s3, s4, s5, s6, s7, s8, s9, s10;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getType_id() { return type_id; }
        public void setType_id(String type_id) { this.type_id = type_id; }
        public ArrayList<TypeItem> getType_arr() { return type_arr; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getBrand() { return brand; }
        public void setBrand(String brand) { this.brand = brand; }
        public String getCurrency() { return currency; }
        public void setCurrency(String currency) { this.currency = currency; }
        public String getTarget_currency() { return target_currency; }
        public void setTarget_currency(String target_currency) { this.target_currency = target_currency; }
        public String getDisplay_vat() { return display_vat; }
        public void setDisplay_vat(String display_vat) { this.display_vat = display_vat; }
        public double getPrice_sell() { return price_sell; }
        public void setPrice_sell(double price_sell) { this.price_sell = price_sell; }
        /**
         * From here down, the getters have no matching setters, so these values are fixed once the
         * bean is filled.
         */
        public double getPrice_not_discounted() { return price_not_discounted; }
        public int getVat() { return vat; }
        public void setVat(int vat) { this.vat = vat; }
        public boolean getIn_stock() { return in_stock; }
        public void setIn_stock(boolean in_stock) { this.in_stock = in_stock; }
        public int getDiscount_percent() { return discount_percent; }
        public String getIs_new_product() { return is_new_product; }
        public String getIs_discount_active() { return is_discount_active; }
        public String getIs_display_discounted_active() { return is_display_discounted_active; }
        public String getIs_display_product() { return is_display_product; }
        public float getImage_ratio() { return image_ratio; }
        public String getS1() { return s1; }
        public String getS2() { return s2; }
        public String getS3() { return s3; }
        public String getS4() { return s4; }
        public String getS5() { return s5; }
        public String getS6() { return s6; }
        public String getS7() { return s7; }
        public String getS8() { return s8; }
        public String getS9() { return s9; }
        public String getS10() { return s10; }
    }
}
