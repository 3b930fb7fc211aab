package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of CommandImpl definition.
 *
 * A parameter of boolean type. Defines a trait parameter with a name unique within a trait.
 */
public final class BooleanParameter extends ParameterImpl {

    /**
     * BooleanParameter constructor in server side.
     *
     * @param id Parameter unique ID.
     */
    BooleanParameter(String id) {
        super(id);
    }

    protected BooleanParameter(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag comes before the id so ParameterImpl.CREATOR can pick the subclass. A boolean
        // parameter has no fields beyond the id.
        dest.writeInt(ParameterImpl.TYPE_BOOLEAN);
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BooleanParameter> CREATOR = new Parcelable.Creator<BooleanParameter>() {
        @Override
        public BooleanParameter createFromParcel(Parcel in) {
            // Skips the type tag written by writeToParcel, since otherwise the tag bytes would be
            // misread as the id.
            in.readInt();
            return new BooleanParameter(in);
        }

        @Override
        public BooleanParameter[] newArray(int size) {
            return new BooleanParameter[size];
        }
    };
}
