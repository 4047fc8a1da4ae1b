package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

// Default content type for lazy list items: always null.
data object ShiftSettingsNullContentType : Lambda<Any?>(arity = 1), (Any?) -> Any? {
  /**
   * The item is ignored, so every item gets the same type.
   */
  override fun invoke(item: Any?): Any? {
    return null
  }
}
