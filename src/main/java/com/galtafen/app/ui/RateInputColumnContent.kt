/*
 * Renders one member's rate input block: a header row with the member's name (display name, or
 * username when that is blank) and the given hourly figure, a text button, a flow row of unit
 * chips, then numeric fields for average work hours and average salary. The map in rateDrafts is
 * shared state that callers also read, for example when saving. Each field keeps its own typed
 * text, and every edit writes the parsed number into the map through updateRate. The next
 * composition then receives the updated draft, and rememberRateFieldText compares its value with
 * the text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.UpdateRateInputRow

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.RateInputColumnContent(
    draft: UpdateRateInputRow,
    rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
    member: EconomyCaptainMember,
    hourly: Double,
) {
      Row(
          Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
      ) {
        // The weight takes all width the button does not use, so the name column fills the row and
        // the button stays at its end.
        Column(Modifier.weight(1f)) {
          Text(
              member.displayName.ifBlank { member.username },
              style = MaterialTheme.typography.titleSmall,
              fontWeight = FontWeight.SemiBold,
              color = MaterialTheme.colorScheme.onSurface,
          )
          // The hourly value comes from the caller and is not derived from the draft here.
          Text(
              "時給換算 ${hourly.formatCoinRate()}",
              style = MaterialTheme.typography.bodySmall,
              color = MaterialTheme.colorScheme.onSurfaceVariant,
          )
        }
        // Clicking hands this member and the current draft to fillAverageFor on the shared map;
        // the button's content comes from ExcludedLabel for the same draft.
        TextButton(onClick = { rateDrafts.fillAverageFor(member, draft) }) {
            ExcludedLabel(draft)
        }
      }
      Spacer(Modifier.height(10.dp))
      FlowRow(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
          RateUnitChips(draft, rateDrafts, member)
      }
      Spacer(Modifier.height(8.dp))
      // Each field's text lives apart from the draft, so partial input such as "1," stays visible.
      // It is reset only when the draft's number no longer matches what the text parses to.
      var hoursText by rememberRateFieldText(draft.avgWorkHours)
      var salaryText by rememberRateFieldText(draft.avgSalary)
      OutlinedTextField(
          value = hoursText,
          onValueChange = { value ->
              hoursText = value
              rateDrafts.updateRate(member, draft) {
                  // Commas are stripped before parsing, so "1,200" becomes 1200.0. Empty or
                  // unparseable text becomes 0.0, while the field keeps the text as typed.
                  copy(avgWorkHours = value.replace(",", "").toDoubleOrNull() ?: 0.0)
              }
          },
          modifier = Modifier.fillMaxWidth(),
          label = { AvgWorkHoursLabel() },
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
          singleLine = true,
      )
      Spacer(Modifier.height(8.dp))
      // The salary field follows the same rules as the hours field, writing avgSalary instead of
      // avgWorkHours.
      OutlinedTextField(
          value = salaryText,
          onValueChange = { value ->
              salaryText = value
              rateDrafts.updateRate(member, draft) {
                  copy(avgSalary = value.replace(",", "").toDoubleOrNull() ?: 0.0)
              }
          },
          modifier = Modifier.fillMaxWidth(),
          label = { AvgSalaryLabel() },
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
          singleLine = true,
      )
}

/**
 * A rate field's text: kept as typed, and set to amount.toString() only when the draft changes to
 * a value the text does not parse to (commas stripped, anything else 0.0, as the fields parse).
 */
@Composable
private fun rememberRateFieldText(amount: Double): MutableState<String> {
    // Without a remember key the state outlives later values of amount, so the next line must
    // bring the text back in line with the draft.
    val text = remember { mutableStateOf(amount.toString()) }
    // Worked cases: typed "1,200" parses to 1200.0, which equals an amount of 1200.0, so the text
    // stays. An empty field parses to 0.0, which matches an amount of 0.0, so it stays empty
    // rather than showing "0.0". If the draft becomes 8.0 while the text is "1,200", the text is
    // replaced with "8.0".
    if ((text.value.replace(",", "").toDoubleOrNull() ?: 0.0) != amount) text.value = amount.toString()
    return text
}
