/*
 * Key function that ignores its argument and always yields null, whatever item it is given.
 */
package com.galtafen.app.ui

@Suppress("ktlint:standard:property-naming")
internal val NullItemKey: (Any?) -> Nothing? = { null }
