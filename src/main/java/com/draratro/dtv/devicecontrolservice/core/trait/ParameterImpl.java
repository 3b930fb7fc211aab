package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of TraitImpl definition.
 * Defines a parameter for a Command declared on a Trait.
 */
public abstract class ParameterImpl implements Parcelable, Parameter {
    private final String id;

    /**
     * These tags are the wire format for all parameter subclasses: each writeToParcel writes its
     * tag first and getConcreteClass maps it back. Changing a value breaks reading of parcels
     * written with the old value, and a new tag needs its own case below.
     */
    public final static int TYPE_BOOLEAN = 0;
    public final static int TYPE_INTEGER = 1;
    public final static int TYPE_FLOAT = 2;
    public final static int TYPE_STRING = 3;
    public final static int TYPE_ENUM = 4;
    public final static int TYPE_STRING_ARRAY = 5;

    /**
     * Parameter constructor in server side.
     *
     * @param id Parameter unique ID.
     */
    ParameterImpl(String id) {
        this.id = id;
    }

    protected ParameterImpl(Parcel in) {
        // Unlike the parcel constructors of attributes, commands and states, this one accepts a
        // null id.
        this.id = in.readString();
    }

    /**
     * A parameter is unique by its Id.
     *
     * @return the id
     */
    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used for lists of mixed parameter types. It reads the tag itself, whereas each subclass
     * CREATOR only skips it.
     */
    public static final Parcelable.Creator<ParameterImpl> CREATOR = new Parcelable.Creator<ParameterImpl>() {
        @Override
        public ParameterImpl createFromParcel(Parcel in) {
            return getConcreteClass(in);
        }

        @Override
        public ParameterImpl[] newArray(int size) {
            return new ParameterImpl[size];
        }
    };

    /**
     * Reads the type tag written by the subclass and builds the matching parameter; null for an unknown tag.
     */
    private static ParameterImpl getConcreteClass(Parcel in) {
        int type = in.readInt();
        switch (type) {
            case ParameterImpl.TYPE_BOOLEAN:
                return new BooleanParameter(in);
            case ParameterImpl.TYPE_INTEGER:
                return new IntegerParameter(in);
            case ParameterImpl.TYPE_FLOAT:
                return new FloatParameter(in);
            case ParameterImpl.TYPE_STRING:
                return new StringParameter(in);
            case ParameterImpl.TYPE_ENUM:
                return new EnumParameter(in);
            case ParameterImpl.TYPE_STRING_ARRAY:
                return new StringArrayParameter(in);
        }
        return null;
    }

}
