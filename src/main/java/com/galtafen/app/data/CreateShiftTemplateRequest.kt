/*
 * Immutable value pairing a system id with a template name.
 */
package com.galtafen.app.data

data class CreateShiftTemplateRequest(val systemId: String, val name: String)
