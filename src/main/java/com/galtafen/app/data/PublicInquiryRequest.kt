/*
 * Carries an inquiry; only email and message must be given, and both send flags default to true.
 */
package com.galtafen.app.data

data class PublicInquiryRequest(
    val appId: String = "galtafen",
    val name: String? = null,
    val email: String,
    val subject: String? = null,
    val message: String,
    val sendNotification: Boolean = true,
    val sendAcknowledgement: Boolean = true,
)
