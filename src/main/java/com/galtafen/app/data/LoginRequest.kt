package com.galtafen.app.data

data class LoginRequest(
    val username: String,
    val password: String,
)
