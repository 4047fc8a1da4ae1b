/*
 * Carries an inquiry contact whose id stays null when not given.
 */
package com.galtafen.app.data

data class PublicInquiryContact(
    val id: String? = null,
)
