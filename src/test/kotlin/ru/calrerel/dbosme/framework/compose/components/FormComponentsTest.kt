/*
 * Compose tests that fill a small payment form made of AppBar, InputCell, CheckboxCell and
 * RadioGroupCell, then check that disabled cells ignore input and that OldTextField shows its
 * helper text. Each cell holds its value in remembered state that its callback updates, while
 * plain local variables record what reached the test.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.framework.compose.components.radio_group.RadioGroupCell
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

@RunWith(RobolectricTestRunner::class)
class FormComponentsTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun paymentFormIsFilledThroughItsCells() {
        var backPressed = false
        var agreed = false
        var term: Int? = null
        compose.setContent {
            AppTheme { Column {
                // The cells take their values from outside, so each callback writes back into
                // remembered state; without that the field would stay empty after typing.
                var code by remember { mutableStateOf(TextFieldValue()) }
                var checked by remember { mutableStateOf(false) }
                var selected by remember { mutableStateOf<Int?>(null) }
                AppBar(title = "Новый платёж", onBackPressed = { backPressed = true })
                InputCell(
                    label = "Код",
                    value = code,
                    onValueChange = { code = it },
                    valueFilter = NumbersTextValueFilter(maxLength = 4),
                )
                CheckboxCell(
                    isChecked = checked,
                    label = "Согласен",
                    textStyle = MaterialTheme.typography.text_L_17_Regular,
                    onCheckChanged = { checked = it; agreed = it },
                )
                // The arguments are the options, the selected index and a callback that gets the
                // chosen index, so picking "6 месяцев" gives 1.
                RadioGroupCell(listOf("3 месяца", "6 месяцев"), selected, { selected = it; term = it })
            } }
        }

        "12a3456".forEach { compose.onNode(hasSetTextAction()).performTextInput(it.toString()) }
        // Typed one character at a time: 1 and 2 are kept, "a" is rejected by the numbers filter,
        // 3 and 4 are kept, and 5 and 6 would pass the four-character limit, leaving "1234".
        compose.onNode(hasSetTextAction()).assertTextEquals("Код", "1234", includeEditableText = true)

        compose.onNodeWithText("Согласен").performClick()
        compose.onNodeWithText("6 месяцев").performClick()
        compose.onNodeWithText("Новый платёж").assertExists()
        // AppBar is first in the Column, so its back action is the first clickable node.
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.runOnIdle {
            assertEquals(true, agreed)
            assertEquals(1, term)
            assertEquals(true, backPressed)
        }
    }

    @Test
    fun disabledCellsTakeNoInput() {
        var changed = false
        compose.setContent {
            AppTheme { Column {
                // With enabled set to false, the test expects no input to reach onValueChange.
                InputCell(label = "Счёт", value = TextFieldValue("4070"), onValueChange = { changed = true }, enabled = false)
                RadioGroupCell(listOf("Да"), 0, { changed = true }, isEnabled = false)
            } }
        }
        compose.onNode(hasText("4070")).assertIsNotEnabled()
        // The click on the disabled radio option must not call its callback.
        compose.onNodeWithText("Да").performClick()
        compose.runOnIdle { assertEquals(false, changed) }
    }

    @Test
    fun anOldTextFieldShowsItsLabelAndItsErrorBelow() {
        compose.setContent {
            // With isError set, the helper text is expected below the field.
            AppTheme { OldTextField(label = "Почта", value = TextFieldValue(), onValueChange = {}, helperText = "Неверный адрес", isError = true) }
        }
        compose.onNodeWithText("Почта").assertExists()
        compose.onNodeWithText("Неверный адрес").assertExists()
    }
}
