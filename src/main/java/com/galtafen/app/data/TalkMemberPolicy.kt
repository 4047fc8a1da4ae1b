/*
 * Holds one user's content permissions, all denied by default, and turns them into
 * TalkPolicyRules.
 */
package com.galtafen.app.data

data class TalkMemberPolicy(
    val userId: Int = 0,
    val allowSalesContent: Boolean = false,
    val allowPhoneNumbers: Boolean = false,
    val allowUrls: Boolean = false,
    val allowEmails: Boolean = false,
    val allowAddresses: Boolean = false
) {
    /**
     * The arguments are positional, so this order must match the TalkPolicyRules constructor.
     */
    fun asRules(): TalkPolicyRules = TalkPolicyRules(
        allowSalesContent,
        allowPhoneNumbers,
        allowUrls,
        allowEmails,
        allowAddresses
    )
}
