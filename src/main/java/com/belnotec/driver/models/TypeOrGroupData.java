/*
 * Carries a name string and a selected flag and can be passed between Android components as a
 * Parcelable. writeToParcel writes the name and then the flag as one byte, and the Parcel
 * constructor reads them back in that same order. Changing the order on either side misreads every
 * following value.
 */
package com.belnotec.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeOrGroupData implements Parcelable {

    public static final Creator<TypeOrGroupData> CREATOR = new Creator<TypeOrGroupData>() {
        @Override
        public TypeOrGroupData createFromParcel(Parcel in) {
            return new TypeOrGroupData(in);
        }

        @Override
        public TypeOrGroupData[] newArray(int size) {
            return new TypeOrGroupData[size];
        }
    };
    private String typeGroupName;
    private boolean isSelected;

    protected TypeOrGroupData(Parcel in) {
        typeGroupName = in.readString();
        isSelected = in.readByte() != 0;
    }

    public TypeOrGroupData() {

    }

    public String getTypeGroupName() {
        return typeGroupName;
    }

    public void setTypeGroupName(String typeGroupName) {
        this.typeGroupName = typeGroupName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeGroupName);
        // true is written as 1 and false as 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
