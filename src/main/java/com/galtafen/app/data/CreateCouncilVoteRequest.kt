/*
 * Carries title, question and options; unless given, action is "create", inviteMode "manual" and
 * maxSelections 1.
 */
package com.galtafen.app.data

data class CreateCouncilVoteRequest(
    val action: String = "create",
    val title: String,
    val question: String,
    val options: List<String>,
    val responseDeadline: String? = null,
    val inviteMode: String = "manual",
    val manualUsernames: List<String> = emptyList(),
    val maxSelections: Int = 1
)
