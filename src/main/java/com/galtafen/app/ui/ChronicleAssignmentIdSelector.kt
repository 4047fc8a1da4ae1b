/*
 * Returns an assignment's id typed as Any, which matches the shape of a list-item key function.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ChronicleAssignment

internal object ChronicleAssignmentIdSelector : (ChronicleAssignment) -> Any {
    override fun invoke(assignment: ChronicleAssignment): Any = assignment.id
}
