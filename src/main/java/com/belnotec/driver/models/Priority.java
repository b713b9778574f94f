/*
 * Holds one selectable type entry: five descriptive strings plus a selection flag that callers
 * toggle through setSelected and read through isSelected.
 */
package com.belnotec.driver.models;

public class Priority {

    private String typeName;
    private String typeDescription;
    private String typeImageUrl;
    private String typeId;
    /**
     * Kept as a String, so comparing two of these compares text, and "10" comes before "9" unless
     * the values are parsed first.
     */
    private String typePriority;
    /**
     * Starts false for each new object, as any unset boolean field does, until setSelected changes
     * it.
     */
    private boolean isSelected;

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypePriority() {
        return typePriority;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeImageUrl(String typeImageUrl) {
        this.typeImageUrl = typeImageUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypePriority(String typePriority) {
        this.typePriority = typePriority;
    }
}
