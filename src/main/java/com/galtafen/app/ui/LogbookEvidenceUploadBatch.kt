/*
 * Pairs an item key with the binary file parts to upload for it.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BinaryUploadPart

data class LogbookEvidenceUploadBatch(
    val itemKey: String,
    val files: List<BinaryUploadPart>
)
