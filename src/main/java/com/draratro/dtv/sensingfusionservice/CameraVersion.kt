/*
 * Carries camera version values across Binder by flattening them into a Parcel and rebuilding them
 * from it, with writeToParcel and the Parcel constructor (reached through CREATOR) sharing one
 * field order.
 */
package com.draratro.dtv.sensingfusionservice

import android.os.Parcel
import android.os.Parcelable

data class CameraVersion(
    var packageVersion: String?,
    var incrementalPackageVersion: Int,
    var bspVersion: Int,
    var kernelBVersion: String?,
    var sensingCoreVersion: String?
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly (string, int, int, string, string), since a Parcel
     * has no field names and one reordered read shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageVersion)
        parcel.writeInt(incrementalPackageVersion)
        parcel.writeInt(bspVersion)
        parcel.writeString(kernelBVersion)
        parcel.writeString(sensingCoreVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraVersion> = object : Parcelable.Creator<CameraVersion> {
            override fun createFromParcel(parcel: Parcel): CameraVersion {
                return CameraVersion(parcel)
            }

            override fun newArray(size: Int): Array<CameraVersion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
