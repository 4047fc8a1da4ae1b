package com.galtafen.app.data

data class CreateCalendarTagRequest(
    val name: String,
    val color: String,
)
