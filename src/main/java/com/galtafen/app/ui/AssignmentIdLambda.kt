/*
 * Function object that maps a ChronicleAssignment to its id, typed as Any?.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ChronicleAssignment

private object AssignmentIdLambda : (ChronicleAssignment) -> Any? {
    override fun invoke(assignment: ChronicleAssignment): Any? = assignment.id
}
