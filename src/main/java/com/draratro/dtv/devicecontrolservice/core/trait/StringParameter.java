package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of CommandImpl definition.
 *
 * A parameter of string type. Defines a trait parameter with a name and unique within a trait.
 */
public final class StringParameter extends ParameterImpl {
    /**
     * The value is stored and sent as given. Nothing in this class checks a string against it or
     * rejects a negative length.
     */
    private int maximumLength;

    /**
     * StringParameter constructor in server side.
     *
     * @param id Parameter unique ID.
     * @param maximumLength Maximum length of the parameter
     */
    StringParameter(String id, int maximumLength) {
        super(id);
        this.maximumLength = maximumLength;
    }

    protected StringParameter(Parcel in) {
        super(in);
        this.maximumLength = in.readInt();
    }

    /**
     * Get maximum length of the parameter.
     *
     * @return the maximum length
     */
    public int getMaximumLength() {
        return this.maximumLength;
    }

    /**
     * Set maximum length of the parameter.
     *
     * @param maximumLength the maximum length
     */
    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ParameterImpl.TYPE_STRING);
        super.writeToParcel(dest, flags);
        // Written after the tag and id to match the parcel constructor. For example, a maximum
        // length of 32 is written as int 3, the id string, then 32.
        dest.writeInt(this.maximumLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StringParameter> CREATOR = new Parcelable.Creator<StringParameter>() {
        @Override
        public StringParameter createFromParcel(Parcel in) {
            // Skips the type tag written by writeToParcel, since otherwise the tag bytes would be
            // misread as the id.
            in.readInt();
            return new StringParameter(in);
        }

        @Override
        public StringParameter[] newArray(int size) {
            return new StringParameter[size];
        }
    };

}
