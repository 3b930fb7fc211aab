/*
 * Picks content indices at random but keeps a bounded history, so stepping back and forth replays
 * the recorded order instead of drawing new indices. getInitialIndex records the first pick.
 * getNextIndex and getPreviousIndex first ask the history to move along its list. When it has no
 * entry, they draw a fresh random index, which is appended at the end or inserted at the start.
 */
package com.draratro.dtv.livingfit.theme.common.player

import kotlin.random.Random

class RandomIndexDeterminer(private var initialIndex: Int?) : IndexDeterminer {
    /**
     * Reassigned by resetInitialIndex, so a reset also discards the recorded order.
     */
    private var history = ContentIndexHistory()

    override fun getInitialIndex(size: Int): Int {
        // A given initialIndex is used until the next reset; without one, the start is drawn from
        // 0 until size.
        val index = initialIndex ?: Random.nextInt(size)
        history.addHistoryLast(index)
        return index
    }

    override fun getNextIndex(index: Int, size: Int): Int {
        // A recorded entry not below size counts as missing, and a random index is returned
        // instead; that index is not recorded because the history is still mid-replay.
        val historyNext = history.getNextIndex(index)?.takeIf { it < size }
        if (historyNext != null) {
            return historyNext
        } else {
            return getRandomIndex(index = index, size = size).also {
                history.addHistoryLast(it)
            }
        }
    }

    override fun getPreviousIndex(index: Int, size: Int): Int {
        val historyPrevious = history.getPreviousIndex(index)?.takeIf { it < size }
        if (historyPrevious != null) {
            return historyPrevious
        } else {
            return getRandomIndex(index = index, size = size).also {
                history.addHistoryFirst(it)
            }
        }
    }

    override fun isLastIndex(index: Int, size: Int): Boolean {
        // random check always returns true
        return true
    }

    override fun resetInitialIndex() {
        // Clearing the index makes the next getInitialIndex draw a random start.
        initialIndex = null
        history = ContentIndexHistory()
    }

    /**
     * Returns a uniform pick among the indices other than index: nextInt draws from 0 until size -
     * 1, and draws at or above index shift up by one. For size 5 and index 2, draws 0, 1, 2, 3
     * become 0, 1, 3, 4.
     */
    private fun getRandomIndex(index: Int, size: Int): Int {
        if (size == 1) {
            return 0
        }
        val rangeMax = size - 1
        val random = Random.nextInt(rangeMax)
        return if (random >= index) {
            // Offset index for duplicates
            random + 1
        } else {
            random
        }
    }

    /**
     * Holds up to MAX_HISTORY_NUM indices in play order. referencePos marks the caller's entry
     * during replay; NO_POSITION means the caller has left the recorded range, so both lookups
     * return null and new picks may be recorded.
     */
    inner class ContentIndexHistory {
        private var list: MutableList<Int> = mutableListOf()
        private var referencePos = NO_POSITION
        /**
         * Direction of the last lookup, used to realign referencePos when the caller's index does
         * not match its entry.
         */
        private var isForward = true

        fun getNextIndex(index: Int): Int? {
            if (referencePos == NO_POSITION) {
                return null
            }
            referencePos = if (index == list[referencePos]) {
                referencePos + 1
            } else {
                // With referencePos 3 after a forward step, a mismatching index makes this read
                // position 3, while getPreviousIndex would read 1, as if the caller were on
                // position 2.
                getCorrectedReferencePos() + 1
            }
            val value = list.getOrNull(referencePos)
            isForward = true
            // Stepping past either end ends replay until a new pick is recorded and becomes the
            // reference.
            if (value == null) {
                referencePos = NO_POSITION
            }
            return value
        }

        fun getPreviousIndex(index: Int): Int? {
            if (referencePos == NO_POSITION) {
                return null
            }
            referencePos = if (index == list[referencePos]) {
                referencePos - 1
            } else {
                getCorrectedReferencePos() - 1
            }
            val value = list.getOrNull(referencePos)
            isForward = false
            if (value == null) {
                referencePos = NO_POSITION
            }
            return value
        }

        fun addHistoryLast(index: Int) {
            // Records only when not replaying; a suppressed duplicate also leaves referencePos at
            // NO_POSITION.
            if (referencePos != NO_POSITION) {
                // Ignore new history while traversing previously recorded one
                return
            }
            if (list.lastOrNull() != index) {
                // Suppress duplicate index contiguously
                list.add(index)

                if (MAX_HISTORY_NUM < list.size) {
                    // Remove old history
                    list = list.drop(1).toMutableList()
                }

                // Ensure referencePos for a new history
                referencePos = list.lastIndex
            }
        }

        /**
         * Mirrors addHistoryLast for backward steps: the entry goes first, overflow drops the
         * entry at the end, and referencePos becomes 0.
         */
        fun addHistoryFirst(index: Int) {
            if (referencePos != NO_POSITION) {
                // Ignore new history while traversing previously recorded one
                return
            }
            if (list.firstOrNull() != index) {
                // Suppress duplicate index contiguously
                list.add(0, index)

                if (MAX_HISTORY_NUM < list.size) {
                    // Remove old history
                    list = list.dropLast(1).toMutableList()
                }

                // Ensure referencePos for a new history
                referencePos = 0
            }
        }

        private fun getCorrectedReferencePos(): Int = if (isForward) referencePos - 1 else referencePos + 1
    }

    companion object {
        private const val NO_POSITION = -1
        private const val MAX_HISTORY_NUM = 100
    }
}
