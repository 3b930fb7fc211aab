/*
 * A ConstraintLayout overlay that shows the date and time, a weather forecast and the metadata of
 * the playing music, each in its own Group whose visibility is switched on and off with fade and
 * bounds transitions. The layout resource comes from the clock-position preference, and the layout
 * is re-inflated when that preference changes. In init the view subscribes to the visibility
 * model, the music metadata changer and the theme preference. It unsubscribes from all three on
 * detach and subscribes again on the next attach. ClockLogic calls back into onTimeUpdated, which
 * refreshes the clock text and reloads the weather when the hour of day changes.
 */
package com.draratro.dtv.livingfit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel
import com.draratro.dtv.livingfit.model.info.ClockPosition
import com.draratro.dtv.livingfit.model.info.Forecast
import com.draratro.dtv.livingfit.model.info.MusicMetadataChangedListener
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger
import com.draratro.dtv.livingfit.model.info.WeatherContentObserver
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.common.model.ClockLogic
import com.draratro.dtv.livingfit.util.TransparencyUtil

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ClockLogic.Listener {
    /**
     * Gets onVisibilityChanged as a listener, and that listener decides whether the whole overlay
     * is shown or hidden.
     */
    @Inject
    lateinit var infoVisibilityModel: AdditionalInfoVisibilityModel

    /**
     * Delivers music metadata to musicMetadataChangedListener. Its observer is started on every
     * attach and stopped on every detach.
     */
    @Inject
    lateinit var musicMetadataChanger: MusicMetadataChanger

    /**
     * Supplies the layout id through clockPosition and the clockShow, weatherShow and bgmInfoShow
     * flags that gate each section.
     */
    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    /**
     * These view fields are looked up again each time switchClockLayout inflates a new layout, so
     * a reference taken from them goes stale after a position change.
     */
    private lateinit var clockDate: TextView
    private lateinit var clockTime: TextView
    private lateinit var clockAmPm: TextView
    private lateinit var dateTimeGroup: Group

    private lateinit var weatherImage: ImageView
    private lateinit var weatherTemperature: TextView
    private lateinit var weatherDescription: TextView
    private lateinit var weatherGroup: Group

    /**
     * Started only when the overlay is shown and weatherShow is set. Its change callback reloads
     * the forecast without animation.
     */
    private val weatherContentObserver = WeatherContentObserver()
    /**
     * Holds the hour of day (0–23) that updateHourlyWeather saw last.
     */
    private var displayedHour = -1

    private lateinit var musicCover: ImageView
    private lateinit var musicArtist: TextView
    private lateinit var musicTitle: TextView
    private lateinit var musicAlbum: TextView
    private lateinit var musicGroup: Group
    /**
     * Set by the Glide callbacks. It decides whether the cover is shown and counts toward
     * hasMusicMeta.
     */
    private var hasMusicCover = false
    /**
     * While this is false, showMusicMetadata returns at once and changes nothing.
     */
    private var isMetadataReceived = false

    /* transitions */
    private val transparencyUtil: TransparencyUtil
    /**
     * One Fade is shared by every showClock call. It is targeted at this view in init.
     */
    private val fadeTransition = Fade().apply { duration = FADE_DURATION }
    /**
     * Keeps the listener added last so that showClock can remove it before adding a new one.
     * Without that, each fade end would schedule transparency once for every earlier show.
     */
    private var fadeTransitionListener: Transition.TransitionListener? = null

    /* listeners */
    private val musicMetadataChangedListener: MusicMetadataChangedListener
    /**
     * init has already subscribed, so the first attach must not add the listeners a second time.
     * This flag becomes true only after a detach.
     */
    private var listenersRemoved = false
    /**
     * Option changes animate the affected section. A position change rebuilds the whole layout
     * instead.
     */
    private val themeOptionChangedListener = object : ThemeOptionPreference.ThemeOptionChangedListener {
        override fun onClockShowChanged(clockShow: Boolean) {
            showDateTime(clockShow, true)
        }

        override fun onWeatherShowChanged(weatherShow: Boolean) {
            updateWeather(weatherShow, true)
        }

        override fun onBgmInfoShowChanged(bgmInfoShow: Boolean) {
            showMusicMetadata(bgmInfoShow, true)
        }

        override fun onClockPositionChanged(clockPosition: ClockPosition) {
            switchClockLayout(clockPosition)
        }
    }

    /* model */
    private lateinit var clockLogic: ClockLogic

    init {
        // Injection has to run before inflation, because the layout id is read from the injected
        // themeOptionPreference.
        InjectionUtil.androidInjector(context).inject(this)

        // Because attachToRoot is true, the inflated children become direct children of this
        // ConstraintLayout, which lets the findViewById calls below reach them.
        LayoutInflater.from(context).inflate(themeOptionPreference.clockPosition.layoutId, this, true)
        clockDate = findViewById(R.id.clock_date)
        clockTime = findViewById(R.id.clock_time)
        clockAmPm = findViewById(R.id.clock_am_pm)
        dateTimeGroup = findViewById(R.id.date_time_group)

        weatherImage = findViewById(R.id.weather_image)
        weatherTemperature = findViewById(R.id.weather_temperature)
        weatherDescription = findViewById(R.id.weather_description)
        weatherGroup = findViewById(R.id.weather_group)

        musicCover = findViewById(R.id.music_cover)
        musicArtist = findViewById(R.id.music_artist)
        musicTitle = findViewById(R.id.music_title)
        musicAlbum = findViewById(R.id.music_album)
        musicGroup = findViewById(R.id.music_group)

        transparencyUtil = TransparencyUtil(this)
        fadeTransition.addTarget(this)

        weatherContentObserver.contentChangedListener = (object : WeatherContentObserver.ContentChangedListener {
            override fun onForecastChanged() {
                super.onForecastChanged()
                updateWeather(themeOptionPreference.weatherShow, false)
            }
        })
        musicMetadataChangedListener = object : MusicMetadataChangedListener {
            override fun onMetadataChanged(
                metadataReceived: Boolean,
                metadataCoverUri: String,
                metadataArtist: String,
                metadataTitle: String,
                metadataAlbum: String,
                metadataCoverBitmap: Bitmap?
            ) {
                // The music section is hidden while isMetadataReceived is still true. If the flag
                // were cleared first, showMusicMetadata would return early and the stale metadata
                // would stay on screen.
                if (!metadataReceived) {
                    showMusicMetadata(false, true)
                    isMetadataReceived = false
                    return
                }

                // The visible section is hidden before its texts are replaced, so the new texts
                // stay hidden until showMusicMetadata reveals them once the cover load has
                // finished.
                if (musicGroup.visibility == View.VISIBLE) {
                    musicGroup.visibility = View.INVISIBLE
                    musicCover.visibility = View.INVISIBLE
                }
                musicArtist.text = metadataArtist
                musicTitle.text = metadataTitle
                musicAlbum.text = metadataAlbum
                isMetadataReceived = true

                // Clears the previous artwork so that a failed load cannot leave the old cover
                // next to the new texts.
                musicCover.setImageDrawable(null)

                // With neither a URI nor a bitmap there is nothing to load, so only the text
                // section is revealed.
                if (metadataCoverUri.isEmpty() && metadataCoverBitmap == null) {
                    hasMusicCover = false
                    showMusicMetadata(true, true)
                } else {
                    val manager = Glide.with(context)
                    (if (metadataCoverBitmap != null) {
                        manager.load(metadataCoverBitmap)
                    } else {
                        manager.load(metadataCoverUri)
                    })
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A failed load still reveals the text, just without a cover.
                                // Returning false leaves the handling of the target to Glide.
                                hasMusicCover = false
                                showMusicMetadata(true, true)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide put the drawable into musicCover
                                // itself.
                                hasMusicCover = true
                                showMusicMetadata(true, true)
                                return false
                            }
                        }).into(musicCover)
                }
            }
        }

        // The removal in onDetachedFromWindow works because bound references to the same function
        // on the same receiver compare equal in Kotlin.
        infoVisibilityModel.visibilityChangedListeners.add(::onVisibilityChanged)
        musicMetadataChanger.addListener(musicMetadataChangedListener)

        // The pattern "h:mm" gives hours 1–12 and "K:mm" gives hours 0–11. For 00:05, for example,
        // "h" shows 12:05 and "K" shows 0:05.
        clockLogic = ClockLogic(context, TimeUnit.MINUTES).apply {
            clockTimeFormat12Hour = CLOCK_TIME_FORMAT_12_HOUR
            clockTimeFormat12HourJp = CLOCK_TIME_FORMAT_12_HOUR_JP
        }
        themeOptionPreference.addChangedListener(themeOptionChangedListener)

        // Fills in the clock text right away, so it is not blank before ClockLogic delivers its
        // first update.
        updateClockText()
    }

    /**
     * Holds the old view objects across removeAllViews, so that their content can be copied into
     * the newly inflated views.
     */
    private data class WeatherData(
        val weatherImage: ImageView,
        val weatherTemperature: TextView,
        val weatherDescription: TextView
    )

    private data class MusicMetadata(
        val musicCover: ImageView,
        val musicArtist: TextView,
        val musicTitle: TextView,
        val musicAlbum: TextView
    )

    /**
     * Takes the visibility of the three groups before the old views are removed, inflates the
     * layout for the new position, binds the fields again and then restores content and
     * visibility. The restore runs without animation.
     */
    private fun switchClockLayout(clockPositionType: ClockPosition) {
        val isClockVisible = dateTimeGroup.visibility == View.VISIBLE
        val isWeatherVisible = weatherGroup.visibility == View.VISIBLE
        val isMusicVisible = musicGroup.visibility == View.VISIBLE

        val weatherCache = WeatherData(weatherImage, weatherTemperature, weatherDescription)
        val metadataCache = MusicMetadata(musicCover, musicArtist, musicTitle, musicAlbum)

        removeAllViews()
        LayoutInflater.from(context).inflate(clockPositionType.layoutId, this, true)
        clockDate = findViewById(R.id.clock_date)
        clockTime = findViewById(R.id.clock_time)
        clockAmPm = findViewById(R.id.clock_am_pm)
        dateTimeGroup = findViewById(R.id.date_time_group)

        weatherImage = findViewById(R.id.weather_image)
        weatherTemperature = findViewById(R.id.weather_temperature)
        weatherDescription = findViewById(R.id.weather_description)
        weatherGroup = findViewById(R.id.weather_group)

        musicCover = findViewById(R.id.music_cover)
        musicArtist = findViewById(R.id.music_artist)
        musicTitle = findViewById(R.id.music_title)
        musicAlbum = findViewById(R.id.music_album)
        musicGroup = findViewById(R.id.music_group)

        /**
         * Sets the group visible directly as well, because showMusicMetadata below does nothing
         * while no metadata has been received.
         */
        musicGroup.apply { if (isMusicVisible) visibility = View.VISIBLE }

        /**
         * showDateTime registers ClockLogic again for the new views.
         */
        if (isClockVisible) {
            updateClockText()
            showDateTime(true, false)
        }

        /**
         * Content is copied whether or not a group was visible, so a hidden section still has its
         * data when it is shown later.
         */
        setWeatherFromCache(weatherCache)
        if (isWeatherVisible) showWeather(true, false)

        setMusicMetadataFromCache(metadataCache)
        if (isMusicVisible) showMusicMetadata(true, false)

        updateClockText()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (listenersRemoved) {
            infoVisibilityModel.visibilityChangedListeners.add(::onVisibilityChanged)
            musicMetadataChanger.addListener(musicMetadataChangedListener)
            themeOptionPreference.addChangedListener(themeOptionChangedListener)
            listenersRemoved = false
        }
        // Runs on every attach, the first one included. onDetachedFromWindow stops it.
        musicMetadataChanger.startObserver(context)
    }

    /**
     * Undoes both the attach work and the init work: the clock is unregistered, the weather
     * observer and the music observer are stopped, pending transparency is cancelled and all three
     * listeners are removed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clockLogic.unregister()
        weatherContentObserver.stop(context)
        infoVisibilityModel.visibilityChangedListeners.remove(::onVisibilityChanged)
        musicMetadataChanger.removeListener(musicMetadataChangedListener)
        musicMetadataChanger.stopObserver()
        transparencyUtil.cancelSchedule()
        themeOptionPreference.removeChangedListener(themeOptionChangedListener)
        listenersRemoved = true
    }

    private fun updateClockText() {
        val dateTimeStrings = clockLogic.getCurrentDateTimeStrings()
        // DateTimeStrings is destructured by position, so the order of its components must stay
        // date, time, amPm.
        val (date, time, amPm) = dateTimeStrings
        clockDate.text = date
        clockTime.text = time
        clockAmPm.text = amPm
    }

    private fun updateHourlyWeather() {
        // A new SimpleDateFormat holds a calendar set to the current time, and only its hour of
        // day is read. The pattern does not affect that value.
        val newHour = SimpleDateFormat(CLOCK_TIME_FORMAT_24_HOUR, Locale.ENGLISH).calendar[Calendar.HOUR_OF_DAY]
        // -1 means no hour has been displayed yet
        if (displayedHour >= 0 && displayedHour != newHour) {
            updateWeather(themeOptionPreference.weatherShow, false)
        }
        displayedHour = newHour
    }

    /**
     * When the overlay is shown and the weather group is not visible, the forecast is reloaded
     * with animation. A weather group that is already visible is left as it is.
     */
    private fun onVisibilityChanged(clockShow: Boolean) {
        showClock(clockShow)

        if (weatherGroup.visibility != View.VISIBLE) {
            if (clockShow) updateWeather(themeOptionPreference.weatherShow, true)
        }
    }

    private fun showClock(clockShow: Boolean) {
        // Removes the listener from the previous call. When the overlay is being hidden, no
        // listener is added, so the hiding fade never schedules transparency.
        fadeTransition.removeListener(fadeTransitionListener)
        if (clockShow) {
            val listener = object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    transparencyUtil.scheduleTransparency()
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            }
            fadeTransition.addListener(listener)
            fadeTransitionListener = listener
        }
        // The transition runs on the parent so that the visibility change of this whole view
        // fades. The view must have a ViewGroup parent when this is called, or the cast throws.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, fadeTransition)

        if (clockShow) {
            // Each section follows its own preference. showDateTime also registers ClockLogic.
            showDateTime(themeOptionPreference.clockShow, false)
            if (themeOptionPreference.weatherShow) {
                weatherContentObserver.start(context)
            }
            if (themeOptionPreference.bgmInfoShow) {
                showMusicMetadata(true, false)
            }
        } else {
            // Hiding stops the clock callbacks and the weather observer, while the music observer
            // keeps running until detach.
            clockLogic.unregister()
            weatherContentObserver.stop(context)
        }
        visibility = if (clockShow) View.VISIBLE else View.GONE
    }

    fun resetTransparencySchedule() {
        transparencyUtil.resetTransparencySchedule()
    }

    /**
     * The forecast is read in a coroutine on the main thread. A null forecast leaves the weather
     * views as they are, and the section is shown only when the provider is displayable.
     */
    private fun updateWeather(show: Boolean, animate: Boolean = false) {
        if (show) {
            CoroutineScope(Dispatchers.Main).launch {
                weatherContentObserver.getForecast(context)?.apply {
                    updateWeatherText(this)
                    showWeather(show && isDisplayableProvider, animate)
                }
            }
        } else {
            showWeather(false, animate)
        }
    }

    private fun updateWeatherText(forecast: Forecast) {
        // Nothing is written for a provider that is not displayable. An empty or null temperature
        // clears the text, and showWeather then hides the temperature view.
        if (forecast.isDisplayableProvider) {
            weatherDescription.text = forecast.weatherDescription
            Glide.with(context).load(forecast.weatherImage).into(weatherImage)
            val temperature = forecast.temperatureString
            when {
                temperature.isNullOrEmpty() -> weatherTemperature.text = null
                else -> weatherTemperature.text = temperature
            }
        }
    }

    /**
     * Runs sequentially. When showing, ChangeBounds first makes room and the fade follows. When
     * hiding, the fade runs first and the bounds collapse afterwards. ClockLogic is registered
     * only while the section is visible.
     */
    private fun showDateTime(show: Boolean, animate: Boolean) {
        if (animate) {
            val fade = Fade().apply { duration = FADE_DURATION }
            val transitions = TransitionSet()
            transitions.ordering = TransitionSet.ORDERING_SEQUENTIAL
            when {
                show -> transitions.addTransition(ChangeBounds()).addTransition(fade)
                else -> transitions.addTransition(fade).addTransition(ChangeBounds())
            }
            TransitionManager.beginDelayedTransition(this, transitions)
        }
        dateTimeGroup.apply {
            if (show) {
                clockLogic.register(this@ClockView)
                updateClockText()
                visibility = View.VISIBLE
            } else {
                clockLogic.unregister()
                visibility = View.GONE
            }
        }
    }

    /**
     * Uses the same transition order as showDateTime. An empty temperature hides only the
     * temperature text inside the group, which is otherwise visible.
     */
    private fun showWeather(show: Boolean, animate: Boolean) {
        if (animate) {
            val fade = Fade().apply { duration = FADE_DURATION }
            val transitions = TransitionSet()
            transitions.ordering = TransitionSet.ORDERING_SEQUENTIAL
            when {
                show -> transitions.addTransition(ChangeBounds()).addTransition(fade)
                else -> transitions.addTransition(fade).addTransition(ChangeBounds())
            }
            TransitionManager.beginDelayedTransition(this, transitions)
        }
        weatherGroup.apply {
            if (show) {
                visibility = View.VISIBLE
                if (weatherTemperature.text.isNullOrEmpty()) weatherTemperature.visibility = View.GONE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * A show request succeeds only if some metadata or a cover exists and bgmInfoShow is set. Any
     * other request hides the cover and the group. Each text is hidden on its own when it is
     * empty.
     */
    private fun showMusicMetadata(show: Boolean, animate: Boolean) {
        if (!isMetadataReceived) return
        if (animate) {
            val fade = Fade().apply { duration = FADE_DURATION }
            val transitions = TransitionSet()
            transitions.ordering = TransitionSet.ORDERING_SEQUENTIAL
            when {
                show && hasMusicMeta() -> transitions.addTransition(ChangeBounds()).addTransition(fade)
                else -> transitions.addTransition(fade).addTransition(ChangeBounds())
            }
            TransitionManager.beginDelayedTransition(this, transitions)
        }
        when {
            show && hasMusicMeta() && themeOptionPreference.bgmInfoShow -> {
                setCornerRoundRect(musicCover)
                musicCover.visibility = if (hasMusicCover) View.VISIBLE else View.GONE
                musicGroup.visibility = View.VISIBLE
                musicArtist.visibility = if (musicArtist.text.isNotEmpty()) View.VISIBLE else View.GONE
                musicTitle.visibility = if (musicTitle.text.isNotEmpty()) View.VISIBLE else View.GONE
                musicAlbum.visibility = if (musicAlbum.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
            else -> {
                musicCover.visibility = View.GONE
                musicGroup.visibility = View.GONE
            }
        }
    }

    /**
     * True when a cover has loaded or any of the three texts is non-empty.
     */
    private fun hasMusicMeta(): Boolean = hasMusicCover ||
            musicArtist.text.isNotEmpty() || musicTitle.text.isNotEmpty() || musicAlbum.text.isNotEmpty()

    /**
     * Copies the drawable and texts, not the old views themselves, into the newly inflated views.
     */
    private fun setWeatherFromCache(cacheData: WeatherData) {
        weatherImage.setImageDrawable(cacheData.weatherImage.drawable)
        weatherTemperature.text = cacheData.weatherTemperature.text
        weatherDescription.text = cacheData.weatherDescription.text
    }

    private fun setMusicMetadataFromCache(cacheData: MusicMetadata) {
        musicCover.setImageDrawable(cacheData.musicCover.drawable)
        musicArtist.text = cacheData.musicArtist.text
        musicTitle.text = cacheData.musicTitle.text
        musicAlbum.text = cacheData.musicAlbum.text
    }

    /**
     * Clips the cover to a rounded rectangle as large as the view's current size, with
     * IMAGE_VIEW_RADIUS in pixels.
     */
    private fun setCornerRoundRect(imageView: ImageView) {
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, IMAGE_VIEW_RADIUS)
            }
        }
        if (imageView.outlineProvider != null) {
            imageView.clipToOutline = true
        }
    }

    /**
     * ClockLogic calls this while it is registered. Each call also checks whether the hour has
     * changed, which is what drives the hourly weather refresh.
     */
    override fun onTimeUpdated(dateTimeStrings: ClockLogic.DateTimeStrings) {
        clockDate.text = dateTimeStrings.date
        clockTime.text = dateTimeStrings.time
        clockAmPm.text = dateTimeStrings.amPm
        updateHourlyWeather()
    }

    companion object {
        private const val CLOCK_TIME_FORMAT_12_HOUR = "h:mm"
        private const val CLOCK_TIME_FORMAT_12_HOUR_JP = "K:mm"
        private const val CLOCK_TIME_FORMAT_24_HOUR = "HH:mm"
        /**
         * Corner radius in pixels, for the outline in setCornerRoundRect.
         */
        private const val IMAGE_VIEW_RADIUS = 6.0f
        /**
         * Milliseconds, so every fade in this view lasts one second.
         */
        private const val FADE_DURATION = 1000L
    }
}
