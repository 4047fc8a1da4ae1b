/*
 * A shared callback that accepts a string and does nothing when invoked.
 */
package com.galtafen.app.ui

internal val ForwardTalkMessageCallback: (String) -> Unit = {}
