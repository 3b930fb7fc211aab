package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * This interface is part of TraitImpl definition.
 *
 * An attribute define a trait constant value in an unique way (warning that the value may not be well serialized!)
 */
public interface Attribute {

    /**
     * An attribute is unique by its Id.
     *
     * @return the id
     */
    String getId();

    /**
     * Get this attribute value as boolean.
     *
     * @return the value
     */
    Boolean getValueAsBoolean();

    /**
     * Get this attribute value as integer.
     *
     * @return the value
     */
    Integer getValueAsInteger();

    /**
     * Get this attribute value as float.
     *
     * @return the value
     */
    Float getValueAsFloat();

    /**
     * Get this attribute value as string.
     *
     * @return the value
     */
    String getValueAsString();

    /**
     * Get this attribute value as bundle.
     *
     * @return the value
     */
    Bundle getValueAsBundle();

    /**
     * Get this attribute value as parcelable array.
     *
     * @return the value
     */
    Parcelable[] getValueAsParcelableArray();

    /**
     * Get this attribute value as string array.
     *
     * @return the value
     */
    String[] getValueAsStringArray();
}
