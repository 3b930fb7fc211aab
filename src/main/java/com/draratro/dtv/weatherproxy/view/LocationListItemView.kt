/*
 * Row view that inflates the location item layout into itself and shows a city's name. bind stores
 * the city and sets the title. unbind drops the stored city but leaves the text, which the next
 * bind overwrites.
 */
package com.draratro.dtv.weatherproxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.weatherproxy.R
import com.draratro.dtv.weatherproxy.model.City

class LocationListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var city: City? = null

    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.location_select_list_item, this)
        title = findViewById(R.id.location_item_title)
        // Made focusable so the row can take focus during key navigation and receive clicks.
        isFocusable = true
    }

    fun bind(city: City) {
        this.city = city
        title.text = city.name
    }

    fun unbind() {
        this.city = null
    }
}
