/*
 * Each constant carries a fixed lowercase page name, set once in the constructor and returned by
 * getPageName.
 */
package com.velvania.shopper.model.enum_;

/** Whether the address form adds a new address or edits one. */
public enum AddressDetailPageType {
    Add("add"),
    Edit("edit");

    private final String pageName;

    AddressDetailPageType(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
