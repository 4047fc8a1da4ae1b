package com.galtafen.app.data

data class EmailChangeRequest(val email: String)
