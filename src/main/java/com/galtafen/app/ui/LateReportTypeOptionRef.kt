package com.galtafen.app.ui

// レポート種別選択肢のテストタグを返す関数参照。
fun lateReportTypeOptionRef(tags: GaltaFenTestTags): (String) -> String = tags::lateReportTypeOption
