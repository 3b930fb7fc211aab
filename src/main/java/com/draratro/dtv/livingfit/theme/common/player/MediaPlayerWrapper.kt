package com.draratro.dtv.livingfit.theme.common.player

/**
 * MediaPlayer Interface for using theme launcher common
 */
interface MediaPlayerWrapper {
    /**
     * Callbacks are mutable, so the owner assigns its handlers after the wrapper is created.
     */
    var onPrepared: (() -> Unit)?
    var onStart: (() -> Unit)?
    var onCompletion: (() -> Unit)?
    var onError: ((errorType: ErrorType) -> Unit)?

    /**
     * SOURCE lets callers tell a bad source apart from renderer or other failures.
     */
    enum class ErrorType {
        SOURCE, RENDERER, OTHER
    }

    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    val currentPosition: Long

    /**
     * Gets the duration of the source.
     *
     * @return the duration in milliseconds
     */
    val duration: Long

    /**
     * Returns whether this player is prepared.
     */
    val isPrepared: Boolean
    /**
     * Returns whether this player carries out Looping.
     */
    var isLooping: Boolean

    fun start()

    fun stop()

    fun release()

    fun changeVolume(volume: Float)
}
