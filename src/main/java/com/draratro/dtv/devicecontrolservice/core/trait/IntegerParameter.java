package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is part of CommandImpl definition.
 *
 * A parameter of integer type. Defines a trait parameter with a name and unit and constrained to minimum and maximum values with a step and unique within a trait.
 */
public final class IntegerParameter extends ParameterImpl {
    /**
     * None of these three values is checked in this class. Minimum not above maximum and a
     * positive step are left to the code that builds the parameter.
     */
    private int minimumValue;
    private int maximumValue;
    private int stepValue;

    /**
     * IntegerParameter constructor in server side.
     *
     * @param id Parameter unique ID.
     * @param minimumValue Minimum value of the parameter. Negative numbers shall be used to defined lower minimum value than positive minimum values
     * @param maximumValue Maximum value of the parameter. Negative numbers shall be used to defined lower maximum value than positive maximum values
     * @param stepValue Step used for incrementing or decrementing parameter within the defined range. A positive number shall be used
     */
    IntegerParameter(String id, int minimumValue, int maximumValue, int stepValue) {
        super(id);
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
        this.stepValue = stepValue;
    }

    protected IntegerParameter(Parcel in) {
        super(in);
        this.minimumValue = in.readInt();
        this.maximumValue = in.readInt();
        this.stepValue = in.readInt();
    }

    /**
     * Get minimum value of the parameter. Negative numbers shall be used to defined lower minimum value than positive minimum values.
     *
     * @return the minimum value
     */
    public int getMinimumValue() {
        return this.minimumValue;
    }

    /**
     * Set minimum value of the parameter. Negative numbers shall be used to defined lower minimum value than positive minimum values.
     *
     * @param minimumValue the minimum value
     */
    public void setMinimumValue(int minimumValue) {
        this.minimumValue = minimumValue;
    }

    /**
     * Get maximum value of the parameter. Negative numbers shall be used to defined lower maximum value than positive maximum values.
     *
     * @return the maximum value
     */
    public int getMaximumValue() {
        return this.maximumValue;
    }

    /**
     * Set maximum value of the parameter. Negative numbers shall be used to defined lower maximum value than positive maximum values.
     *
     * @param maximumValue the maximum value
     */
    public void setMaximumValue(int maximumValue) {
        this.maximumValue = maximumValue;
    }

    /**
     * Get step used for incrementing or decrementing parameter within the defined range. A positive number shall be used.
     *
     * @return the step value
     */
    public int getStepValue() {
        return this.stepValue;
    }

    /**
     * Set step used for incrementing or decrementing parameter within the defined range. A positive number shall be used.
     *
     * @param stepValue step value
     */
    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ParameterImpl.TYPE_INTEGER);
        super.writeToParcel(dest, flags);
        // After the id the order is minimum, maximum, step, and it must match the parcel
        // constructor. For example, minimum 0, maximum 100 and step 5 are written as int 1, the id
        // string, then 0, 100, 5.
        dest.writeInt(this.minimumValue);
        dest.writeInt(this.maximumValue);
        dest.writeInt(this.stepValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IntegerParameter> CREATOR = new Parcelable.Creator<IntegerParameter>() {
        @Override
        public IntegerParameter createFromParcel(Parcel in) {
            // Skips the type tag written first by writeToParcel. When the parameter sits in a
            // list, ParameterImpl.CREATOR reads the tag instead and calls the parcel constructor
            // directly.
            in.readInt();
            return new IntegerParameter(in);
        }

        @Override
        public IntegerParameter[] newArray(int size) {
            return new IntegerParameter[size];
        }
    };

}
