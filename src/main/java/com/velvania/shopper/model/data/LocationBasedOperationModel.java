/*
 * Holder for one time slot: every field but isSelected has only a getter, so the selection is the
 * only thing that can change once the object is filled.
 */
package com.velvania.shopper.model.data;

/** A delivery time slot of a day: its hours, whether it can be chosen and whether it is chosen. */
public class LocationBasedOperationModel {
    private int id;
    private String timeStart;
    private String timeEnd;
    private Boolean status;
    /**
     * Boxed, so it is null until filled or set through setIsSelected, and unboxing a null value
     * throws.
     */
    private Boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public Boolean getStatus() {
        return status;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }
}
