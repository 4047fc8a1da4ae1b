package com.galtafen.app.data

data class RenameShipRequest(val name: String)
