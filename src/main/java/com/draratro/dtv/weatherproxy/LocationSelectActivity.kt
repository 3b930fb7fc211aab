/*
 * Shows a city list on a leanback vertical grid and saves the city the user picks. onCreate
 * observes LocationViewModel LiveData. The first location list builds the adapter, and later lists
 * update it in place. Position, progress and error flags move the selection, toggle views and send
 * accessibility announcements. A click the view model accepts writes the city to a content
 * provider on a background coroutine, then closes the screen. The view model gets the first chance
 * to handle Back, and start runs only after every observer is registered.
 */
package com.draratro.dtv.weatherproxy

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import com.draratro.dtv.weatherproxy.model.City
import com.draratro.dtv.weatherproxy.util.AccessibilityUtil
import com.draratro.dtv.weatherproxy.view.LocationListAdapter
import com.draratro.dtv.weatherproxy.viewmodel.LocationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationSelectActivity : AppCompatActivity() {

    /**
     * These lazy lookups must not be read before setContentView in onCreate, or they find no view.
     */
    private val listView: VerticalGridView by lazy { findViewById(R.id.location_select_list_view) }
    private val locationListErrorDescription: TextView by lazy { findViewById(R.id.location_list_error_description) }
    private val locationListProgressBar: ProgressBar by lazy { findViewById(R.id.location_list_progress_bar) }
    private val locationSelect: ConstraintLayout by lazy { findViewById(R.id.location_select) }

    /**
     * Stays null until the first currentLocations emission, which decides whether to build the
     * adapter or update it.
     */
    private var locationListAdapter: LocationListAdapter? = null
    lateinit var viewModel: LocationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_select)

        viewModel = ViewModelProvider(this).get(LocationViewModel::class.java)

        AccessibilityUtil.initialize(locationSelect.context, locationSelect)
        // Announce the screen title when the list is laid out for the first time while still empty.
        listView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, oldBottom ->
            if (listView.childCount == 0 && oldBottom == 0) {
                val message = resources.getString(R.string.location_for_weather_forecast)
                AccessibilityUtil.sendAccessibilityEvent(message)
            }
        }
        customAccessibilityDelegate = ActionItemsLayoutAccessibilityDelegate(listView)
        listView.setAccessibilityDelegateCompat(customAccessibilityDelegate)

        viewModel.currentLocations.observe(this) { locations ->
            listView.importantForAccessibility =
                if (locations.list.isEmpty()) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Adapter already exists: announce a window change, then swap the items without
            // replacing the adapter.
            locationListAdapter?.let {
                AccessibilityUtil.sendWindowStateChanged()
                it.updateItems(locations)
            } ?: run {
                val newAdapter = LocationListAdapter(locations)
                newAdapter.itemClickListener = object : LocationListAdapter.ItemClickListener {
                    override fun onClick(city: City) {
                        // select returns false when the click should not end the screen, so
                        // nothing is stored and the activity stays open.
                        if (viewModel.select(city)) {
                            updateLocation(city)
                            finish()
                        }
                    }
                }
                // Seed the row count now, and keep it in step through the observer whenever the
                // adapter's contents change.
                customAccessibilityDelegate?.rowSize = newAdapter.size()
                newAdapter.registerObserver(object: ObjectAdapter.DataObserver() {
                    override fun onChanged() {
                        customAccessibilityDelegate?.rowSize = newAdapter.size()
                    }
                })
                locationListAdapter = newAdapter
                // ItemBridgeAdapter lets the RecyclerView-based grid display a leanback
                // ObjectAdapter.
                listView.adapter = ItemBridgeAdapter(locationListAdapter)
            }
        }

        viewModel.selectedPosition.observe(this) { position ->
            listView.setSelectedPosition(position)
        }

        viewModel.isProgressBarVisible.observe(this) { isVisible ->
            if (!isVisible && locationListProgressBar.visibility == View.VISIBLE) {
                // Fires only when the bar goes from visible to hidden, meaning loading just
                // finished.
                AccessibilityUtil.sendWindowStateChanged()
            }
            updateViewVisibility(locationListProgressBar, isVisible)
        }

        viewModel.isErrorDescriptionVisible.observe(this) { isVisible ->
            updateViewVisibility(locationListErrorDescription, isVisible)

            if (isVisible) {
                val message =
                    resources.getString(R.string.location_error_description_network_error)

                AccessibilityUtil.sendAccessibilityEvent(message)
            }
        }

        // Runs after all observers are attached, so no early emission is handled before its
        // observer exists.
        viewModel.start(this)
    }

    override fun onBackPressed() {
        // back() returns true when the view model consumed the press; otherwise default Back
        // handling runs.
        if (!viewModel.back()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what AccessibilityUtil.initialize set up on the same root layout.
        AccessibilityUtil.finalize(locationSelect)
    }
    /**
     * Assigned in onCreate and read by the adapter callbacks to keep rowSize current.
     */
    private var customAccessibilityDelegate: ActionItemsLayoutAccessibilityDelegate? = null

    class ActionItemsLayoutAccessibilityDelegate constructor(recyclerView: RecyclerView) :
        RecyclerViewAccessibilityDelegate(
            recyclerView
        ) {
        /**
         * Zero until an adapter exists, so the list then reports an empty collection.
         */
        var rowSize = 0

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reports a single-column table, not hierarchical, with single selection; for example,
            // five cities give 5 rows by 1 column.
            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    rowSize,
                    1,
                    false,
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE
                )
            )
        }
    }

    // Stores the chosen city in the location provider off the main thread.
    private fun updateLocation(city: City) {
        // A fresh scope not tied to the activity, so the update is not cancelled when finish()
        // follows right away.
        CoroutineScope(Dispatchers.Default).launch {
            val values = ContentValues().apply {
                put("city_id", city.id)
                put("city_name", city.name)
            }
            // No selection clause or arguments are passed, so the provider decides which rows the
            // values apply to.
            contentResolver.update(LOCATION_URI, values, null, null)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    private fun updateViewVisibility(view: View, shouldShow: Boolean) {
        if (shouldShow) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    companion object {
        private val LOCATION_URI =
            Uri.parse("content://com.draratro.dtv.weatherproxy/location")
    }
}
