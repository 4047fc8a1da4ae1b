/*
 * Holds optional start and due times as strings, plus an overdue flag.
 */
package com.galtafen.app.data

data class ChronicleCycle(
    val startAt: String? = null,
    val dueAt: String? = null,
    val isOverdue: Boolean = false
)
