/*
 * Fades audio volume for each volume type by combining up to two linear ValueAnimators, one per
 * fade cause, and passing their product to a caller-supplied callback. startFadeJob replaces the
 * animator for one cause and restarts a polling job for that type. The polling job samples the
 * animators every FADE_RATE ms and calls the callback on the main thread until every animator has
 * finished. A map-level mutex guards the per-type entries, and each entry's own mutex guards its
 * job, callback and animators; cancelAll tears all of this down.
 */
package com.draratro.dtv.livingfit.util

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class VolumeFadeHelper @Inject constructor(
    val themeOptionPreference: ThemeOptionPreference
) {
    enum class VolumeType {
        BGM,
        BGS,
        CONTENT_BGM,
        CONTENT_AMBIENT
    }

    enum class FadeCause {
        ENTER_EXIT,
        SWITCH_CONTENT
    }

    class FadeJobInfo {
        val mutex = Mutex()
        var fadeJob: Job? = null
        var changeVolume: ((volume: Float) -> Unit)? = null
        val valueAnimatorMap = HashMap<FadeCause, ValueAnimator>()
    }

    private val mainScope = MainScope()
    private val fadeJobInfoMap = HashMap<VolumeType, FadeJobInfo>()
    private val fadeJobInfoMapMutex = Mutex()

    companion object {
        private const val FADE_RATE = 100L
    }

    /**
     * Both BGM types read bgmVolume and both ambient types read ambientVolume, divided by 100, so
     * a stored 80 becomes 0.8.
     */
    private fun getPreference(type: VolumeType): Float {
        val volume = when (type) {
            VolumeType.BGM -> themeOptionPreference.bgmVolume
            VolumeType.BGS -> themeOptionPreference.ambientVolume
            VolumeType.CONTENT_BGM -> themeOptionPreference.bgmVolume
            VolumeType.CONTENT_AMBIENT -> themeOptionPreference.ambientVolume
        }
        return volume / 100f
    }


    fun startFadeJob(
        cause: FadeCause,
        isFadeIn: Boolean,
        volumeType: VolumeType,
        fadeDuration: Long,
        changeVolume: (volume: Float) -> Unit,
    ) {
        mainScope.launch {
            // The entry is created lazily under the map mutex, so concurrent calls for one type
            // share a single entry.
            val fadeJobInfo = fadeJobInfoMapMutex.withLock {
                (fadeJobInfoMap[volumeType] ?: FadeJobInfo().apply {
                    fadeJobInfoMap[volumeType] = this
                })
            }

            fadeJobInfo.mutex.withLock {
                // The old poller is cancelled before a new one is made, which keeps at most one
                // poller per type.
                fadeJobInfo.fadeJob?.cancel()

                fadeJobInfo.changeVolume = changeVolume

                val valueAnimator = fadeJobInfo.valueAnimatorMap[cause]

                // Reading the old value before replacing the animator lets a reversed fade start
                // where the previous one stood: a fade-out at 0.4 reversed into a fade-in animates
                // 0.4 to 1 instead of jumping to 0. The new animator still runs the full
                // fadeDuration.
                val currentFraction = valueAnimator?.animatedValue as Float?

                fadeJobInfo.valueAnimatorMap.remove(cause)

                val newValueAnimator = if (isFadeIn) {
                    ValueAnimator.ofFloat(currentFraction ?: 0f, 1f)
                } else {
                    ValueAnimator.ofFloat(currentFraction ?: 1f, 0f)
                }.apply {
                    duration = fadeDuration
                    interpolator = LinearInterpolator()
                }
                newValueAnimator.start()
                fadeJobInfo.valueAnimatorMap[cause] = newValueAnimator

                fadeJobInfo.fadeJob = createFadeJob(volumeType)
            }
        }
    }

    // Polls the running animators every FADE_RATE ms and applies the combined volume until all have finished.
    private fun createFadeJob(volumeType: VolumeType): Job {
        return (mainScope + Dispatchers.Default).launch {
            var allFinished: Boolean
            while (true) {
                delay(FADE_RATE)

                val awaitFadeJobInfo = fadeJobInfoMapMutex.withLock {
                    fadeJobInfoMap[volumeType]
                } ?: return@launch

                awaitFadeJobInfo.mutex.withLock {
                    val valueAnimatorEnterExit = awaitFadeJobInfo.valueAnimatorMap[FadeCause.ENTER_EXIT]
                    val valueAnimatorSwitchContent = awaitFadeJobInfo.valueAnimatorMap[FadeCause.SWITCH_CONTENT]

                    // A cause with no animator counts as 1 and does not lower the volume. With
                    // preference 0.8, enter/exit at 0.5 and no switch animator, the volume is 0.8
                    // × 0.5 × 1 = 0.4.
                    val animationVolumeEnterExit = (valueAnimatorEnterExit?.animatedValue ?: 1f) as Float
                    val animationVolumeSwitchContent = (valueAnimatorSwitchContent?.animatedValue ?: 1f) as Float

                    val volume = getPreference(volumeType) * animationVolumeEnterExit * animationVolumeSwitchContent

                    allFinished = awaitFadeJobInfo.valueAnimatorMap.values.all {
                        it.animatedFraction >= 1f
                    }

                    // The loop runs on Dispatchers.Default, so the callback is switched to the
                    // main thread. The entry mutex is still held while it runs.
                    withContext(Dispatchers.Main) {
                        awaitFadeJobInfo.changeVolume?.invoke(volume.coerceIn(0f..1f))
                    }

                    if (allFinished) {
                        awaitFadeJobInfo.fadeJob = null
                    }
                }

                if (allFinished) break
            }
        }
    }

    fun cancelAll() {
        // Children are cancelled first, so pollers and pending starts stop. The cleanup coroutine
        // is launched afterwards so that this cancel does not kill it.
        mainScope.coroutineContext.cancelChildren()

        mainScope.launch {
            fadeJobInfoMapMutex.withLock {
                for (fadeJobInfo in fadeJobInfoMap.values) {
                    fadeJobInfo.mutex.withLock {
                        fadeJobInfo.fadeJob = null
                        fadeJobInfo.changeVolume = null
                        for (valueAnimator in fadeJobInfo.valueAnimatorMap.values) {
                            valueAnimator.cancel()
                        }
                        fadeJobInfo.valueAnimatorMap.clear()
                    }
                }
                fadeJobInfoMap.clear()
            }
        }
    }
}
