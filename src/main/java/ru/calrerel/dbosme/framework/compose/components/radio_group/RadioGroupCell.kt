/*
 * Lays out one RadioButtonCell per label in a column aligned to the top and start, telling each
 * cell whether its index equals selectedIndex. The component keeps no selection state of its own.
 * A click only reports its index through onSelectionChanged, and the caller must pass the new
 * value back as selectedIndex. The preview shows that loop with remembered state.
 */
package ru.calrerel.dbosme.framework.compose.components.radio_group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Реализация списка из ячеек с переключателями.
 * @param labels список названий ячеек.
 * @param selectedIndex текущий выбранный индекс.
 * @param onSelectionChanged обратный вызов при изменении индекса.
 * @param isEnabled состояние блокировки.
 */
@Composable
fun RadioGroupCell(
    labels: List<String>,
    selectedIndex: Int?,
    onSelectionChanged: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    Column(
        modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null selectedIndex, or one outside the labels range, matches no index, so every cell
        // gets false. Every cell shares isEnabled and 20dp horizontal, 8dp vertical padding. For
        // example, clicking the third cell calls onSelectionChanged(2).
        labels.forEachIndexed { index, label ->
            RadioButtonCell(selectedIndex == index, label, { onSelectionChanged(index) }, Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                isEnabled = isEnabled)
        }
    }
}

// Preview

@Composable
@Preview
private fun RadioGroupCellPreview() {
    // Remembered state starts on index 0, so the first label is shown as chosen, and the choice
    // survives recomposition.
    var selectedIndex: Int? by remember { mutableStateOf(0) }
    val list = listOf("Большой перечень документов",
        "Высокая процентная ставка",
        "Маленькая сумма кредита",
        "Маленький срок кредитования",
        "Нет потребности в кредитовании",
        "Отсутствие требуемых поручительств",
        "Еще какая-то причина с очень длинным описанием на несколько строчек",)
    RadioGroupCell(list, selectedIndex, { selectedIndex = it })
}
