/*
 * Holds five Boolean allow flags, each false unless explicitly passed in.
 */
package com.galtafen.app.data

data class TalkPolicyRules(
    val allowSalesContent: Boolean = false,
    val allowPhoneNumbers: Boolean = false,
    val allowUrls: Boolean = false,
    val allowEmails: Boolean = false,
    val allowAddresses: Boolean = false
)
