/*
 * Builds the support form screen. Four text fields and the send status (in flight, sent, receipt,
 * error) are held as state objects. They are handed, with a coroutine scope and the suspend
 * onSubmit, to a lazy list content builder that lays out the form. E-mail validity and whether
 * sending is allowed are recomputed on each recomposition from the current field values. A hero
 * card states the purpose and opens the privacy, support and account deletion pages of the
 * configured server. Inline cards show the last error or the receipt.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.GaltaFenSettings

private val SUPPORT_EMAIL_PATTERN = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

/**
 * The support form (name, e-mail, subject, message) under the hero card with the legal links. It
 * can be sent once the e-mail looks like one and the message is not empty; [onSubmit] answers
 * with the receipt number.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SupportScreen(
    onBack: () -> Unit,
    onSubmit: suspend (name: String, email: String, subject: String, message: String) -> String,
) {
    // The scope is tied to this composition, so a send launched from it is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // The field texts use rememberSaveable and outlive configuration changes. The status values
    // from isSubmitting on use plain remember and start over then.
    val name = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val subject = rememberSaveable { mutableStateOf("") }
    val message = rememberSaveable { mutableStateOf("") }
    val isSubmitting = remember { mutableStateOf(false) }
    val isSent = remember { mutableStateOf(false) }
    val receiptId = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // The address is trimmed first, so stray spaces at either end do not fail the check.
    val emailValid = SUPPORT_EMAIL_PATTERN.matches(email.value.trim())
    // Needs a valid address and a message with at least one non-space character. It stays false
    // while isSubmitting is true, whatever the fields hold.
    val canSubmit = emailValid && message.value.isNotBlank() && !isSubmitting.value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("お問い合わせ") },
                navigationIcon = { ContactSupportBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag(GaltaFenTestTags.SupportScreen),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = SupportLazyListContent(
                nameState = name,
                emailValid = emailValid,
                emailState = email,
                subjectState = subject,
                messageState = message,
                canSubmit = canSubmit,
                isSubmittingState = isSubmitting,
                isSentState = isSent,
                receiptIdState = receiptId,
                errorMessageState = errorMessage,
                scope = scope,
                onSubmit = onSubmit,
            ),
        )
    }
}

/**
 * What the support screen is for, and the legal pages of the server the app is connected to
 * (privacy, support, account deletion), which open in the browser.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SupportPfpHeroCard() {
    val context = LocalContext.current
    // UrlOpener is remembered per context, so recomposition reuses one instance.
    val openUrl = remember(context) { UrlOpener(context) }
    // The server URL is read once per context. trimEnd removes every trailing slash, so "…/" and
    // "…//" both end without one.
    val legalUrlBase = remember(context) { GaltaFenSettings(context).currentServerUrl().trimEnd('/') }
    ModuleSurfaceCard {
        Text(
            text = "運営への伝令",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = "不具合・ご要望・ご質問をお送りください。返信用メールアドレス宛に折り返しご連絡します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // FlowRow moves the link buttons onto another line when the three do not fit the width.
        FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = PrivacyLinkAction(openUrl, legalUrlBase)) { Text("プライバシーポリシー") }
            TextButton(onClick = LegalSupportLinkAction(openUrl, legalUrlBase)) { Text("サポートページ") }
            TextButton(onClick = AccountDeletionLinkAction(openUrl, legalUrlBase)) { Text("アカウント削除") }
        }
    }
}

/** Why the last send failed. */
@Composable
internal fun SupportInlineErrorCard(message: String) {
    // Plain text in the theme's error colour, with no surrounding card.
    Text(
        text = message,
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** The receipt of a sent form, with its number when the server gave one. */
@Composable
internal fun SupportInlineSuccessCard(receiptId: String?) {
    // The test tag lets UI tests find the success notice.
    ModuleSurfaceCard(modifier = Modifier.testTag(GaltaFenTestTags.SupportSuccessNotice)) {
        Text(
            text = "伝令を受け付けました。",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        // isNullOrBlank also hides the empty receipt that SupportDestination passes when the
        // repository returned null.
        if (!receiptId.isNullOrBlank()) {
            Text(
                text = "受付番号: $receiptId",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
