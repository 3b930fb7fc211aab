/*
 * Shows one RangeSettingItem as a title, a value label and a SeekBar, and writes each slider
 * change straight into the item's model. show fills the views from the model and only then
 * attaches the change listener. hide detaches the listener, hides the view and logs against the
 * value saved by show, so show must run before hide. Select and Back are consumed here and
 * reported to orphanSliderViewEventListener.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.view.setting.item.RangeSettingItem

import javax.inject.Inject

class ThemeOptionSettingOrphanSliderView : ConstraintLayout {

    @Inject lateinit var accessibilityUtil: AccessibilityUtil

    private val themeOptionSettingOrphanSliderValue by lazy { findViewById<TextView>(R.id.theme_option_setting_orphan_slider_value) }
    private val themeOptionSettingOrphanSlider by lazy { findViewById<SeekBar>(R.id.theme_option_setting_orphan_slider) }

    private lateinit var item: RangeSettingItem
    var orphanSliderViewEventListener: OrphanSliderViewEventListener? = null
    /**
     * Model value at the moment show was last called; hide passes it to sendLogIfChanged as the
     * old value.
     */
    private var previousValue: Int? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        InjectionUtil.androidInjector(context).inject(this)
        LayoutInflater.from(context).inflate(R.layout.theme_option_setting_orphan_slider, this, true)
    }
    
    /**
     * Select and Back return true on both the down and the up event, so neither event reaches the
     * SeekBar or the parent. The listener fires only on the up event, once per press. Other keys
     * go through normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return when {
            KeyEventUtil.isSelectKey(event?.keyCode) -> {
                if (event?.action == KeyEvent.ACTION_UP) {
                    orphanSliderViewEventListener?.onSelect()
                }

                true
            }
            KeyEventUtil.isBackKey(event?.keyCode) -> {
                if (event?.action == KeyEvent.ACTION_UP) {
                    orphanSliderViewEventListener?.onBack()
                }

                true
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    fun show(item: RangeSettingItem) {
        this.item = item
        var contentDescription: String? = item.title
        updateView(this.item.title, this.item.model.value.toInt(), this.item.model.min, this.item.model.max)
        // The spoken text reads the SeekBar progress, which updateView has just set to the model's
        // value.
        if (accessibilityUtil.isSonyAccessibilityOn()) {
            contentDescription = accessibilityUtil.createSpeechText(this.item.title, context.getString(R.string.slider_value_text, themeOptionSettingOrphanSlider.progress.toString()))
        }
        themeOptionSettingOrphanSlider.contentDescription = contentDescription
        // The listener is attached after updateView, so setting the initial progress does not
        // write back to the model.
        themeOptionSettingOrphanSlider.setOnSeekBarChangeListener(onSeekBarChangeListener)
        visibility = VISIBLE
    }

    fun hide() {
        themeOptionSettingOrphanSlider.setOnSeekBarChangeListener(null)
        visibility = GONE
        // Example: the slider is shown at 5, moved to 8, then hidden; the model already holds 8,
        // and 5 is passed as the old value.
        item.model.sendLogIfChanged(context, previousValue!!)
    }

    private fun updateView(title: String, value: Int, min: Int, max: Int) {
        previousValue = value
        findViewById<TextView>(R.id.theme_option_setting_orphan_slider_title).text = title
        themeOptionSettingOrphanSliderValue.text = context.getString(R.string.slider_value_text, value.toString())
        themeOptionSettingOrphanSlider.progress = value
        themeOptionSettingOrphanSlider.min = min
        themeOptionSettingOrphanSlider.max = max
    }

    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // nothing to do
        }

        // Runs for every progress step while attached, not only when the user releases the slider.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            setValue(progress)
            val valueText  = context.getString(R.string.slider_value_text, progress.toString())
            themeOptionSettingOrphanSliderValue.text = valueText
            // With TalkBack on, the description is the title alone; otherwise it is the same value
            // text shown on screen.
            themeOptionSettingOrphanSlider.contentDescription = if (accessibilityUtil.isTalkBackEnabled()) item.title else valueText
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // nothing to do
        }
    }

    private fun setValue(value: Int) {
        item.model.value = value
    }

    interface OrphanSliderViewEventListener {
        fun onSelect()
        fun onBack()
    }
}
