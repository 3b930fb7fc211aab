package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of CommandImpl definition.
 *
 * A parameter of string array type. Defines a trait parameter with a name unique within a trait.
 */
public final class StringArrayParameter extends ParameterImpl {

    /**
     * StringArrayParameter constructor in server side.
     *
     * @param id Parameter unique ID.
     */
    StringArrayParameter(String id) {
        super(id);
    }

    protected StringArrayParameter(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag comes before the id so ParameterImpl.CREATOR can pick the subclass. This
        // parameter has no fields beyond the id.
        dest.writeInt(ParameterImpl.TYPE_STRING_ARRAY);
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StringArrayParameter> CREATOR = new Parcelable.Creator<StringArrayParameter>() {
        @Override
        public StringArrayParameter createFromParcel(Parcel in) {
            // Skips the type tag written by writeToParcel, since otherwise the tag bytes would be
            // misread as the id.
            in.readInt();
            return new StringArrayParameter(in);
        }

        @Override
        public StringArrayParameter[] newArray(int size) {
            return new StringArrayParameter[size];
        }
    };

}
