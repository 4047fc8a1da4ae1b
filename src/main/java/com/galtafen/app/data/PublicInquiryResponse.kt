/*
 * Carries an inquiry reply; ok defaults to false and contact to null.
 */
package com.galtafen.app.data

data class PublicInquiryResponse(
    val ok: Boolean = false,
    val contact: PublicInquiryContact? = null,
)
