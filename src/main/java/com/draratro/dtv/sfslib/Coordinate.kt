/*
 * Holds an x/y pair of floats and moves it across a Parcel, writing x and then y and reading them
 * back in that same order.
 */
package com.draratro.dtv.sfslib

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo

/**
 * Coordinate Class
 *
 */
@ExperimentalSfsApi
class Coordinate() : Parcelable {

    /**
     * X offset of coordinate regarding TV horizontally.
     */
    var x: Float = 0.0f

    /**
     * Y offset of coordinate regarding TV vertically.
     */
    var y: Float = 0.0f

    /**
     * Android finds this CREATOR by name when it rebuilds Coordinate instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate {
            return Coordinate(parcel)
        }

        override fun newArray(size: Int): Array<Coordinate?> {
            return arrayOfNulls(size)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    internal constructor(parcel: Parcel) : this() {
        // Reads must match the order in writeToParcel, x before y; swapping them would transpose
        // the axes.
        x = parcel.readFloat()
        y = parcel.readFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }
}
