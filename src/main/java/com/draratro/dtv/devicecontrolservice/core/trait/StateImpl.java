package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * This class is part of TraitImpl definition.
 *
 * A state defines the current state value of a trait in a serialized unique way.
 */
public class StateImpl implements State, Parcelable {
    /**
     * Only the id travels through a parcel. A state of this class carries no value, which is why
     * every value getter throws.
     */
    private final String id;

    /**
     * State constructor in server side.
     *
     * @param id State unique ID.
     */
    StateImpl(String id) {
        this.id = id;
    }

    protected StateImpl(Parcel in) {
        // A parcel holding a null id fails here with NullPointerException, so the server-side
        // constructor needs a non-null id for its written form to be readable again.
        this.id = Objects.requireNonNull(in.readString());
    }

    /**
     * A state is unique by its Id.
     *
     * @return the id
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Get this state value as boolean (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Boolean getValueAsBoolean() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this state value as integer (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Integer getValueAsInteger() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this state value as float (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Float getValueAsFloat() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this state value as string (not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public String getValueAsString() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this state value as bundle(not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Bundle getValueAsBundle() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this state value as parcelable array(not available in server side).
     *
     * @throws RuntimeException always
     */
    @Override
    public Parcelable[] getValueAsParcelableArray() {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Get this state value as string array(not available in server side).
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
        // The id is the whole parcel body, and the parcel constructor reads exactly this one
        // string with no type tag before it.
        dest.writeString(this.id);
    }

    public static final Creator<StateImpl> CREATOR = new Creator<StateImpl>() {
        @Override
        public StateImpl createFromParcel(Parcel in) {
            // States have a single concrete class, so no tag is read before the id.
            return new StateImpl(in);
        }

        @Override
        public StateImpl[] newArray(int size) {
            return new StateImpl[size];
        }
    };
}
