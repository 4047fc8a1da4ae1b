/*
 * Opens an image picker for one report item, first storing that item's key as the shared evidence
 * target.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem

private class LogbookEvidencePickClick(
    private val item: DailyReportItem,
    private val evidencePicker: ManagedActivityResultLauncher<String, List<Uri>>,
    private val evidenceTargetItemKey: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        // The key is set before launching so it is already in place when the picker's result
        // arrives.
        evidenceTargetItemKey.value = item.key
        evidencePicker.launch("image/*")
    }
}
