/*
 * Builds the shared header pieces that put a favorite entry and a tutorial help entry next to a
 * page's title. CrewPageTopBar and PageFavoriteStandaloneRow both read the current state from
 * PageFavoriteHolder and keep it only when canFavorite is true. Both also check
 * CrewTutorial.toursOfPage() for guides, then place PageFavoriteButton and TutorialHelpButton to
 * match. The top bar clears PageFavoriteHolder when it leaves composition, and the standalone row
 * steps aside whenever PageFavoriteBars.count is above zero. PageFavoriteButton switches between a
 * direct add action and a rename/remove menu depending on isFavorite.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * お気に入り入口＋チュートリアル入口を持つ、ページ共通トップバー。
 *
 * 各ページが素の TopAppBar の代わりにこれを使うだけで、両入口が一貫して付く。
 * お気に入り未対応画面では自動的にお気に入り欄が畳まれ、チュートリアルだけ出る。
 *
 * 狭い画面では、お気に入り・ヘルプ欄をタイトルの下の行へ送り、
 * タイトルと戻る/操作ボタンが潰れないようにする。
 *
 * @param title 画面タイトル。
 * @param modifier トップバー全体の Modifier。
 * @param navigationIcon ナビゲーションアイコン（通常は戻る）。
 * @param actions 右端の操作。
 * @param colors TopAppBarColors。
 */
@Composable
fun CrewPageTopBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
) {
    // A state whose canFavorite is false is treated the same as no state, so the favorite slot
    // disappears and only the help entry can remain.
    val state = PageFavoriteHolder.state?.takeIf { it.canFavorite }
    val hasGuide = CrewTutorial.toursOfPage().isNotEmpty()
    // Keyed on Unit, so the effect is set up once each time this bar enters composition; leaving
    // composition clears the holder so a later page does not pick up this page's favorite state.
    DisposableEffect(Unit) {
        onDispose { PageFavoriteHolder.clear() }
    }

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // More room is needed when both entries must fit beside the title: at 700dp with favorite
        // and guide both present, 700 < 840 so the entries move to the second row, while with only
        // one of them 700 >= 600 keeps it inline.
        val wide = maxWidth >= if (state != null && hasGuide) 840.dp else 600.dp
        Column {
            TopAppBar(
                title = {
                    if (wide && state != null && hasGuide) {
                        // The three inline branches differ only in which entries follow the title;
                        // the weight(1f) box gives the title the leftover width and pushes the
                        // entries to the end of the title slot.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Box(modifier = Modifier.weight(1f)) { title() }
                            PageFavoriteButton(state)
                            TutorialHelpButton()
                        }
                    } else if (wide && state != null) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Box(modifier = Modifier.weight(1f)) { title() }
                            PageFavoriteButton(state)
                        }
                    } else if (wide && hasGuide) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Box(modifier = Modifier.weight(1f)) { title() }
                            TutorialHelpButton()
                        }
                    } else {
                        // Narrow, or nothing to show: the title stands alone and any entries go to
                        // the row below.
                        title()
                    }
                },
                navigationIcon = navigationIcon,
                actions = actions,
                colors = colors,
            )
            // The second row appears only when narrow and at least one entry exists; it paints
            // colors.containerColor so it reads as part of the bar, and scrolls sideways instead
            // of squeezing the buttons.
            if (!wide && (state != null || hasGuide)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.containerColor)
                        .horizontalScroll(rememberScrollState())
                        .padding(start = 16.dp, end = 16.dp, bottom = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    state?.let { PageFavoriteButton(it) }
                    TutorialHelpButton()
                }
            }
        }
    }
}

/**
 * ページ名・お気に入り入口・チュートリアル入口をページ上部へ置く共通行。
 *
 * 全画面を CrewPageTopBar へ差し替えなくても、1関数を呼ぶだけで入口を出せる。
 * お気に入り欄を持つバーが既に出ている間は、重複しないようこの行を出さない。
 */
@Composable
fun PageFavoriteStandaloneRow(
    pageName: String?,
    modifier: Modifier = Modifier,
) {
    // Same favorite and guide checks as the top bar, so both entry points agree on what can be
    // shown.
    val state = PageFavoriteHolder.state?.takeIf { it.canFavorite }
    val hasGuide = CrewTutorial.toursOfPage().isNotEmpty()
    // With nothing to show, no row is emitted at all rather than an empty padded strip.
    if (state == null && !hasGuide) return
    val libraryTitleVisible = PageFavoriteBars.count > 0
    // お気に入り欄を持つバーが既に表示中なら、この行は重ねない。
    if (libraryTitleVisible) return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 2.dp)
            .testTag("galtafen-page-favorite-row"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The page name is printed only alongside a favorite button; a null or blank name, or no
        // favorite state, leaves just the buttons.
        if (!pageName.isNullOrBlank() && state != null) {
            Text(
                text = pageName,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        state?.let { PageFavoriteButton(it) }
        TutorialHelpButton()
        // The tutorial index entry is added only when CrewTutorial.place.head equals "home".
        if (CrewTutorial.place.head == "home") TutorialIndexButton()
    }
}

/**
 * お気に入り入口のボタン（画面状態に応じて形を変える1個）。
 *
 * 未登録: 「＋ このページをお気に入りする」を強調ボタンとして出す。
 * 登録済み: 「★ お気に入り済み」を金の淡い塗りで出し、タップで名前を変える・外すを選べる。
 * どちらも色と記号の両方でお気に入り状態を伝え、未登録と登録済みが一目で分かる。
 */
@Composable
internal fun PageFavoriteButton(
    state: PageFavoriteState,
    modifier: Modifier = Modifier,
) {
    // Menu visibility is local to this button and kept across recomposition by remember; it is set
    // back to false by dismissing the menu or by either menu item.
    val menuExpanded = remember { mutableStateOf(false) }
    val isFav = state.isFavorite
    Box(modifier = modifier) {
        // Clip and Surface share the same rounded shape so the click ripple stays inside the
        // corners, and the test tag switches with isFav so tests can tell the add state from the
        // saved state.
        Surface(
            modifier = Modifier
                .heightIn(min = 32.dp)
                .clip(RoundedCornerShape(CrewLuxe.radiusS))
                .clickable {
                    // One tap target with two meanings: a page that is not yet a favorite calls
                    // onAdd directly, while a saved favorite opens the menu instead of acting at
                    // once.
                    if (isFav) menuExpanded.value = true
                    else state.onAdd()
                }
                .semantics {
                    // Screen readers get the same two-way meaning as the visible label, including
                    // that tapping a saved favorite offers rename or remove.
                    contentDescription = if (isFav) {
                        "このページはお気に入り済み。押すと、名前を変える・外すを選べる"
                    } else {
                        "このページをお気に入りする"
                    }
                }
                .testTag(if (isFav) "galtafen-page-favorite-done" else "galtafen-page-favorite-add"),
            shape = RoundedCornerShape(CrewLuxe.radiusS),
            color = if (isFav) CrewLuxe.gold400.copy(alpha = 0.20f) else Color(0x33000000),
            border = BorderStroke(1.dp, if (isFav) CrewLuxe.gold300 else CrewLuxe.gold400.copy(alpha = 0.75f)),
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                // softWrap false with maxLines 1 keeps the label on a single line; inside the
                // scrolling rows the parent scrolls rather than the label wrapping.
                Text(
                    text = if (isFav) "★ お気に入り済み" else "＋ このページをお気に入りする",
                    color = CrewLuxe.gold300,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false },
        ) {
            // Each menu item runs its callback first and then closes the menu.
            DropdownMenuItem(
                text = { Text("名前を変える") },
                onClick = { state.onRename(); menuExpanded.value = false },
                modifier = Modifier.testTag("galtafen-page-favorite-rename"),
            )
            DropdownMenuItem(
                text = { Text("お気に入りから外す") },
                onClick = { state.onRemove(); menuExpanded.value = false },
                modifier = Modifier.testTag("galtafen-page-favorite-remove"),
            )
        }
    }
}
