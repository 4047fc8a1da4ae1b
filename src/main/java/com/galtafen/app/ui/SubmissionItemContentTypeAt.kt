/*
 * Turns a per-submission content-type function into an index-based one by looking up the item in
 * items.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.SaluteSubmission

class SubmissionItemContentTypeAt(
    private val contentType: (SaluteSubmission) -> Any?,
    private val items: List<SaluteSubmission>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
