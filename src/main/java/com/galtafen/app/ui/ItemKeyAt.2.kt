/*
 * Wraps a per-item key function as an index lookup, reading the captured list at each call.
 */
package com.galtafen.app.ui

@Suppress("ktlint:standard:function-naming")
internal fun ItemKeyAt(
    key: (Any?) -> Any?,
    items: List<*>,
): (Int) -> Any? =
    { index ->
        key(items[index])
    }
