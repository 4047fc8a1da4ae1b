package com.galtafen.app.ui

internal class CrewTutorialIndexKey(
  private val key: (TutIndexRow) -> Any?,
  private val items: List<TutIndexRow>,
) : (Int) -> Any? {
  /**
   * Turns an item index into a key by applying key to that row.
   */
  override fun invoke(index: Int): Any? = key(items[index])
}
