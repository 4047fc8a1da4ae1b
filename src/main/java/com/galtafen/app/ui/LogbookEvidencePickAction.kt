/*
 * Starts image picking for one report item. It first records that item's key in shared state, so
 * whoever reads that state later knows which item the picked images belong to.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem

private class LogbookEvidencePickAction(
    private val item: DailyReportItem,
    private val evidencePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val evidenceTargetItemKey: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // This is set before launching so that the key is already in place when results come back.
        evidenceTargetItemKey.value = item.key
        evidencePicker.launch(crewImageOnlyRequest())
    }
}
