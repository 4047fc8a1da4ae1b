package com.galtafen.app.data

data class RenameFleetRequest(val name: String)
