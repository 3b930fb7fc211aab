package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * This class is part of TraitImpl definition.
 * An attribute define a trait constant value in an unique way (warning that the value may not be well serialized!)
 */
public class AttributeImpl implements Attribute, Parcelable {
    /**
     * Only the id travels through a parcel. An attribute of this class carries no value, which is
     * why every value getter throws.
     */
    private final String id;

    /**
     * Attribute constructor in server side.
     *
     * @param id Attribute unique ID.
     */
    AttributeImpl(String id) {
        this.id = id;
    }

    protected AttributeImpl(Parcel in) {
        // A parcel holding a null id fails here with NullPointerException, so the server-side
        // constructor needs a non-null id for its written form to be readable again.
        this.id = Objects.requireNonNull(in.readString());
    }

    /**
     * An attribute is unique by its Id.
     *
     * @return the id
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Get this attribute value as boolean (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Boolean getValueAsBoolean() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this attribute value as integer (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Integer getValueAsInteger() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this attribute value as float(not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Float getValueAsFloat() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this attribute value as string(not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public String getValueAsString() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this attribute value as bundle (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Bundle getValueAsBundle() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this attribute value as parcelable array(not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Parcelable[] getValueAsParcelableArray() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this attribute value as string array (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public String[] getValueAsStringArray() {
        throw new RuntimeException("Not supported in server side");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the whole parcel body, and the parcel constructor must read exactly this one
        // string.
        dest.writeString(this.id);
    }

    public static final Creator<AttributeImpl> CREATOR = new Creator<AttributeImpl>() {
        @Override
        public AttributeImpl createFromParcel(Parcel in) {
            // No type tag is read first, unlike the parameter classes, since attributes have a
            // single concrete class.
            return new AttributeImpl(in);
        }

        @Override
        public AttributeImpl[] newArray(int size) {
            return new AttributeImpl[size];
        }
    };
}
