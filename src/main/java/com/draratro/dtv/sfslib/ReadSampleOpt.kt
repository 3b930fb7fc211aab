package com.draratro.dtv.sfslib

import androidx.annotation.RestrictTo
import kotlin.jvm.JvmStatic

/**
 * ReadSampleOpt class for reading the sensed data.
 * It selects samples of the specified sensing types from beginTime to endTime.
 *
 *
 * ----| beginTime |------------------------| endTime |-> Time
 *
 */
@ExperimentalSfsApi
class ReadSampleOpt {

    /**
     * sampleTypes has no default, so it is always required. There is no JvmOverloads, so Java callers
     * see only the full signature and must pass every argument.
     */
    companion object {
        @ExperimentalSfsApi
        @JvmStatic
        fun create(
            /**
             * The beginning timestamp in unix time (ms).
             * Optional. Default is 0.
             */
            beginTime: ULong = 0u,

            /**
             * The end timestamp in unix time (ms).
             * Optional. Default is 0.
             */
            endTime: ULong = 0u,

            /**
             * Specify which person IDs should be included in the output.
             *
             * Optional. Default is empty list.
             */
            personIds: MutableList<String>? = null,

            /**
             * Specify the sensing data type that the read should return.
             */
            sampleTypes: List<String>,

            /**
             * Specify the filters that should be applied to the results.
             * Optional. Default is empty list.
             */
            filters: List<Filter>? = null,

            /**
             * Specify if only the most recent matching sample should be returned.
             * Optional. Default is false.
             */
            recentSampleOnly: Boolean = false
        ): ReadSampleOpt {
            // A null personIds or filters is replaced with a new empty list. Objects made here
            // therefore never hold null in those fields, even though the properties are nullable.
            return ReadSampleOpt(
                beginTime,
                endTime,
                personIds ?: mutableListOf(),
                sampleTypes.toMutableList(),
                filters ?: mutableListOf(),
                recentSampleOnly
            )
        }

    }

    /**
     * The lists are stored as given, not copied, so later changes by the caller show through here.
     */
    constructor (beginTime: ULong, endTime: ULong, personIds: MutableList<String>, types: MutableList<String>, filters: List<Filter>, recentSampleOnly: Boolean) {
        mBeginTime = beginTime
        mEndTime = endTime
        mPersonIds = personIds
        mTypes = types
        mFilters = filters
        mRecentSampleOnly = recentSampleOnly
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var mBeginTime: ULong

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var mEndTime: ULong

    // The binder parcel carries the times as signed longs.
    internal val mBeginTime_s: Long get() = mBeginTime.toLong()
    internal val mEndTime_s: Long get() = mEndTime.toLong()

    /**
     * This is nullable although create never stores null. Code that reads it must still handle
     * null when the property is assigned directly.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var mPersonIds: MutableList<String>?

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var mTypes: MutableList<String>

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var mFilters: List<Filter>?

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var mRecentSampleOnly: Boolean
}
