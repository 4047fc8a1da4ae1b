package com.galtafen.app.ui

internal class CrewTutorialIndexContentType(
  private val contentType: (TutIndexRow) -> Any?,
  private val items: List<TutIndexRow>,
) : (Int) -> Any? {
  /**
   * Adapts a per-row content-type function to the index-based lambda that LazyListScope.items
   * expects.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
