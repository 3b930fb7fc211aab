package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of CommandImpl definition.
 *
 * A parameter of enum type. Defines a trait parameter constrained to restricted valid values with a name unique within a trait.
 */
public final class EnumParameter extends ParameterImpl {
    private String[] validValues;

    /**
     * EnumParameter constructor in server side.
     *
     * @param id Parameter unique ID.
     * @param validValues List of valid values that the parameter can take
     */
    EnumParameter(String id, String[] validValues) {
        super(id);
        // The array is kept by reference, not copied, and getValidValues returns that same array,
        // so a change made through either side shows in the other.
        this.validValues = validValues;
    }

    protected EnumParameter(Parcel in) {
        super(in);
        this.validValues = in.createStringArray();
    }

    /**
     * Get list of valid values that the parameter can take.
     *
     * @return the list of valid values
     */
    public String[] getValidValues() {
        return this.validValues;
    }

    /**
     * Set the valid values for this parameter.
     *
     * @param validValues the list of values
     */
    public void setValidValues(String[] validValues) {
        this.validValues = validValues;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ParameterImpl.TYPE_ENUM);
        super.writeToParcel(dest, flags);
        // Written after the tag and id to match the parcel constructor. A null array reads back as
        // null, and an empty one as empty.
        dest.writeStringArray(this.validValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EnumParameter> CREATOR = new Parcelable.Creator<EnumParameter>() {
        @Override
        public EnumParameter createFromParcel(Parcel in) {
            in.readInt();
            return new EnumParameter(in);
        }

        @Override
        public EnumParameter[] newArray(int size) {
            return new EnumParameter[size];
        }
    };

}
