/*
 * Moves an availability flag and an integer reason code through a Parcel; writeToParcel and the
 * Parcel constructor used by CREATOR must keep the same byte-then-int order.
 */
package com.draratro.dtv.sensingfusionservice

import android.os.Parcel
import android.os.Parcelable

data class DeviceStatus(
    val isAvailable: Boolean,
    val reason: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean travels as one byte, 1 or 0, and the constructor reads any nonzero byte back
        // as true.
        parcel.writeByte(if (isAvailable) 1 else 0)
        parcel.writeInt(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceStatus> = object : Parcelable.Creator<DeviceStatus> {
            override fun createFromParcel(parcel: Parcel): DeviceStatus {
                return DeviceStatus(parcel)
            }

            override fun newArray(size: Int): Array<DeviceStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
