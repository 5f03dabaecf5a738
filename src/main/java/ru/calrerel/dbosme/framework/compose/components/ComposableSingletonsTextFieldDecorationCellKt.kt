/*
 * Previews an amount input: a BasicTextField holds a digit-only string, draws it through
 * AmountVisualTransformation and is wrapped by TextFieldDecorationCell. Three remembered states
 * drive it: the text, an error flag recomputed from the text on every recomposition, and a focus
 * flag fed by onFocusChanged. onValueChange cleans each edit before storing it, and the decoration
 * box reads hasError and hasFocus back.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

internal object ComposableSingletonsTextFieldDecorationCellKt {
  internal val amountFieldPreview: @Composable () -> Unit = {
        var textValue by remember { mutableStateOf<String>(value = "50000") }
        var hasError by remember { mutableStateOf<Boolean>(false) }
        var hasFocus by remember { mutableStateOf<Boolean>(false) }
        // Amounts above 50 000 are shown as an error
        hasError = (textValue.toLongOrNull() ?: 0L) > 50_000L
        Column(modifier = Modifier.fillMaxHeight()) {
                val textStyle: TextStyle = MaterialTheme.typography.text_L_17_Regular
                val amountTransformation = AmountVisualTransformation()
                val keyboardOptions: KeyboardOptions = KeyboardOptions(autoCorrect = false,
                    keyboardType = KeyboardType.Text)
                // hasFocus follows this modifier, so it changes whenever the field gains or loses
                // focus.
                val fillMaxHeight: Modifier = Modifier.fillMaxHeight().onFocusChanged {
                hasFocus = it.isFocused }
                // Padding comes first in the chain, so the 20 dp inset lies outside the
                // full-height, focus-tracked area.
                val modifier: Modifier = Modifier.padding(all = 20.dp).then(fillMaxHeight)
                val componentTemplateTitle: String = "Заголовок"
                BasicTextField(value = textValue, onValueChange = { it ->
                    // Keep digits only, strip leading zeros and limit the length
                    val clearedValue: String = it.filter { ch: Char
                      ->
                    ch.isDigit() }.dropWhile { it == '0' }
                    textValue = clearedValue.take(15) }, modifier = modifier,
                    readOnly = false, textStyle = textStyle, keyboardOptions =
                keyboardOptions, singleLine = true, visualTransformation = amountTransformation,
                    decorationBox = { innerTextField ->
                  TextFieldDecorationCell(componentTemplateTitle,
                  "Подсказка или ошибка", hasError, true,
                      hasFocus, innerTextField) })
          }
  }
}
