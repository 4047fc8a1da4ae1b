/*
 * Shows a full-screen overlay that blocks a signed-in non-admin user until their email address is
 * verified, and draws nothing otherwise. A polling effect calls onFetchStatus every five seconds
 * and sets the shared status state to CLEAR or BLOCKED; only BLOCKED draws the overlay. While
 * blocked, the user can edit the address and send it through onSubmitEmail, whose success text or
 * failure message appears in a banner, and a logout button hands control to onLogout. Polling
 * keeps running while the gate stays composed, so the overlay goes away by itself once a fetch
 * reports the address as verified.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AuthMeResponse

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onFetchStatus is polled for the current account, and a null result counts as not blocked.
 * onSubmitEmail returns the text to show on success, and its failure's message is shown on error.
 */
@Composable
fun EmailVerifyGate(
    sessionUser: AuthMeResponse?,
    onFetchStatus: suspend () -> AuthMeResponse?,
    onSubmitEmail: suspend (String) -> Result<String>,
    onLogout: () -> Unit
) {
    // The role is trimmed and lowercased, so " Admin" or "ADMIN" also skips the gate. This check
    // uses only the session snapshot and returns before any polling starts.
    if (sessionUser?.role?.trim()?.lowercase() == "admin") return

    // These colors are shared by the card, the field, the banners and the buttons below.
    val woodDark = Color(0xFF2E2118)
    val woodMuted = Color(0xFF5F4A35)
    val bgSurface = Color(0xFFFFF2C8)
    val fieldBg = Color(0xFFFFF9D8)
    val goldAccent = Color(0xFFCCA43B)
    val deepNavy = Color(0xFF26364A)
    val stageGreen = Color(0xFF2F6D4A)
    val dangerRed = Color(0xFF8A2C21)

    val scope = rememberCoroutineScope()
    // The status starts as LOADING, so nothing is drawn until the first fetch returns; after that
    // the poll loop writes only BLOCKED or CLEAR.
    val status = remember { mutableStateOf(EmailGateStatus.LOADING) }
    // Set once the input has been prefilled from a blocked status response.
    val seeded = remember { mutableStateOf(false) }
    // This holds the editable address. It is prefilled by the effects below, but the poll loop
    // stops writing to it after seeding, so the user's edits survive later polls.
    val emailInput = remember { mutableStateOf("") }
    // This is true from the start of a send until its Result is handled. While it is true, the
    // button is disabled and shows a spinner.
    val submitting = remember { mutableStateOf(false) }
    // Every send clears both messages before it runs and then sets at most one of them, so only
    // one banner shows the latest attempt.
    val notice = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // This becomes true after the first successful send and is never reset. It changes the button
    // label and shows the hint that the gate opens by itself.
    val dispatched = remember { mutableStateOf(false) }

    // This prefills the field from the session snapshot so it isn't empty while the first fetch
    // runs. It doesn't set seeded, so the first blocked response can still replace this value.
    LaunchedEffect(Unit) {
        if (!seeded.value && !sessionUser?.email.isNullOrBlank()) {
            emailInput.value = sessionUser?.email.orEmpty()
        }
    }

    // Re-check the verification state every five seconds.
    LaunchedEffect(Unit) {
        // The loop runs for as long as the gate stays in composition. Leaving composition cancels
        // the effect, including a pending fetch or delay.
        while (true) {
            val latest = onFetchStatus()
            val isAdmin = latest?.role?.trim()?.lowercase() == "admin"
            val hasRecipient = !latest?.email.isNullOrBlank()
            // All four conditions must hold to block: a response exists, its email is not blank,
            // emailVerified is exactly false (null does not block), and the role is not admin. For
            // example, role "Admin " with emailVerified false gives CLEAR.
            val blocked = latest != null && hasRecipient && latest.emailVerified == false && !isAdmin
            if (blocked) {
                // The field is seeded only on the first blocked response, so later polls never
                // overwrite what the user has typed.
                if (!seeded.value) {
                    if (!latest?.email.isNullOrBlank()) {
                        emailInput.value = latest?.email.orEmpty()
                    }
                    seeded.value = true
                }
                status.value = EmailGateStatus.BLOCKED
            } else {
                // A null response, a blank email, an admin role or a verified address all clear
                // the gate.
                status.value = EmailGateStatus.CLEAR
            }
            // The wait comes after each fetch, so the first check runs at once. Each later check
            // starts five seconds after the previous fetch returns, not on a fixed clock.
            delay(5_000)
        }
    }

    // This return comes after both effects are registered, so polling goes on while nothing is
    // drawn, and the overlay comes back if a later fetch reports BLOCKED.
    if (status.value != EmailGateStatus.BLOCKED) return

    fun sendVerification() {
        val target = emailInput.value.trim()
        // The button is already disabled for a blank trimmed address. This check still stops the
        // send and shows an error in place of the notice.
        if (target.isEmpty()) {
            errorMessage.value = "メールアドレスを入力してください。"
            notice.value = null
            return
        }

        // The busy flag and both banners are reset before launching, so a second tap is blocked by
        // the disabled button and old messages don't linger.
        submitting.value = true
        errorMessage.value = null
        notice.value = null
        // The send runs in the composable's scope, so leaving composition cancels a send that is
        // still in flight.
        scope.launch {
            onSubmitEmail(target)
                .onSuccess {
                    notice.value = it
                    dispatched.value = true
                }
                .onFailure {
                    // A fixed message is used when the failure carries none.
                    errorMessage.value = it.message ?: "メールアドレスの登録に失敗しました。"
                }
            // The flag is reset after both success and failure, so the button is enabled again
            // either way.
            submitting.value = false
        }
    }

    // The unfocused border is transparent, so the gold accent appears only while the field has
    // focus.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = woodDark,
        unfocusedTextColor = woodDark,
        focusedContainerColor = fieldBg.copy(alpha = 0.82f),
        unfocusedContainerColor = fieldBg.copy(alpha = 0.82f),
        cursorColor = woodDark,
        focusedBorderColor = goldAccent,
        unfocusedBorderColor = Color.Transparent,
        focusedLabelColor = woodDark,
        unfocusedLabelColor = woodMuted,
        focusedPlaceholderColor = woodMuted,
        unfocusedPlaceholderColor = woodMuted,
        disabledPlaceholderColor = woodMuted
    )

    // A nearly opaque backdrop covers the whole screen. The test tag lets UI tests find the gate.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF061A33).copy(alpha = 0.94f))
            .testTag("email-verify-gate"),
        contentAlignment = Alignment.Center
    ) {
        // The insets and IME padding keep the card clear of the system bars and the keyboard, and
        // scrolling lets it fit on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The card fills the available width but stops at 520dp on wide screens.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 520.dp),
                shape = RoundedCornerShape(6.dp),
                color = bgSurface.copy(alpha = 0.97f),
                contentColor = woodDark,
                tonalElevation = 2.dp,
                shadowElevation = 8.dp,
                border = androidx.compose.foundation.BorderStroke(1.dp, goldAccent.copy(alpha = 0.45f))
            ) {
                Column(
                    modifier = Modifier.padding(22.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "メールアドレスの認証",
                        color = woodDark,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    HorizontalDivider(color = woodMuted.copy(alpha = 0.28f))
                    Text(
                        text = "安全にご利用いただくため、メールアドレスの登録と認証が必要です。認証が完了するまで、艦隊・各機能はご利用いただけません。",
                        color = woodMuted,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    OutlinedTextField(
                        value = emailInput.value,
                        onValueChange = { emailInput.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("email-verify-gate-email"),
                        label = { Text("メールアドレス") },
                        placeholder = { Text("name@mail.example") },
                        singleLine = true,
                        supportingText = {
                            Text(
                                text = "誤って入力した場合も、正しい宛先に直して送り直せます。",
                                color = woodMuted
                            )
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        shape = RoundedCornerShape(3.dp),
                        colors = fieldColors
                    )
                    // The banner is drawn only for non-blank text, so an empty success string from
                    // onSubmitEmail shows nothing.
                    notice.value?.takeIf { it.isNotBlank() }?.let {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(4.dp),
                            color = stageGreen.copy(alpha = 0.12f),
                            border = androidx.compose.foundation.BorderStroke(1.dp, stageGreen.copy(alpha = 0.4f))
                        ) {
                            Text(
                                text = it,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                                color = stageGreen,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    errorMessage.value?.takeIf { it.isNotBlank() }?.let {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(4.dp),
                            color = dangerRed.copy(alpha = 0.12f),
                            border = androidx.compose.foundation.BorderStroke(1.dp, dangerRed.copy(alpha = 0.4f))
                        ) {
                            Text(
                                text = it,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                                color = dangerRed,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // This hint appears only after a successful send and stays while the gate is
                    // shown.
                    if (dispatched.value) {
                        Text(
                            text = "伝令（メール）内のリンクを開いて認証を終えると、この関はひとりでに開きます。",
                            color = woodMuted,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // The button is enabled only when no send is running and the trimmed address
                    // is not empty. For example, "  " keeps it disabled.
                    Button(
                        onClick = { sendVerification() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(54.dp)
                            .testTag("email-verify-gate-submit"),
                        enabled = !submitting.value && emailInput.value.trim().isNotEmpty(),
                        shape = RoundedCornerShape(3.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = deepNavy,
                            contentColor = Color(0xFFFFF8DD),
                            disabledContainerColor = deepNavy.copy(alpha = 0.65f),
                            disabledContentColor = Color(0xFFFFF8DD).copy(alpha = 0.70f)
                        ),
                        border = androidx.compose.foundation.BorderStroke(2.dp, goldAccent)
                    ) {
                        if (submitting.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = Color(0xFFFFF8DD),
                                strokeWidth = 2.dp
                            )
                            Spacer(Modifier.width(12.dp))
                        }
                        // The label follows a fixed order: "sending" wins over the resend wording,
                        // and the resend wording wins after any successful send.
                        Text(
                            text = when {
                                submitting.value -> "送信中..."
                                dispatched.value -> "この宛先へ確認メールを送り直す"
                                else -> "確認メールを送る"
                            },
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Logout stays enabled during a send. It only calls onLogout and leaves this
                    // gate's state alone.
                    TextButton(
                        onClick = onLogout,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = "ログアウト",
                            color = woodMuted.copy(alpha = 0.8f),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }
}
