/*
 * Holds one page section, fixed by the constructor apart from two setters: the header flag and the
 * options list can be replaced after creation. options is a raw ArrayList, so readers must cast
 * each element to the type their section expects.
 */
package com.velvania.shopper.model;

import java.util.ArrayList;

/**
 * A section of a page built from settings (cart items, campaigns, banners, product rows). options
 * holds the section's items; their type depends on the section type.
 */
public class CommonPageItem {
    private Translation<String> header;
    private String type;
    private int column;
    private boolean is_header_visible;
    private double ratio;
    /**
     * The raw type means the compiler checks no element, and a wrong cast fails only when that
     * element is read.
     */
    private ArrayList options;

    public CommonPageItem(Translation<String> header, String type, int column, boolean is_header_visible, double ratio, ArrayList options) {
        this.header = header;
        this.type = type;
        this.column = column;
        this.is_header_visible = is_header_visible;
        this.ratio = ratio;
        this.options = options;
    }

    public Translation<String> getHeader() {
        return header;
    }

    public String getType() {
        return type;
    }

    public int getColumn() {
        return column;
    }

    public boolean is_header_visible() {
        return is_header_visible;
    }

    public void set_header_visible(boolean is_header_visible) {
        this.is_header_visible = is_header_visible;
    }

    public double getRatio() {
        return ratio;
    }

    public ArrayList getOptions() {
        return options;
    }

    public void setOptions(ArrayList options) {
        this.options = options;
    }
}
