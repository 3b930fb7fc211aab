/*
 * A vertical leanback grid that shows setting items, reports focus moves and back presses to
 * listeners, and draws a divider line above each row whose item asks for one. prepare wraps the
 * items in a ThemeOptionSettingListAdapter behind an ItemBridgeAdapter and keeps the accessibility
 * row count equal to the adapter size. It then selects a start row, and the first selection after
 * that runs a one-shot callback. Detaching from the window releases and drops the adapter, so
 * prepare must run again before the list shows anything.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.view.setting.item.SettingItem

class ThemeOptionSettingListView(context: Context, attributeSet: AttributeSet?, defaultStyleAttr: Int) :
    VerticalGridView(context, attributeSet, defaultStyleAttr) {

    /**
     * Set by prepare; the selection listener runs it once and then sets it back to null.
     */
    private var onInitialItemSelected: (() -> Unit)? = null

    private var settingsAdapter: ThemeOptionSettingListAdapter? = null

    /**
     * Callbacks iterate over a snapshot made with toList, so the list is read once per event.
     */
    var eventListeners: List<EventListener> = mutableListOf()

    private class ActionItemsLayoutAccessibilityDelegate(recyclerView: RecyclerView) :
        RecyclerViewAccessibilityDelegate(recyclerView) {
        // Reported as a collection of rowSize rows, one column, not hierarchical, single
        // selection; prepare and the adapter observer keep it equal to the adapter's size.
        var rowSize = 0
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    rowSize, 1, false, AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE
                )
            )
        }
    }
    private val customAccessibilityDelegate = ActionItemsLayoutAccessibilityDelegate(this)

    private val divideWidth = resources.getDimensionPixelSize(R.dimen.theme_option_setting_list_item_inner_width).toFloat()
    private val divideHeight = resources.getDimensionPixelSize(R.dimen.theme_option_setting_list_item_divider_height).toFloat()
    private val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.theme_option_setting_list_item_padding_horizontal).toFloat()
    private val paddingVertical = resources.getDimensionPixelSize(R.dimen.theme_option_setting_list_item_padding_vertical).toFloat()
    private val dividePaint = Paint().apply {
        color = context.getColor(R.color.settings_divide_color)
    }

    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)

    constructor(context: Context): this(context, null)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The grid and its children see the key first. Only an unhandled back key on ACTION_UP is
        // consumed here and reported; the matching ACTION_DOWN still returns false.
        var handled = super.dispatchKeyEvent(event)
        if (!handled) {
            handled = KeyEventUtil.isBackKey(event.keyCode) && event.action == KeyEvent.ACTION_UP
            if (handled) {
                eventListeners.toList().forEach { listener ->
                    listener.onBack()
                }
            }
        }
        return handled
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        // Focus search runs as usual. When the next view is a setting row whose item is in the
        // adapter's currently visible list, each listener gets that item's index.
        return super.focusSearch(focused, direction).also { nextFocus ->
            (nextFocus as? ThemeOptionSettingListItemBaseView)?.relatedItem?.let { item ->
                // get pos
                val pos = settingsAdapter?.currentVisibleList?.indexOf(item) ?: -1

                // send event
                if (pos != -1) {
                    eventListeners.toList().forEach { listener ->
                        listener.onFocus(pos)
                    }
                }
            }
        }!!
    }

    init {
        this.setAccessibilityDelegateCompat(customAccessibilityDelegate)
        this.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                parent.children.filter {
                     isViewDrawDivide(it)
                }.forEach { child ->
                    val top = child.y - paddingVertical - divideHeight / 2
                    canvas.drawRect(
                        paddingHorizontal,
                        top - divideHeight,
                        paddingHorizontal + divideWidth,
                        top,
                        dividePaint
                    )
                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (isViewDrawDivide(view)) {
                    // Reserves twice the vertical padding above flagged rows: the gap in which
                    // onDrawOver paints the divider.
                    outRect.top = resources.getDimensionPixelSize(R.dimen.theme_option_setting_list_item_padding_vertical) * 2
                }
            }
        })

        this.setOnChildViewHolderSelectedListener(object: OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelectedAndPositioned(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int,
            ) {
                // Runs the pending callback, if any, and clears it in every case, so later
                // selections do nothing here.
                onInitialItemSelected?.let { it.invoke() }.also {
                    onInitialItemSelected = null
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the adapter, then drops both the setting adapter and the grid's adapter; the
        // clearing runs even when no adapter was set.
        settingsAdapter?.release().also {
            settingsAdapter = null
            this.adapter = null
        }
    }

    fun prepare(data: List<SettingItem>, initialIndex: Int = 0, onInitialItemSelected: () -> Unit) {
        this.onInitialItemSelected = onInitialItemSelected

        // release old resource
        settingsAdapter?.also {
            it.release()
        }

        // init new data
        settingsAdapter = ThemeOptionSettingListAdapter(data.toMutableList()).also { newAdapter ->
            customAccessibilityDelegate.rowSize = newAdapter.size()
            // Keeps the accessibility row count in step when the adapter's contents change after
            // binding.
            newAdapter.registerObserver(object: ObjectAdapter.DataObserver() {
                override fun onChanged() {
                    customAccessibilityDelegate.rowSize = newAdapter.size()
                }
            })
        }

        // do bind
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS)
        this@ThemeOptionSettingListView.adapter = ItemBridgeAdapter(settingsAdapter)
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS)
        setSelectedPosition(initialIndex)
    }

    internal fun isViewDrawDivide(view: View): Boolean {
        // Only row views whose item has divideTop set get a divider and the extra top offset; any
        // other view yields false.
        return ((view as? ThemeOptionSettingListItemBaseView)?.relatedItem)?.divideTop ?: false
    }

    interface EventListener {
        /**
         * index is a position in the adapter's currently visible list.
         */
        fun onFocus(index: Int)
        fun onBack()
    }
}
