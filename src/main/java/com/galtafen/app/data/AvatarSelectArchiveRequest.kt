/*
 * Carries a select-archive action whose archiveId has no default and must always be given.
 */
package com.galtafen.app.data

data class AvatarSelectArchiveRequest(
    val action: String = "select-archive",
    val archiveId: String,
)
