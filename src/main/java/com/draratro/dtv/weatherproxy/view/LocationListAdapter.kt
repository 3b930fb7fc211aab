/*
 * Leanback ObjectAdapter that exposes the entries of a Locations object as City rows, all drawn by
 * a single presenter that creates LocationListItemView instances. updateItems swaps the backing
 * object and notifies observers so the list redraws. Clicks on a bound row are passed to the
 * optional itemClickListener.
 */
package com.draratro.dtv.weatherproxy.view

import android.util.Log
import android.view.ViewGroup

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SinglePresenterSelector

import com.draratro.dtv.weatherproxy.model.City
import com.draratro.dtv.weatherproxy.model.Locations

class LocationListAdapter(private var location: Locations) : ObjectAdapter() {
    companion object {
        private const val TAG = "LocationListAdapter"
    }

    interface ItemClickListener {
        fun onClick(city: City)
    }

    var itemClickListener: ItemClickListener? = null

    init {
        // The selector returns this same presenter for every item.
        presenterSelector = SinglePresenterSelector(createPresenter())
    }

    fun updateItems(location: Locations) {
        this.location = location
        notifyChanged()
    }

    override fun size(): Int = location.list.size

    /**
     * Casts each entry to City, so an entry of another type throws ClassCastException here.
     */
    override fun get(position: Int): City = location.list[position] as City

    private fun createPresenter(): Presenter =
        object : Presenter() {
            override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
                val view = LocationListItemView(parent.context)
                return ViewHolder(view)
            }

            override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
                // Items that are not City are logged and left unbound.
                if (item !is City) {
                    Log.e(TAG, "unsupported object is passed to onBindViewHandler: $item")
                    return
                }

                (viewHolder.view as? LocationListItemView)?.let {
                    it.bind(item)
                    // The lambda reads itemClickListener at click time, so a listener assigned
                    // after binding still receives clicks.
                    it.setOnClickListener { _ ->
                        itemClickListener?.onClick(item)
                    }
                }
            }

            // Clears the click listener so a recycled view cannot report the previously bound
            // city.
            override fun onUnbindViewHolder(viewHolder: ViewHolder) {
                (viewHolder.view as? LocationListItemView)?.let {
                    it.setOnClickListener(null)
                    it.unbind()
                }
            }
        }

}
