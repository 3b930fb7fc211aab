/*
 * Runs the settings screen as a stack of layers. Each layer holds a title, its items and the last
 * focused position, and only the top layer is shown in the shared list view. Layers are pushed for
 * menu levels, radio lists and value lists and popped by onBack; popping the last layer pops the
 * fragment itself. Items report user actions through SettingItem.ActionListener, which this
 * fragment implements. It answers by pushing layers, switching to the orphan list or slider view,
 * starting other activities or showing the confirm dialog. A WeatherContentObserver runs from
 * onViewCreated to onDestroyView and feeds forecasts to weather items.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.info.WeatherContentObserver
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingNode
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.model.setting.ThemeOptionValueSettingModel
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.util.PackageUtil
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment
import com.draratro.dtv.livingfit.view.setting.item.RadioButtonSettingItem
import com.draratro.dtv.livingfit.view.setting.item.RangeSettingItem
import com.draratro.dtv.livingfit.view.setting.item.SelectableSettingItem
import com.draratro.dtv.livingfit.view.setting.item.SettingItem
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider
import com.draratro.dtv.livingfit.view.setting.item.WeatherListener
import com.draratro.dtv.weatherproxy.LocationSelectActivity
import javax.inject.Inject
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

/**
 * The settings screen: a stack of menu layers shown in one list, plus the full-screen value
 * picker and slider for single items. Back closes the top layer; closing the root leaves the
 * screen.
 */
class PreferenceFragment : Fragment(), SettingItem.ActionListener {

    /**
     * Hands off two actions to the host; set through setPreferenceFragmentEventListener, and
     * without a listener both do nothing.
     */
    interface PreferenceFragmentEventListener {
        fun showAlbumSelection()
        fun signOutGoogle()
    }

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    @Inject
    lateinit var settingItemProvider: SettingItemProvider

    /**
     * focusIndex indexes items, the full list including hidden items; showTopLayer maps it to a
     * visible position.
     */
    private class Layer(val title: String, val items: List<SettingItem>, var focusIndex: Int)

    /**
     * The last element is the top layer and is the one the list view shows.
     */
    private val layers = ArrayDeque<Layer>()
    /**
     * Read only in onViewCreated, so it must be set before the view is created to take effect.
     */
    private var startupSettingType: SettingType? = null
    private var eventListener: PreferenceFragmentEventListener? = null

    /**
     * View references are set in onViewCreated and nulled in onDestroyView, which is why every use
     * goes through ?.
     */
    private var settingView: ThemeOptionSettingView? = null
    private var listView: ThemeOptionSettingListView? = null
    private var headerTitle: TextView? = null
    private var orphanListView: ThemeOptionSettingOrphanListView? = null
    private var orphanSliderView: ThemeOptionSettingOrphanSliderView? = null
    private val weatherContentObserver = WeatherContentObserver()

    fun setStartupSettingType(type: SettingType) {
        startupSettingType = type
    }

    fun setPreferenceFragmentEventListener(listener: PreferenceFragmentEventListener) {
        eventListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.theme_option_setting_root_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingView = view.findViewById(R.id.theme_option_setting_view)
        listView = view.findViewById(R.id.theme_option_setting_list_view)
        headerTitle = view.findViewById(R.id.theme_option_setting_header_title)
        orphanListView = view.findViewById<ThemeOptionSettingOrphanListView>(R.id.theme_option_setting_orphan_list_view).apply {
            orphanListViewEventListener = object : ThemeOptionSettingOrphanListView.OrphanListViewEventListener {
                // Select and Back both just close the orphan list.
                override fun onSelect() = closeOrphanList()
                override fun onBack() = closeOrphanList()
            }
        }
        orphanSliderView = view.findViewById<ThemeOptionSettingOrphanSliderView>(R.id.theme_option_setting_orphan_slider_view).apply {
            orphanSliderViewEventListener = object : ThemeOptionSettingOrphanSliderView.OrphanSliderViewEventListener {
                override fun onSelect() = closeOrphanSlider()
                override fun onBack() = closeOrphanSlider()
            }
        }
        listView?.eventListeners = listOf(object : ThemeOptionSettingListView.EventListener {
            override fun onFocus(index: Int) {
                // Stores the reported position as the top layer's focusIndex, which showTopLayer
                // uses when this layer is shown again after a pop.
                layers.lastOrNull()?.focusIndex = index
            }

            override fun onBack() = this@PreferenceFragment.onBack()
        })

        // The stack outlives the view, so a re-created view (for example after returning from the
        // privacy policy) starts again at the root.
        layers.clear()
        pushLayer(getString(R.string.theme_option_setting_header_title), ParentType.ROOT)
        // A startup type opens the layer that holds it, with the item focused.
        startupSettingType?.let { type ->
            val parentType = SettingNode.get(type).parentType ?: return@let
            // Root-level types are found in the root layer. For other types the parent layer is
            // pushed on top with the same header title, so Back returns to the root.
            if (parentType != ParentType.ROOT) {
                pushLayer(getString(R.string.theme_option_setting_header_title), parentType)
            }
            // Focus moves only when the type is found; otherwise the first item keeps focus.
            layers.last().items.indexOfFirst { it.type == type }.takeIf { it >= 0 }?.let {
                layers.last().focusIndex = it
                showTopLayer()
            }
        }
        settingView?.show()
        // Later forecasts (e.g. a new weather location) reach the weather items of open layers.
        weatherContentObserver.contentChangedListener = object : WeatherContentObserver.ContentChangedListener {
            override fun onForecastChanged() = feedForecast(layers.flatMap { it.items }.filterIsInstance<WeatherListener>(), true)
        }
        // Started after its listener is set and stopped in onDestroyView.
        weatherContentObserver.start(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        weatherContentObserver.stop(requireContext())
        settingView = null
        listView = null
        headerTitle = null
        orphanListView = null
        orphanSliderView = null
    }

    private fun pushLayer(title: String, parentType: ParentType, initialIndex: Int = 0) {
        // Menu layers take their items from settingItemProvider by parent type.
        pushLayer(title, settingItemProvider.getSettingItems(parentType), initialIndex)
    }

    private fun pushLayer(title: String, items: List<SettingItem>, initialIndex: Int) {
        // Every item reports to this fragment and gets beforeAttachToList before the list shows
        // it.
        items.forEach {
            it.actionListener = this
            it.beforeAttachToList()
        }
        feedForecast(items.filterIsInstance<WeatherListener>())
        // A negative initialIndex becomes 0.
        layers.addLast(Layer(title, items, initialIndex.coerceAtLeast(0)))
        showTopLayer()
    }

    private fun showTopLayer() {
        val layer = layers.lastOrNull() ?: return
        headerTitle?.text = layer.title
        val visibleItems = layer.items.filter { it.isVisible }
        // Maps the full-list focus to a visible position. Items [A, B hidden, C] with focusIndex 2
        // give C at visible index 1. A hidden or out-of-range focus gives -1, which is clamped to
        // 0.
        val index = visibleItems.indexOf(layer.items.getOrNull(layer.focusIndex)).coerceAtLeast(0)
        listView?.prepare(layer.items, index) {
            // The callback speaks the layer title for accessibility.
            accessibilityUtil.sendAccessibilityEvent(layer.title)
        }
        listView?.requestFocus()
    }

    /**
     * Needs a view, since viewLifecycleOwner is only available while one exists. The forecast is
     * fetched once in the view's scope, so the job ends with the view, and a null forecast skips
     * the listeners. changed picks onForecastChanged for updates and initForecast for newly pushed
     * items.
     */
    private fun feedForecast(listeners: List<WeatherListener>, changed: Boolean = false) {
        if (listeners.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val forecast = weatherContentObserver.getForecast(requireContext()) ?: return@launch
            listeners.forEach { if (changed) it.onForecastChanged(forecast) else it.initForecast(forecast) }
        }
    }

    /**
     * Both orphan views close the same way: the overlay is hidden, the main view shown and focus
     * returned to the list.
     */
    private fun closeOrphanList() {
        orphanListView?.hide()
        settingView?.show()
        listView?.requestFocus()
    }

    private fun closeOrphanSlider() {
        orphanSliderView?.hide()
        settingView?.show()
        listView?.requestFocus()
    }

    /**
     * A null intent does nothing; a missing target activity shows the not-available toast instead
     * of letting the exception through.
     */
    private fun startActivitySafely(intent: Intent?) {
        intent ?: return
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onMessage(getString(R.string.feature_not_available))
        }
    }

    /**
     * Every branch except weather location and album selection logs the choice before acting.
     */
    override fun onSelectNextScreen(nextScreen: SettingItem.NextScreen) {
        val context = requireContext()
        when (nextScreen) {
            SettingItem.NextScreen.WEATHER_LOCATION_SETTINGS ->
                startActivitySafely(Intent(context, LocationSelectActivity::class.java))
            SettingItem.NextScreen.TIMER_SETTINGS -> {
                logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.ONTIMER_SETTINGS)
                startActivitySafely(PackageUtil.retrieveTimerIntent(context))
            }
            SettingItem.NextScreen.SCREENSAVER_SETTINGS -> {
                logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.SCREENSAVER_SETTINGS)
                startActivitySafely(PackageUtil.retrieveScreenSaverIntent(context))
            }
            SettingItem.NextScreen.PRIVACY_POLICY -> {
                logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.PRIVACY_NOTICE)
                // Replaces this fragment with a back-stack entry. Back returns here with a new
                // view, so onViewCreated starts the layers again at the root.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, PrivacyPolicyFragment())
                    .addToBackStack(null)
                    .commit()
            }
            SettingItem.NextScreen.OPEN_SOURCE_LICENSE -> {
                logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.OSS_LICENSES)
                // Started by class name, so the target is only resolved at run time; if it is
                // absent, the not-available message is shown.
                startActivitySafely(Intent().setClassName(context, OSS_LICENSES_ACTIVITY))
            }
            SettingItem.NextScreen.GOOGLE_PHOTOS_ALBUM_SELECTION -> eventListener?.showAlbumSelection()
        }
    }

    override fun onSelectRadioButtonList(radioButtonSettingItems: List<RadioButtonSettingItem>, title: String, initialIndex: Int) {
        pushLayer(title, radioButtonSettingItems, initialIndex)
    }

    override fun onSelectSelectableList(selectableSettingItem: SelectableSettingItem<*>, initialIndex: Int) {
        pushLayer(selectableSettingItem.title, createRadioButtonItems(selectableSettingItem), initialIndex)
    }

    /**
     * One radio button per selectable value; choosing one stores it and closes the layer.
     */
    private fun <T> createRadioButtonItems(item: SelectableSettingItem<T>): List<SettingItem> {
        val model = item.model
        return model.selectable.map { option ->
            val checkedDelegate = object : ThemeOptionValueSettingModel.Delegate<Boolean> {
                override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = model.value == option
                override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                    if (value) model.value = option
                }
            }
            // The check model uses the selectable item's type and logUploadUtil around the
            // delegate above.
            val checkedModel = object : ThemeOptionValueSettingModel<Boolean>(model.type, logUploadUtil, checkedDelegate) {}
            object : RadioButtonSettingItem(requireContext(), checkedModel, item.valueToString(option)) {
                override fun onClick() {
                    // actionListener is this fragment, set in pushLayer, so a click pops the radio
                    // layer and shows the one below.
                    actionListener?.onBack()
                }
            }
        }
    }

    override fun onSelectOrphanList(selectableSettingItem: SelectableSettingItem<*>) {
        // The main view stays hidden while the orphan view is open; closeOrphanList and
        // closeOrphanSlider show it again.
        settingView?.hide()
        orphanListView?.show(selectableSettingItem)
        // the value, not an arrow: focus on an arrow steps the value
        orphanListView?.restoreDefaultFocus()
    }

    override fun onSelectOrphanSlider(rangeSettingItem: RangeSettingItem) {
        settingView?.hide()
        orphanSliderView?.show(rangeSettingItem)
        orphanSliderView?.requestFocus()
    }

    override fun onSelectNextLayer(parentType: ParentType, title: String, initialIndex: Int) {
        pushLayer(title, parentType, initialIndex)
    }

    /**
     * OK runs ok; the Cancel button and Back both run cancel.
     */
    override fun onConfirm(title: String, description: String, ok: () -> Unit, cancel: () -> Unit) {
        OkCancelDialogFragment(title, description).apply {
            eventListener = object : OkCancelDialogFragment.DialogEventListener {
                override fun onAction(id: Long) {
                    if (id == OkCancelDialogFragment.ACTION_ID_OK) ok() else cancel()
                }
            }
        }.add(parentFragmentManager)
    }

    /**
     * With the stack already empty, removeLastOrNull does nothing and the fragment is popped.
     * Otherwise the layer below is shown at its saved focus.
     */
    override fun onBack() {
        layers.removeLastOrNull()
        if (layers.isEmpty()) {
            parentFragmentManager.popBackStack()
        } else {
            showTopLayer()
        }
    }

    override fun onMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onGooglePhotosSignOut() {
        eventListener?.signOutGoogle()
        // Prepares the list again from the current items and their isVisible state.
        showTopLayer()
    }

    companion object {
        /**
         * Activity started by class name for the open-source licenses entry.
         */
        private const val OSS_LICENSES_ACTIVITY = "com.google.android.gms.oss.licenses.OssLicensesMenuActivity"
    }
}
