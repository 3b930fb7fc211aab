package com.draratro.dtv.livingfit.theme.common.player

/**
 * Both default next/previous implementations return the index unchanged, so an implementation that
 * overrides neither keeps showing the same item.
 */
interface IndexDeterminer {

    /**
     * @return initial index determined from specified initialIndex and specified size
     */
    fun getInitialIndex(size: Int): Int

    /**
     * @param index the current index
     * @return next index decided with specified size
     */
    fun getNextIndex(index: Int, size: Int): Int = index

    /**
     * @param index the current index
     * @return previous index decided with specified size
     */
    fun getPreviousIndex(index: Int, size: Int): Int = index

    /**
     * @return true if index is the last one
     */
    fun isLastIndex(index: Int, size: Int): Boolean

    /**
     * reset the fixed initial index and next getInitialIndex response will be different
     */
    fun resetInitialIndex()
}
