/*
 * Holds five allow flags for shipId; targetUserId and resetToDefault are optional, defaulting to
 * null.
 */
package com.galtafen.app.data

data class UpdateTalkPolicyRequest(
    val shipId: String,
    val allowSalesContent: Boolean,
    val allowPhoneNumbers: Boolean,
    val allowUrls: Boolean,
    val allowEmails: Boolean,
    val allowAddresses: Boolean,
    val targetUserId: Int? = null,
    val resetToDefault: Boolean? = null,
)
