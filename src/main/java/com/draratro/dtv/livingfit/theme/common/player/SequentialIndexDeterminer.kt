/*
 * Steps through indices in order and wraps at both ends, so for size 4, next of 3 is 0 and
 * previous of 0 is 3. A reset makes playback start from 0 again.
 */
package com.draratro.dtv.livingfit.theme.common.player

class SequentialIndexDeterminer(private var initialIndex: Int = 0) :
    IndexDeterminer {
    override fun getInitialIndex(size: Int): Int = initialIndex

    override fun resetInitialIndex() {
        initialIndex = 0
    }

    override fun getNextIndex(index: Int, size: Int): Int {
        return if (index < size - 1) {
            index + 1
        } else {
            0
        }
    }

    override fun getPreviousIndex(index: Int, size: Int): Int {
        return if (index > 0) {
            index - 1
        } else {
            size - 1
        }
    }

    override fun isLastIndex(index: Int, size: Int): Boolean {
        return index == size - 1
    }
}
