package com.draratro.dtv.sfslib

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo

/**
 * This class has Body information.
 * The sample information consists of body joints.
 *
 */
@ExperimentalSfsApi
class Body() : Parcelable {

    /**
     * ID number.
     */
    var personId: String = ""

    /**
     * Rectangle of a body joint.
     */
    var rect: Rect = Rect()

    /**
     * The score of joint information.
     */
    var score: Float = 0.0f

    /**
     * Whether or not the joint of body has been detected.
     */
    var partsDetected: Boolean = false

    /**
     * The sampling time.
     */
    var sampleTime: Long = 0

    /**
     * Lets Android rebuild Body objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    internal constructor(parcel: Parcel) : this() {
        // Fields are read in the same order writeToParcel writes them. A null string is read back
        // as the text "null", not as empty.
        personId = parcel.readString() ?: "null"
        rect = parcel.readParcelable(Rect::class.java.classLoader) ?: Rect()
        score = parcel.readFloat()
        // Any nonzero byte reads as true.
        partsDetected = parcel.readByte() != 0.toByte()
        sampleTime = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor, or the fields shift on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(personId)
        parcel.writeParcelable(rect, flags)
        parcel.writeFloat(score)
        parcel.writeByte(if (partsDetected) {
            1
        } else {
            0
        })
        parcel.writeLong(sampleTime)

    }
}
