package com.galtafen.app.data

data class PasswordResetRequest(val email: String)
