/*
 * Returns the evidence image URL unchanged, typed as Any.
 */
package com.galtafen.app.ui

private val EvidenceImageUrlIdentity: (String) -> Any = { imageUrl -> imageUrl }
