/*
 * Builds a key=value fragment from a pair, URI-encoding the value and treating a null value as
 * empty.
 */
package com.galtafen.app.ui

import android.net.Uri

private object SaluteParamFormatter : (Pair<String, String?>) -> CharSequence {
    override fun invoke(it: Pair<String, String?>): CharSequence =
        "${it.first}=${Uri.encode(it.second.orEmpty())}"
}
