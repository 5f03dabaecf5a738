/*
 * Compose UI tests, run under Robolectric, for ErrorScreenCell and ResultScreenCell inside
 * AppTheme. Nodes are found by their visible Russian text, and clicks are recorded in local
 * variables that are read back in runOnIdle after composition settles.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.compose.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class ErrorScreenCellTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun networkErrorOffersRetryAndClose() {
        // Clicks are stored as a list, so the final assertion also checks that retry came before
        // close.
        val clicks = mutableListOf<String>()
        compose.setContent {
            AppTheme {
                ErrorScreenCell(
                    type = BaseStateViewModel.Error.NetworkError.toErrorScreenType(),
                    onRetryClick = { clicks += "retry" },
                    onCloseClick = { clicks += "close" },
                )
            }
        }
        compose.onNodeWithText("Сервис недоступен").assertExists()
        compose.onNodeWithText("Проверьте подключение и попробуйте снова").assertExists()
        compose.onNodeWithText("Загрузить снова").performClick()
        compose.onNodeWithText("Закрыть").performClick()
        // runOnIdle waits until the UI is idle before reading the list.
        compose.runOnIdle { assertEquals(listOf("retry", "close"), clicks) }
    }

    @Test
    fun generalErrorFallsBackToDefaultTextsAndShowsNoButtonsWithoutActions() {
        compose.setContent {
            AppTheme {
                // Passes a custom title with useExceptionMessages set to false; the assertions
                // expect the default texts and no custom title.
                ErrorScreenCell(type = ErrorScreenType.GeneralError(title = "Лимит исчерпан"), useExceptionMessages = false)
            }
        }
        compose.onNodeWithText("Что-то пошло не так").assertExists()
        compose.onNodeWithText("Попробуйте ещё раз позже").assertExists()
        compose.onNodeWithText("Лимит исчерпан").assertDoesNotExist()
        // No onRetryClick was given, so the test expects no retry button.
        compose.onNodeWithText("Загрузить снова").assertDoesNotExist()
    }

    @Test
    fun phoneNumberInResultMessageIsClickable() {
        var called: String? = null
        compose.setContent {
            AppTheme {
                ResultScreenCell(
                    type = ResultType.Success,
                    title = "Заявка принята",
                    description = MessageWithPhoneNumber("Звоните 8 800 250-08-90") { called = it },
                    closeButton = ResultScreenButtonData("На главную") {},
                )
            }
        }
        compose.onNodeWithText("Заявка принята").assertExists()
        // The click lands on the whole text node, yet the callback receives only the phone part of
        // it.
        compose.onNodeWithText("Звоните 8 800 250-08-90").performClick()
        compose.runOnIdle { assertEquals("8 800 250-08-90", called) }
    }
}
