/*
 * Draws a crew identity card in Compose with a gold sheen that follows the accelerometer or a
 * looping drift, and can redraw the same card as a fixed-size bitmap for saving. CrewLicenseCard
 * works out the shown texts once (the masked or revealed code, the joined sub line and the pose
 * from the rank). It passes the same values to its own layout and to renderLicenseBitmap, so a
 * saved picture shows exactly what is on screen, a masked code included. fitLicenseText shortens
 * strings for the bitmap, whose layout uses absolute pixel positions. FleetFlagLine and
 * FleetFlagPicker read and set a colour for a fleet id through CrewFleetFlag.
 */
package com.galtafen.app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.provider.Settings
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtafen.app.ui.theme.CrewDisplayFontFamily as crewDisplayFontFamily
import kotlinx.coroutines.launch
import kotlin.math.max

private val LicenseGold = Color(0xFFCCA43B)
private val LicenseGoldLight = Color(0xFFF0D57A)
private val LicenseNavyTop = Color(0xFF16294A)
private val LicenseNavyBottom = Color(0xFF0A192F)
private val LicenseParchment = Color(0xFFF3EAD7)

/**
 * Always returns at least eight dots, so a short code such as "AB12" shows as eight dots and a
 * 10-character code as ten; the real length is only hinted at beyond eight.
 */
private fun maskCode(code: String): String = "•".repeat(max(code.length, 8))

/**
 * Matching ignores case, so "Captain" and "captain" both give Captain; null, blank or any unknown
 * rank falls through to Crew.
 */
fun shishiPoseForRank(rank: String?): ShishiPose =
    when (rank?.lowercase()) {
        "owner", "admiral", "vice_admiral" -> ShishiPose.Admiral
        "captain", "vice_captain" -> ShishiPose.Captain
        else -> ShishiPose.Crew
    }

@Composable
fun CrewLicenseCard(
    displayName: String,
    roleLabel: String,
    modifier: Modifier = Modifier,
    rankLabel: String? = null,
    rank: String? = null,
    fleetName: String? = null,
    crewCode: String? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the revealed or masked choice across configuration changes, while
    // saveNote below uses plain remember and is lost on recreation.
    var showSensitive by rememberSaveable { mutableStateOf(false) }
    var saveNote by remember { mutableStateOf<String?>(null) }
    // Null when crewCode is null or blank, which also hides the code row on the card and the code
    // in the saved bitmap.
    val codeText = crewCode?.takeIf { it.isNotBlank() }?.let { if (showSensitive) it else maskCode(it) }
    // Joins only the non-blank parts with "・", e.g. rank "艦長" and fleet "F1" give "艦長・F1", one
    // part alone gives just that part, and neither gives an empty string, which later checks treat
    // as no sub line.
    val subLine = listOfNotNull(
        rankLabel?.takeIf { it.isNotBlank() },
        fleetName?.takeIf { it.isNotBlank() },
    ).joinToString("・")
    val pose = shishiPoseForRank(rank)
    // Read once per context: an animator duration scale of exactly 0 counts as reduced motion, and
    // a missing setting defaults to 1, meaning motion is allowed.
    val reduceMotion = remember(context) {
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f,
        ) == 0f
    }
    // Written from the sensor callback and read when the sheen is drawn; a mutable float state
    // lets each new reading redraw the card.
    var tilt by remember { mutableFloatStateOf(0f) }
    var hasSensor by remember { mutableStateOf(false) }
    // Keyed on reduceMotion, so the listener is set up again only if that value changes; with
    // reduced motion, no sensor manager or no accelerometer, nothing is registered and hasSensor
    // stays as it was.
    DisposableEffect(reduceMotion) {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Divides sideways acceleration by standard gravity and clamps, e.g. 4.9 m/s²
                // gives about 0.5, and anything beyond ±9.81 gives ±1.
                tilt = (event.values[0] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        if (!reduceMotion && manager != null && sensor != null) {
            hasSensor = true
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
        }
        // Always tries to unregister, so leaving composition or a change of reduceMotion stops
        // sensor updates to this listener.
        onDispose { manager?.unregisterListener(listener) }
    }
    val transition = rememberInfiniteTransition(label = "license-drift")
    // Runs -1 to 1 over 5.2 s and back again, and is used only when there is no registered sensor
    // and motion is not reduced.
    val drift by transition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(5200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "license-drift-x",
    )
    // Sheen position: none with reduced motion, device tilt when a sensor is present, otherwise a slow drift.
    val light = if (reduceMotion) 0f else if (hasSensor) tilt else drift
    var saving by remember { mutableStateOf(false) }
    // The saving flag drops taps while a render is running; finally clears it even if rendering or
    // saving throws, so the button works again afterwards.
    val save = {
        if (!saving) {
            saving = true
            saveNote = null
            scope.launch {
                try {
                    val bitmap = renderLicenseBitmap(context, displayName, roleLabel, subLine, codeText, pose)
                    // Whatever savePicture returns is shown as a small note under the buttons.
                    saveNote = savePicture(context, bitmap)
                } finally {
                    saving = false
                }
            }
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .aspectRatio(1.586f)
                .clip(RoundedCornerShape(CrewLuxe.radiusL))
                .background(
                    Brush.verticalGradient(
                        listOf(LicenseNavyTop, LicenseNavyBottom),
                    ),
                )
                .drawWithContent {
                    // Content is drawn first so the translucent sheen sits on top of the text and
                    // portrait.
                    drawContent()
                    // Maps light from -1..1 to 5%..95% of the width, e.g. a 400 px card with light
                    // 0.5 centres the band at 400 × 0.725 = 290 px; the band spans 0.42 of the
                    // width on each side, running diagonally from top to bottom.
                    val x = size.width * (0.5f + light * 0.45f)
                    val width = size.width * 0.42f
                    drawRect(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color(0x3DF0D57A),
                                Color(0x66FFF3C4),
                                Color(0x3DF0D57A),
                                Color.Transparent,
                            ),
                            start = Offset(x - width, 0f),
                            end = Offset(x + width, size.height),
                        ),
                    )
                }
                .crewFrame(CrewLuxe.radiusL)
                .semantics {
                    // Screen readers hear the name, role and sub line but never the crew code,
                    // masked or not.
                    contentDescription = "乗組員証。$displayName、$roleLabel" +
                        if (subLine.isNotBlank()) "、$subLine" else ""
                }
                .testTag("galtafen-license-card"),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        "GALTAFEN",
                        color = LicenseGoldLight,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontFamily = crewDisplayFontFamily,
                            letterSpacing = 2.sp,
                        ),
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "乗組員証",
                        color = LicenseGoldLight,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Surface(
                        modifier = Modifier.size(64.dp),
                        shape = CircleShape,
                        color = Color(0xFF233554),
                        border = BorderStroke(1.dp, LicenseGold),
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(
                                (displayName.trim().firstOrNull()?.toString() ?: "?").uppercase(),
                                color = LicenseParchment,
                                style = MaterialTheme.typography.headlineMedium,
                                fontWeight = FontWeight.ExtraBold,
                            )
                        }
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(1.dp),
                    ) {
                        Text(
                            displayName,
                            color = LicenseParchment,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            roleLabel,
                            color = LicenseGoldLight,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                        if (subLine.isNotBlank()) {
                            Text(
                                subLine,
                                color = Color(0xFFDCD3B2),
                                style = MaterialTheme.typography.bodySmall,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    ShishiPortrait(
                        modifier = Modifier.width(54.dp).height(74.dp),
                        pose = pose,
                        flip = false,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (codeText != null) {
                        Text(
                            "船員番号",
                            color = Color(0xFFDCD3B2),
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            codeText,
                            color = LicenseParchment,
                            style = MaterialTheme.typography.titleSmall.copy(
                                fontFamily = FontFamily.Monospace,
                                letterSpacing = 1.sp,
                            ),
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                    } else {
                        // Keeps the bottom row from being empty when there is no code, so it still
                        // has a small height in the SpaceBetween column.
                        Spacer(Modifier.height(1.dp))
                    }
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LicenseSmallButton(
                label = "絵として保存",
                testTag = "galtafen-license-save",
                onClick = save,
            )
            // Shown under the same condition that makes codeText non-null, so the toggle never
            // appears without a code to show.
            if (!crewCode.isNullOrBlank()) {
                LicenseSmallButton(
                    label = if (showSensitive) "番号を隠す" else "番号を見せる",
                    testTag = "galtafen-license-reveal",
                    onClick = { showSensitive = !showSensitive },
                )
            }
        }
        saveNote?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
private fun LicenseSmallButton(
    label: String,
    testTag: String,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .heightIn(min = 32.dp)
            .clip(RoundedCornerShape(CrewLuxe.radiusS))
            .clickable(onClick = onClick)
            .testTag(testTag),
        shape = RoundedCornerShape(CrewLuxe.radiusS),
        color = Color.Transparent,
        border = BorderStroke(1.dp, CrewLuxe.goldHairline),
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                label,
                color = CrewLuxe.gold300,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Draws in a fixed 1586 × 1000 pixel space with hard-coded positions, and reuses one Paint whose
 * shader, style, colour, size, alignment and typeface are changed step by step, so each drawing
 * step depends on the settings left by the ones before it.
 */
internal fun renderLicenseBitmap(
    context: Context,
    displayName: String,
    roleLabel: String,
    subLine: String,
    codeText: String?,
    pose: ShishiPose,
): Bitmap {
    val w = 1586
    val h = 1000
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val ww = w.toFloat()
    val hh = h.toFloat()
    val card = RectF(0f, 0f, ww, hh)
    paint.shader = LinearGradient(
        0f,
        0f,
        0f,
        hh,
        0xFF16294A.toInt(),
        0xFF0A192F.toInt(),
        Shader.TileMode.CLAMP,
    )
    canvas.drawRoundRect(card, 48f, 48f, paint)
    // A fixed diagonal sheen from 20% to 80% of the width stands in for the moving one on screen;
    // with null positions the five colours are spread evenly along that line.
    paint.shader = LinearGradient(
        ww * 0.2f,
        0f,
        ww * 0.8f,
        hh,
        intArrayOf(
            0x00F0D57A,
            0x3DF0D57A,
            0x55FFF3C4,
            0x3DF0D57A,
            0x00F0D57A,
        ),
        null,
        Shader.TileMode.CLAMP,
    )
    canvas.drawRoundRect(card, 48f, 48f, paint)
    // The shader must be cleared, or the stroked border and corner lines would use the gradient
    // instead of paint.color.
    paint.shader = null
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 4f
    paint.color = 0x80CCA43B.toInt()
    // Insetting by half the 4 px stroke keeps the whole border line inside the bitmap instead of
    // clipping half of it at the edges.
    card.inset(2f, 2f)
    canvas.drawRoundRect(card, 48f, 48f, paint)

    paint.color = 0xF2CCA43B.toInt()
    val corner = 60f
    val inset = 30f
    // Eight 60 px lines, 30 px in from each edge, form an L-shaped bracket in every corner; style
    // is still STROKE, so they use the 4 px width.
    canvas.drawLine(inset, inset, inset + corner, inset, paint)
    canvas.drawLine(inset, inset, inset, inset + corner, paint)
    canvas.drawLine(ww - inset, inset, ww - inset - corner, inset, paint)
    canvas.drawLine(ww - inset, inset, ww - inset, inset + corner, paint)
    canvas.drawLine(inset, hh - inset, inset + corner, hh - inset, paint)
    canvas.drawLine(inset, hh - inset, inset, hh - inset - corner, paint)
    canvas.drawLine(ww - inset, hh - inset, ww - inset - corner, hh - inset, paint)
    canvas.drawLine(ww - inset, hh - inset, ww - inset, hh - inset - corner, paint)

    paint.style = Paint.Style.FILL
    val bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    paint.typeface = bold
    paint.color = 0xFFF0D57A.toInt()
    paint.textSize = 40f
    paint.textAlign = Paint.Align.LEFT
    canvas.drawText("GALTAFEN", 96f, 132f, paint)
    paint.textAlign = Paint.Align.RIGHT
    canvas.drawText("乗組員証", ww - 96f, 132f, paint)

    val avatarSize = 300f
    val avatarLeft = 96f
    val avatarTop = 250f
    paint.color = 0xFF233554.toInt()
    // The circle centre is (246, 400) with radius 150; the initial's baseline at cy + 52 roughly
    // centres 150 px glyphs vertically.
    val cx = avatarLeft + avatarSize / 2f
    val cy = avatarTop + avatarSize / 2f
    canvas.drawCircle(cx, cy, avatarSize / 2f, paint)
    paint.style = Paint.Style.STROKE
    paint.color = 0xFFCCA43B.toInt()
    paint.strokeWidth = 5f
    canvas.drawCircle(cx, cy, avatarSize / 2f, paint)
    paint.style = Paint.Style.FILL
    paint.color = 0xFFF3EAD7.toInt()
    paint.textSize = 150f
    paint.textAlign = Paint.Align.CENTER
    val initial = displayName.trim().firstOrNull()?.toString()?.uppercase() ?: "?"
    canvas.drawText(initial, cx, cy + 52f, paint)

    // Any failure to load the portrait is swallowed, and a null decode is skipped, so the card is
    // still rendered, just without the figure.
    try {
        val shishiBitmap = BitmapFactory.decodeResource(context.resources, pose.resId)
        if (shishiBitmap != null) {
            val shishiHeight = 360f
            // Keeps the source aspect ratio at a fixed 360 px height, e.g. a 300 × 450 image
            // becomes 240 px wide, right edge at 1490 and bottom at 890.
            val shishiWidth = shishiHeight * shishiBitmap.width / shishiBitmap.height
            val shishiLeft = ww - 96f - shishiWidth
            val shishiTop = hh - 110f - shishiHeight
            canvas.drawBitmap(
                shishiBitmap,
                null,
                RectF(shishiLeft, shishiTop, shishiLeft + shishiWidth, shishiTop + shishiHeight),
                Paint(Paint.FILTER_BITMAP_FLAG),
            )
        }
    } catch (_: Throwable) {
    }

    // The text column runs from 452 to 1210 px, a 758 px width that leaves 280 px clear on the
    // right for the portrait.
    val textLeft = avatarLeft + avatarSize + 56f
    val textRight = ww - 96f - 280f
    val maxTextWidth = textRight - textLeft
    paint.textAlign = Paint.Align.LEFT
    paint.color = 0xFFF3EAD7.toInt()
    paint.textSize = 76f
    canvas.drawText(fitLicenseText(paint, displayName, maxTextWidth), textLeft, avatarTop + 122f, paint)
    paint.color = 0xFFF0D57A.toInt()
    paint.textSize = 44f
    canvas.drawText(fitLicenseText(paint, roleLabel, maxTextWidth), textLeft, avatarTop + 196f, paint)
    if (subLine.isNotBlank()) {
        paint.typeface = Typeface.DEFAULT
        paint.color = 0xFFDCD3B2.toInt()
        paint.textSize = 36f
        canvas.drawText(fitLicenseText(paint, subLine, maxTextWidth), textLeft, avatarTop + 256f, paint)
        // Bold is restored because the sub line switched to the regular typeface and later steps
        // expect the bold one.
        paint.typeface = bold
    }

    if (codeText != null) {
        paint.typeface = Typeface.DEFAULT
        paint.color = 0xFFDCD3B2.toInt()
        paint.textSize = 30f
        canvas.drawText("船員番号", 96f, hh - 120f, paint)
        paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        paint.color = 0xFFF3EAD7.toInt()
        paint.textSize = 46f
        // The code starts at x 250, to the right of the label at x 96, and may be up to 940 px
        // wide before it is cut.
        canvas.drawText(fitLicenseText(paint, codeText, (ww - 96f - 250f) - 300f), 250f, hh - 116f, paint)
    }
    return bitmap
}

/**
 * Returns the text unchanged when it fits; otherwise it drops one trailing character at a time
 * until the text plus "…" fits, measuring again each time.
 */
private fun fitLicenseText(paint: Paint, text: String, maxWidth: Float): String {
    if (paint.measureText(text) <= maxWidth) return text
    var t = text
    // The loop stops at one character, so a very narrow maxWidth can still return something wider
    // than it, always ending in "…".
    while (t.length > 1 && paint.measureText("$t…") > maxWidth) t = t.dropLast(1)
    return "$t…"
}

@Composable
fun FleetFlagLine(
    fleetId: String?,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn at all for a null or blank fleet id, so callers need no check of their own.
    if (fleetId.isNullOrBlank()) return
    val context = LocalContext.current
    val flag = CrewFleetFlag.read(context, fleetId)
    // A 2 dp line in the fleet colour that fades in over the first 12% of the width and out over
    // the last 12%.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(
                Brush.horizontalGradient(
                    0f to Color.Transparent,
                    0.12f to flag.color,
                    0.88f to flag.color,
                    1f to Color.Transparent,
                ),
            )
            .testTag("galtafen-fleet-flag-line"),
    )
}

@Composable
fun FleetFlagPicker(
    fleetId: String,
    modifier: Modifier = Modifier,
    onChanged: (String, String) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    // The selected state comes from this read at composition time and is compared by hex string
    // against each option.
    val flag = CrewFleetFlag.read(context, fleetId)
    Row(
        modifier = modifier.testTag("galtafen-flag-picker"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "旗の色",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        CrewFleetFlag.COLORS.forEach { option ->
            val selected = option.hex == flag.hex
            // Stacked clips, backgrounds and paddings draw three rings: a lighter outer ring that
            // is brighter and 2 dp thick when selected (1 dp otherwise), a 2 dp dark ring, then
            // the option colour filling the middle.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(if (selected) Color(0xFFF5F5DC) else Color(0x59F0E6D2))
                    .padding(if (selected) 2.dp else 1.dp)
                    .clip(CircleShape)
                    .background(Color(0xD90A192F))
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(option.color)
                    .clickable {
                        // The choice is handed to CrewFleetFlag with the application context
                        // first, and only then is the callback told the fleet id and the chosen
                        // hex.
                        CrewFleetFlag.choose(context.applicationContext, fleetId, option)
                        onChanged(fleetId, option.hex)
                    }
                    .semantics {
                        // Speaks the option label and adds "（今の選び）" only for the selected colour.
                        contentDescription = "旗の色を「${option.label}」にする" +
                            if (selected) "（今の選び）" else ""
                    }
                    .testTag("galtafen-flag-${option.label}"),
            )
        }
    }
}
