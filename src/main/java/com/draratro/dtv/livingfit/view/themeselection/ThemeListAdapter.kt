package com.draratro.dtv.livingfit.view.themeselection

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratro.dtv.livingfit.model.themeselection.ThemeListData

/**
 * The adapter of theme list views.
 *
 * @param dataSource The data to draw GridView
 * @param listItemEventListener The listener of user event on GridView
 */
class ThemeListAdapter(
    private val dataSource: List<ThemeListData>,
    private val listItemEventListener: ListItemEventListener
) : RecyclerView.Adapter<ThemeListAdapter.ViewHolder>() {

    /**
     * The callback of user event on the list view.
     */
    interface ListItemEventListener {
        /**
         * Handle focus change event.
         *
         * @param hasFocus true if the item focused or false
         * @param data [ThemeListData] represents the focused item
         */
        fun onFocusChange(hasFocus: Boolean, data: ThemeListData)

        /**
         * Handle click event on the item.
         *
         * @param data [ThemeListData] represents the focused item.
         */
        fun onItemClicked(data: ThemeListData)
    }

    companion object {
        private const val TAG = "ThemeSelectionAdapter"
    }

    /**
     * The adapter's ViewHolder.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        val context = viewGroup.context
        val itemView = createThemeListItemView(context, type)
        /**
         * The listener is set once per created view, but holders are reused for other positions.
         * So the position is looked up when focus changes, not captured. The cast relies on the
         * parent being the RecyclerView.
         */
        itemView.setOnFocusChangeListener { v, hasFocus ->
            val position = (viewGroup as RecyclerView).getChildAdapterPosition(v)
            if (position == RecyclerView.NO_POSITION) return@setOnFocusChangeListener
            val tld = getThemeListData(position)
            listItemEventListener.onFocusChange(hasFocus, tld)
        }

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because createThemeListItemView returns a ThemeListItemView in every
        // branch.
        val itemView = holder.itemView as ThemeListItemView

        val data = getThemeListData(position)
        itemView.bind(data)

        // Unlike the focus listener, this is rebound on each bind to capture the data for the
        // current position.
        itemView.setOnClickListener { listItemEventListener.onItemClicked(data) }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView as ThemeListItemView
        // Undoes bind before the holder goes back to the pool for reuse with other data.
        itemView.unbind()
    }

    override fun getItemCount() = dataSource.size

    /**
     * The view type is the ItemType id, which createThemeListItemView maps back to a view class.
     */
    override fun getItemViewType(position: Int): Int = dataSource[position].type.id

    /**
     * Creates a [ThemeListItemView] instance.
     */
    private fun createThemeListItemView(context: Context, type: Int): ThemeListItemView =
        when (type) {
            ThemeListData.ItemType.OPEN_ALL_THEMES.id -> ThemeListItemTextView(context)

            // Recent and all-theme items share the thumbnail view. OPEN_ALL_THEMES uses the text
            // view.
            ThemeListData.ItemType.RECENT_THEMES.id,
            ThemeListData.ItemType.ALL_THEMES.id -> ThemeListItemThumbnailView(context)

            else -> {
                Log.e(TAG, "unsupported type is passed on onCreateViewHolder$type")
                // An unknown type is logged and falls back to the base view, so creation never
                // fails on it.
                ThemeListItemView(context)
            }
        }

    /**
     * Gets a [ThemeListData] instance specified by position.
     */
    fun getThemeListData(position: Int) = dataSource[position]
}
