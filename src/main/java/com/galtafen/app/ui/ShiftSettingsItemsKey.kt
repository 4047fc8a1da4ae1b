package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

// Resolves the key of the lazy list item at the given index.
data class ShiftSettingsItemsKey(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : Lambda<Any?>(arity = 1), (Int) -> Any? {
  /**
   * An index outside 0 until items.size throws IndexOutOfBoundsException.
   */
  override fun invoke(index: Int): Any? = key(items[index])
}
