/*
 * Click handler that posts a submission with no attachments. The selected assignment id goes
 * first, and every other argument is a fixed value, including "not_applicable" in the sixth
 * position.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BinaryUploadPart

internal class ChronicleSubmitClick(
    private val onSubmitPost: (
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        List<BinaryUploadPart>
    ) -> Unit,
    private val selectedAssignmentIdState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A blank id, such as "" or "  ", is sent as null.
        onSubmitPost(
            selectedAssignmentIdState.value.takeIf { it.isNotBlank() },
            null,
            "",
            null,
            null,
            "not_applicable",
            null,
            emptyList()
        )
    }
}
