package com.galtafen.app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// ホームのヒーローカードに付ける contentDescription。
val HeroCardContentDescription: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "アバターの設定・変更を開く"
}
