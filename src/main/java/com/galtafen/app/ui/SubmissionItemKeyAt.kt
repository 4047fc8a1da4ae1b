/*
 * Turns a per-submission key function into an index lookup over items; indexes out of range throw.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.SaluteSubmission

class SubmissionItemKeyAt(
    private val key: (SaluteSubmission) -> Any,
    private val items: List<SaluteSubmission>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
