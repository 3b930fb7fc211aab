package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * This interface is part of TraitImpl definition.
 *
 * A state defines the current state value of a trait in a serialized unique way.
 */
public interface State {

    /**
     * A state is unique by its Id.
     *
     * @return the id
     */
    String getId();

    /**
     * Get this state value as boolean.
     *
     * @return the value
     */
    Boolean getValueAsBoolean();

    /**
     * Get this state value as integer.
     *
     * @return the value
     */
    Integer getValueAsInteger();

    /**
     * Get this state value as float.
     *
     * @return the value
     */
    Float getValueAsFloat();

    /**
     * Get this state value as string.
     *
     * @return the value
     */
    String getValueAsString();

    /**
     * Get this state value as bundle.
     *
     * @return the value
     */
    Bundle getValueAsBundle();

    /**
     * Get this state value as parcelable array.
     *
     * @return the value
     */
    Parcelable[] getValueAsParcelableArray();

    /**
     * Get this state value as string array.
     *
     * @return the value
     */
    String[] getValueAsStringArray();


}
