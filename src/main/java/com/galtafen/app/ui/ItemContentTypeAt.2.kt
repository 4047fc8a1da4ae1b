/*
 * Turns a per-item content-type function into an index lookup over items; an out-of-range index
 * throws from the list access.
 */
package com.galtafen.app.ui

@Suppress("ktlint:standard:function-naming")
internal fun ItemContentTypeAt(
    contentType: (Any?) -> Any?,
    items: List<*>,
): (Int) -> Any? =
    { index ->
        contentType(items[index])
    }
