/*
 * Draws the sign-in form and keeps its typed values in local remembered state, with the server
 * address seeded once from uiState. Both the submit button and the keyboard's Done key on the
 * password field build their handlers from the same server, username and password holders plus
 * onLogin. Results come back only through uiState: loginError is shown under the fields, and
 * isSubmittingLogin disables the button. The server field appears only while its toggle is open,
 * but its value is kept and passed either way.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.galtafen.app.R

/**
 * Sign-in: username and password, and the server address behind its toggle (it starts as the
 * stored server). Submitting hands all three to [onLogin]; the server's answer comes back as
 * uiState.loginError.
 */
@Composable
fun LoginScreen(
    uiState: GaltaFenUiState,
    onLogin: (String, String, String) -> Unit,
) {
    // The same wood palette as EmailVerifyGate.
    val woodDark = Color(0xFF2E2118)
    val woodMuted = Color(0xFF5F4A35)
    val bgSurface = Color(0xFFFFF2C8)
    val fieldBg = Color(0xFFFFF9D8)
    val goldAccent = Color(0xFFCCA43B)
    val deepNavy = Color(0xFF26364A)
    val dangerRed = Color(0xFF8A2C21)
    // One color set is shared by all three fields; the unfocused border is woodMuted at 40% alpha,
    // so it reads lighter than the label.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = woodDark,
        unfocusedTextColor = woodDark,
        focusedContainerColor = fieldBg,
        unfocusedContainerColor = fieldBg,
        cursorColor = woodDark,
        focusedBorderColor = goldAccent,
        unfocusedBorderColor = woodMuted.copy(alpha = 0.4f),
        focusedLabelColor = woodDark,
        unfocusedLabelColor = woodMuted,
    )

    // remember has no key, so uiState.serverUrl is read only on first composition; later changes
    // to the stored server do not overwrite what the user typed.
    val serverUrl = remember { mutableStateOf(uiState.serverUrl) }
    // These holders survive recomposition and are read and written through .value; they reset only
    // when the screen leaves composition.
    val username = remember { LoginScreenUsernameState() }
    val password = remember { LoginScreenPasswordState() }
    val passwordVisible = remember { LoginScreenPasswordVisibleState() }
    val showServerSettings = remember { LoginScreenServerSettingsState() }

    // imePadding comes before verticalScroll, so the scrolling area shrinks above the keyboard and
    // the lower fields can still be scrolled into view. padding comes after the scroll, so the
    // 24dp inset is part of the scrolled content. background comes first, so it also fills the
    // status bar inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgSurface)
            .statusBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .semantics(properties = LoginScreenTestTags)
            .testTag(GaltaFenTestTags.LoginScreen),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.galtafen_app_name),
            color = woodDark,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
        )
        // Fields fill the width but stop at 480dp. For example, a 360dp-wide phone leaves 312dp
        // after the 24dp padding on each side, while a 900dp tablet caps them at 480dp and centers
        // them.
        val fieldModifier = Modifier.widthIn(max = 480.dp).fillMaxWidth()
        // Flipping the toggle only shows or hides the field; serverUrl keeps its value either way.
        TextButton(onClick = { showServerSettings.value = !showServerSettings.value }) {
            LoginServerToggleLabel(woodMuted, showServerSettings)(this)
        }
        // While hidden, serverUrl still holds the seeded or last typed address, and that value is
        // what submit sends.
        if (showServerSettings.value) {
            OutlinedTextField(
                value = serverUrl.value,
                onValueChange = LoginScreenServerUrlChange(serverUrl),
                label = { Text("接続先") },
                singleLine = true,
                colors = fieldColors,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Next),
                modifier = fieldModifier.testTag(GaltaFenTestTags.LoginServerUrl),
            )
        }
        // ImeAction.Next moves the keyboard from the username field on to the password field.
        OutlinedTextField(
            value = username.value,
            onValueChange = { username.value = it },
            label = { Text("ユーザー名") },
            singleLine = true,
            colors = fieldColors,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            modifier = fieldModifier.testTag(GaltaFenTestTags.LoginUsername),
        )
        // Masking is chosen on each recomposition from passwordVisible, so toggling re-renders the
        // same text without changing it.
        OutlinedTextField(
            value = password.value,
            onValueChange = LoginScreenPasswordChange(password),
            label = { Text("合言葉") },
            singleLine = true,
            colors = fieldColors,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { LoginScreenPasswordToggleButton(passwordVisible, woodMuted)() },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = LoginScreenSubmitAction(uiState, onLogin, serverUrl, username, password),
            ),
            modifier = fieldModifier.testTag(GaltaFenTestTags.LoginPassword),
        )
        // Nothing is drawn while loginError is null, so the column leaves no empty gap.
        uiState.loginError?.let { error ->
            Text(text = error, color = dangerRed, style = MaterialTheme.typography.bodyMedium)
        }
        // Only the button is disabled by isSubmittingLogin; the keyboard Done handler is given
        // uiState separately.
        Button(
            onClick = LoginScreenSubmitClick(onLogin, serverUrl, username, password),
            enabled = !uiState.isSubmittingLogin,
            colors = ButtonDefaults.buttonColors(containerColor = deepNavy, contentColor = Color(0xFFFFF8DD)),
            modifier = fieldModifier.testTag(GaltaFenTestTags.LoginSubmit),
        ) {
            // The button label is chosen from uiState on each recomposition.
            LoginScreenSubmitContent(uiState)(this)
        }
    }
}
