package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

// Always yields null for any item.
object ChronicleArchiveNullLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Return type Nothing? admits only null as a value.
     */
    override fun invoke(p0: Any?): Nothing? = null
}
