package com.galtafen.app.data

// Orders sender-mode requests by their target user id.
val talkSenderModeOrder = compareBy<TalkSenderModeRequest> { it.targetUserId }
