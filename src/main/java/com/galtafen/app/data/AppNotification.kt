/*
 * Notification record with read state and email and push delivery details; kind and severity
 * default to general and info.
 */
package com.galtafen.app.data

data class AppNotification(
    val id: String = "",
    val kind: String = "general",
    val severity: String = "info",
    val title: String = "",
    val message: String = "",
    val body: String? = null,
    val link: String? = null,
    val isRead: Boolean = false,
    val createdAt: String = "",
    val readAt: String? = null,
    val emailSentAt: String? = null,
    val emailError: String? = null,
    val pushSentAt: String? = null,
    val pushError: String? = null
)
