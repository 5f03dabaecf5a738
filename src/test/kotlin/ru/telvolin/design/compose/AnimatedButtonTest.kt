/*
 * Compose UI tests for AnimatedButton inside MtsTheme. They find buttons by text, or the spinner
 * by content description, and check clicks, enabled state and loading content.
 */
package ru.telvolin.design.compose

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState

@RunWith(AndroidJUnit4::class)
class AnimatedButtonTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun buttonClicksWhenEnabledOnly() {
        var clicks = 0
        // Two buttons side by side: the enabled one adds one click and the disabled one would add
        // ten, so the final count shows which listeners ran.
        compose.setContent {
            MtsTheme {
                AnimatedButton(onClick = { clicks++ }, text = "Оплатить", heightState = ButtonSize.LARGE, buttonTypeState = ButtonVariant.PRIMARY)
                AnimatedButton(onClick = { clicks += 10 }, text = "Недоступно", heightState = ButtonSize.SMALL, buttonTypeState = ButtonVariant.SECONDARY, enabled = false)
            }
        }
        // The click is sent as a semantics action on the node that has both a click action and
        // this text.
        compose.onNode(hasClickAction() and hasText("Оплатить")).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasClickAction() and hasText("Недоступно")).assertIsNotEnabled()
        // Lets Compose settle so the click lambda has run before the count is read.
        compose.waitForIdle()
        // One, not eleven: the disabled button added nothing.
        assertEquals(1, clicks)
    }

    @Test
    fun loadingButtonShowsSpinnerInsteadOfText() {
        compose.setContent {
            MtsTheme {
                AnimatedButton(onClick = {}, text = "Подписать", heightState = ButtonSize.MEDIUM, buttonTypeState = ButtonVariant.GHOST, enabledState = EnabledState.ENABLED)
            }
        }
        // With this state the button's text is absent, and a node described as Spinner takes its
        // place.
        compose.onNodeWithText("Подписать").assertDoesNotExist()
        compose.onNodeWithContentDescription("Spinner").assertExists()
    }
}
