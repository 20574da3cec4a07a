/*
 * Each constant carries a field name string, set once in the constructor and returned by
 * getAddressFieldName. The names match AddressModel's property names; for example, MobilePhone
 * gives mobilePhone and IsCompanyActive gives isCompanyActive.
 */
package com.velvania.shopper.model.enum_;

/** A field of the address form, under the name the server's address field settings use. */
public enum AddressFieldType {
    Title("title"),
    FullName("fullName"),
    IdentityNumber("identityNumber"),
    Company("company"),
    TaxOffice("taxOffice"),
    TaxNumber("taxNumber"),
    Address("address"),
    PostCode("postCode"),
    Country("country"),
    City("city"),
    Town("town"),
    District("district"),
    Nationality("nationality"),
    HasEInvoice("hasEInvoice"),
    MobilePhone("mobilePhone"),
    HomePhone("homePhone"),
    IsCompanyActive("isCompanyActive");

    /**
     * Final, so a constant's name never changes after construction.
     */
    private final String addressFieldName;

    AddressFieldType(String addressFieldName) {
        this.addressFieldName = addressFieldName;
    }

    public String getAddressFieldName() {
        return addressFieldName;
    }
}
