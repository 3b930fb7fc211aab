/*
 * Base for theme option settings whose value lives behind a Delegate given by the subclass
 * constructor. Reads and writes of value pass through it, and notifyChange runs each registered
 * listener.
 */
package com.draratro.dtv.livingfit.model.setting

import android.content.Context
import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

abstract class ThemeOptionValueSettingModel<T>(
  val type: SettingType,
  protected val logUploadUtil: LogUploadUtil,
  private val valueDelegate: Delegate<T>
) {
  interface Delegate<T> {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
  }

  /**
   * Listeners run in the order added; one added twice runs twice.
   */
  val valueChangedListeners = mutableListOf<() -> Unit>()

  var value: T
    get() = valueDelegate.getValue(this, ::value)
    set(value) {
      valueDelegate.setValue(this, ::value, value)
    }

  open fun sendLogIfChanged(context: Context, previousValue: Any) {
    // Uses equals, so a previousValue of a different type also counts as changed and sends one
    // log.
    if (value != previousValue) {
      logUploadUtil.sendChangeSettingLog(context, type.toLogItem())
    }
  }

  open fun notifyChange() {
    for (
    listener
    in valueChangedListeners
    ) {
      listener.invoke()
    }
  }
}
