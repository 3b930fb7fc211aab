package com.draratro.dtv.sfslib

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo

/**
 * This class has a position of a person.
 *
 */
@ExperimentalSfsApi
class Position() : Parcelable {

    /**
     * Lets Android rebuild Position objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Coordinate of person regarding TV.
     */
    var p: Coordinate = Coordinate()

    /**
     * ID number of person in the current screen.
     */
    var personId: String = ""

    /**
     * Angle of person regarding TV.
     */
    var a: Float = 0.0f

    /**
     * Distance of person regarding TV.
     */
    var d: Float = 0.0f

    /**
     * The sampling time.
     */
    var sampleTime: Long = 0

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    internal constructor(parcel: Parcel) : this() {
        // The read order is a, d, p, personId, sampleTime, unlike the declaration order. It must
        // mirror writeToParcel exactly.
        a = parcel.readFloat()
        d = parcel.readFloat()
        // A missing coordinate falls back to (0, 0).
        p = parcel.readParcelable(Coordinate::class.java.classLoader) ?: Coordinate()
        personId = parcel.readString() ?: ""
        sampleTime = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The same field order as the Parcel constructor. Change both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(a)
        parcel.writeFloat(d)
        parcel.writeParcelable(p, flags)
        parcel.writeString(personId)
        parcel.writeLong(sampleTime)
    }
}
