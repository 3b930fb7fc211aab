package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of CommandImpl definition.
 *
 * A parameter of float type. Defines a trait parameter with a name and unit and constrained to minimum and maximum values with a step and unique within a trait.
 */
public final class FloatParameter extends ParameterImpl {
    /**
     * None of these three values is checked in this class. Minimum not above maximum and a
     * positive step are left to the code that builds the parameter.
     */
    private float minimumValue;
    private float maximumValue;
    private float stepValue;

    /**
     * FloatParameter constructor in server side.
     *
     * @param id Parameter unique ID.
     * @param minimumValue Minimum value of the parameter. Negative numbers shall be used to defined lower minimum value than positive minimum values
     * @param maximumValue Maximum value of the parameter. Negative numbers shall be used to defined lower maximum value than positive maximum values
     * @param stepValue Step used for incrementing or decrementing parameter within the defined range. A positive number shall be used
     */
    FloatParameter(String id, float minimumValue, float maximumValue, float stepValue) {
        super(id);
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
        this.stepValue = stepValue;
    }

    protected FloatParameter(Parcel in) {
        super(in);
        this.minimumValue = in.readFloat();
        this.maximumValue = in.readFloat();
        this.stepValue = in.readFloat();
    }

    /**
     * Get minimum value of the parameter. Negative numbers shall be used to defined lower minimum value than positive minimum values.
     *
     * @return the minimum value
     */
    public float getMinimumValue() {
        return this.minimumValue;
    }

    /**
     * Set minimum value of the parameter. Negative numbers shall be used to defined lower minimum value than positive minimum values.
     *
     * @param minimumValue the minimum value
     */
    public void setMinimumValue(float minimumValue) {
        this.minimumValue = minimumValue;
    }

    /**
     * Get maximum value of the parameter. Negative numbers shall be used to defined lower maximum value than positive maximum values.
     *
     * @return the maximum value
     */
    public float getMaximumValue() {
        return this.maximumValue;
    }

    /**
     * Set maximum value of the parameter. Negative numbers shall be used to defined lower maximum value than positive maximum values.
     *
     * @param maximumValue the maximum value
     */
    public void setMaximumValue(float maximumValue) {
        this.maximumValue = maximumValue;
    }

    /**
     * Get step used for incrementing or decrementing parameter within the defined range. A positive number shall be used.
     *
     * @return the step value
     */
    public float getStepValue() {
        return this.stepValue;
    }

    /**
     * Set step used for incrementing or decrementing parameter within the defined range. A positive number shall be used.
     *
     * @param stepValue step value
     */
    public void setStepValue(float stepValue) {
        this.stepValue = stepValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ParameterImpl.TYPE_FLOAT);
        super.writeToParcel(dest, flags);
        // After the id the order is minimum, maximum, step, and it must match the parcel
        // constructor. For example, minimum -1.5, maximum 1.5 and step 0.5 are written as int 2,
        // the id string, then -1.5, 1.5, 0.5.
        dest.writeFloat(this.minimumValue);
        dest.writeFloat(this.maximumValue);
        dest.writeFloat(this.stepValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FloatParameter> CREATOR = new Parcelable.Creator<FloatParameter>() {
        @Override
        public FloatParameter createFromParcel(Parcel in) {
            // Skips the type tag written first by writeToParcel. When the parameter sits in a
            // list, ParameterImpl.CREATOR reads the tag instead and calls the parcel constructor
            // directly.
            in.readInt();
            return new FloatParameter(in);
        }

        @Override
        public FloatParameter[] newArray(int size) {
            return new FloatParameter[size];
        }
    };

}
