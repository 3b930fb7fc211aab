/*
 * Carries three strings, op, state and num, which are set by the three-argument constructor or
 * from a Parcel. writeToParcel writes them in that order and readFromParcel reads them in the same
 * order, so the two must change together.
 */
package com.draratro.dtv.sfslib

import android.os.Parcel
import android.os.Parcelable

/**
 * Gesture class.
 *
 */
@ExperimentalSfsApi
class Gesture() : Parcelable {

    /**
     * @hide
     *
     *  The operation name.
     */
    var op: String = ""

    /**
     * @hide
     *
     * The state of an operation.
     */
    var state: String = ""

    /**
     * @hide
     *
     *  The gesture name.
     */
    var num: String = ""

    companion object CREATOR : Parcelable.Creator<Gesture> {
        override fun createFromParcel(parcel: Parcel): Gesture {
            return Gesture(parcel)
        }

        override fun newArray(size: Int): Array<Gesture?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Assigns the values after the primary constructor has set each field to an empty string.
     */
    constructor(op: String, state: String, num: String) : this() {
        this.op = op
        this.state = state
        this.num = num
    }

    internal constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(inParcel: Parcel) {
        // A null string in the parcel becomes an empty string, so all three fields stay non-null.
        op = inParcel.readString() ?: ""
        state = inParcel.readString() ?: ""
        num = inParcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(op)
        parcel.writeString(state)
        parcel.writeString(num)
    }
}
