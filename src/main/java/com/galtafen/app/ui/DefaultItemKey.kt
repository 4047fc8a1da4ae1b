/*
 * Function that ignores its argument and always returns null, used as a default item key.
 */
package com.galtafen.app.ui

val DefaultItemKey: (Any?) -> Any? = { null }
