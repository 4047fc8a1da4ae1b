/*
 * Pairs a file name with the raw bytes of an export.
 */
package com.galtafen.app.data

data class ShiftPdfExportPayload(
    val fileName: String,
    val bytes: ByteArray
)
