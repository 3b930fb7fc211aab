/*
 * Bundles a time range, optional string lists of person ids, types and filters, and a recent-only
 * flag so these read options can cross a Binder call. writeToParcel writes two longs, three lists
 * and a flag byte, and the Parcel constructor reached through CREATOR reads them back in that
 * exact order.
 */
package com.draratro.dtv.sensingfusionservice

import android.os.Parcel
import android.os.Parcelable

data class ReadSamplesOpt(
    var beginTime: Long,
    var endTime: Long,
    var personIds: List<String>? = null,
    var types: List<String>? = null,
    var filters: List<String>? = null,
    var recentSampleOnly: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong()
    ) {
        // The lists are created here because readList fills an existing list; a list written as
        // null comes back as an empty list, not null.
        personIds = ArrayList()
        types = ArrayList()
        filters = ArrayList()
        // Lists are read with the class loader of the String companion object
        parcel.readList(personIds as ArrayList<String>, String.javaClass.classLoader)
        parcel.readList(types as ArrayList<String>, String.javaClass.classLoader)
        parcel.readList(filters as ArrayList<String>, String.javaClass.classLoader)
        recentSampleOnly = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(beginTime)
        parcel.writeLong(endTime)
        parcel.writeList(personIds)
        parcel.writeList(types)
        parcel.writeList(filters)
        parcel.writeByte(if (recentSampleOnly) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadSamplesOpt> = object : Parcelable.Creator<ReadSamplesOpt> {
            override fun createFromParcel(parcel: Parcel): ReadSamplesOpt {
                return ReadSamplesOpt(parcel)
            }

            override fun newArray(size: Int): Array<ReadSamplesOpt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
