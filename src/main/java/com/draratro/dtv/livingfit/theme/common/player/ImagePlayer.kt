/*
 * Runs an image slideshow over an ImageProvider. start prepares the provider in a paused state and
 * resumes only once it is prepared and operable. A main-thread timer waits interval ms, then has
 * the provider show the current item and prepare the next; the timer is rearmed only while
 * isPaused is false. next and previous cancel the timer and show at once, and onLooping can veto
 * advancing whenever the provider reports looping.
 */
package com.draratro.dtv.livingfit.theme.common.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * イメージ画像の再生を担います。
 */
class ImagePlayer(private val provider: ImageProvider, var interval: Long) {

    /**
     * 次コンテンツ再生時にループに突入可否を問い合わせるコールバックです。
     * `false` を返した場合は遷移を中止します。
     */
    var onLooping: (() -> Boolean)? = null

    /**
     * 現在のコンテンツのインデックスです。
     */
    val currentIndex: Int
        get() = provider.currentIndex()

    /**
     * Holds the single pending timer, so cancelTimer can stop the next automatic advance.
     */
    private var timerJob: Job? = null
    /**
     * Starts true so the resume triggered after start is what first arms the timer.
     */
    private var isPaused = true

    /**
     * 表示を再開します。
     *
     * すでに [start] 実行済みでタイマーが停止している場合に使用してください。
     */
    fun resume() {
        // Makes repeated resume calls no-ops, so a second timer is not started.
        if (isPaused) {
            isPaused = false
            startTimer()
        }
    }

    /**
     * メディアのロードを開始します。
     */
    fun start(completed: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        isPaused = true
        // completed runs even when the provider is not operable; only the timer start and
        // next-item preparation depend on operability.
        provider.start({
            if (provider.isOperable()) {
                resume()
                provider.prepareNext()
            }
            completed ?.invoke()
        }, onError)
    }

    /**
     * 次のコンテンツを再生します。
     *
     * @param completed アニメーション完了コールバック
     */
    fun next(completed: (() -> Unit)? = null): Boolean {
        if (!provider.isOperable()) {
            return false
        }
        // Stops the pending automatic advance so it does not fire on top of this manual one.
        cancelTimer()

        // A false from onLooping makes next return false and leaves the timer cancelled.
        if (provider.isLooping()) {
            onLooping ?.let {
                if (!it.invoke()) {
                    return false
                }
            }
        }

        play(completed)
        return true
    }

    /**
     * 前のコンテンツを再生します。
     *
     * @param completed アニメーション完了コールバック
     */
    fun previous(completed: (() -> Unit)? = null): Boolean {
        if (!provider.isOperable()) {
            return false
        }
        cancelTimer()
        // The previous item is shown only after the provider reports it prepared.
        provider.preparePrevious {
            play(completed)
        }
        return true
    }

    /**
     * 現在のコンテンツの再生を一時停止します。
     *
     * [resume] で再生を再開できます。
     */
    fun pause() {
        cancelTimer()
        isPaused = true
    }

    /**
     * 再生を終了します。
     */
    fun stop() {
        pause()
        provider.stop()
    }

    /**
     * After each show, the next item is prepared and completed runs when it is ready. The timer
     * restarts only if not paused, so pause stops the chain after the current show.
     */
    private fun play(completed: (() -> Unit)? = null) {
        provider.startShow {
            provider.prepareNext(completed)
            if (!isPaused) {
                startTimer()
            }
        }
    }

    private fun startTimer() {
        cancelTimer()
        // Runs on Main so provider calls from the timer happen on the main thread; the job is
        // reachable only through timerJob.
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            // A vetoed loop ends the coroutine without calling play, so automatic advancing stops
            // here.
            if (provider.isLooping()) {
                onLooping ?.let {
                    if (!it.invoke()) {
                        return@launch
                    }
                }
            }
            play()
        }
    }

    private fun cancelTimer() {
        timerJob ?.cancel()
        timerJob = null
    }
}
