/*
 * Click handler that passes the selected module to the archive callback; with no module selected,
 * a click does nothing.
 */
package com.galtafen.app.ui

internal class ChronicleArchiveAction(
    private val selectedChronicleModule: String?,
    private val onOpenChronicleArchive: (module: String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    (selectedChronicleModule)?.let { module ->
      onOpenChronicleArchive(module)
    }
  }
}
