/*
 * Function that ignores its argument and always returns null, used as a default content type.
 */
package com.galtafen.app.ui

val DefaultContentType: (Any?) -> Any? = { null }
