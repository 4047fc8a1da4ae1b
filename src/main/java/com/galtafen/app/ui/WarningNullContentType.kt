/*
 * A single shared function instance that maps any warning entry to a null content type.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object WarningNullContentType : Lambda<Void?>(1), Function1<WarningEntry, Void?> {
    override fun invoke(it: WarningEntry): Void? {
        return null
    }
}
