package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

// Resolves the content type of the lazy list item at the given index.
data class ShiftSettingsItemsContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : Lambda<Any?>(arity = 1), (Int) -> Any? {
  /**
   * An index outside 0 until items.size throws IndexOutOfBoundsException.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
