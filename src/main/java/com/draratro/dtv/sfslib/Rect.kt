package com.draratro.dtv.sfslib

import android.os.Parcel
import android.os.Parcelable

/**
 * A rectangle
 *
 * @property x0 X coordinate of the first corner
 * @property y0 Y coordinate of the first corner
 * @property x1 X coordinate of the opposite corner
 * @property y1 Y coordinate of the opposite corner
 */
class Rect(var x0: Int = 0, var y0: Int = 0, var x1: Int = 0, var y1: Int = 0) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them (x0, y0, x1, y1); changing one
     * order without the other swaps the corners.
     */
    constructor(parcel: Parcel) : this() {
        x0 = parcel.readInt()
        y0 = parcel.readInt()
        x1 = parcel.readInt()
        y1 = parcel.readInt()
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x0)
        parcel.writeInt(y0)
        parcel.writeInt(x1)
        parcel.writeInt(y1)
    }

    companion object CREATOR : Parcelable.Creator<Rect> {
        override fun createFromParcel(parcel: Parcel): Rect {
            return Rect(parcel)
        }

        override fun newArray(size: Int): Array<Rect?> {
            return arrayOfNulls(size)
        }
    }
}
