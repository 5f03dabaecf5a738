/*
 * Compose tests for Spinners.Spinner. The spinner is wrapped in a tagged Box so its measured size
 * can be checked, and its content description shows whether an image resource was drawn.
 */
package ru.telvolin.design.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.telvolin.design.compose.spinner.SpinnerDrawables

@RunWith(AndroidJUnit4::class)
class SpinnersTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun spinnerTakesItsSetSize() {
        compose.setContent {
            MtsTheme {
                // With a drawable given, the large size makes the box 44 dp square.
                Box(Modifier.testTag("large")) { Spinners.Spinner(painterResId = SpinnerDrawables.ringLarge, size = IconSize.LARGE.size) }
            }
        }
        compose.onNodeWithContentDescription("Spinner").assertExists()
        compose.onNodeWithTag("large").assertWidthIsEqualTo(44.dp).assertHeightIsEqualTo(44.dp)
    }

    @Test
    fun ringWithoutResourceLeavesRoomForStroke() {
        compose.setContent {
            MtsTheme {
                Box(Modifier.testTag("ring")) { Spinners.Spinner(size = IconSize.SMALL.size) }
            }
        }
        // Without a resource, no node carries the Spinner description.
        compose.onNodeWithContentDescription("Spinner").assertDoesNotExist()
        // The small ring measures 19 dp across.
        compose.onNodeWithTag("ring").assertWidthIsEqualTo(19.dp)
    }
}
