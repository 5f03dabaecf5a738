package ru.calrerel.dbosme.operationresult

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultEvent
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultMapper.mapAmountToTitle
import ru.calrerel.dbosme.operationresult.presentation.compose.SingleOperationBottomOverlay

/** operation-result: the amount a result screen shows after documents were sent, by how the sending went. */
@RunWith(RobolectricTestRunner::class)
class OperationResultTest {

    @get:Rule
    val compose = createComposeRule()

    private fun rub(amount: Int) = "${DigitsUtil.formatMoney(BigDecimal(amount))} ₽"

    private val batch = listOf(
        ResultWrapper(DocumentSentStatus.Success, OperationInfo.MultipleOperationInfo("1", "ООО Поставщик", BigDecimal(100))),
        ResultWrapper(DocumentSentStatus.Fail("нет средств"), OperationInfo.MultipleOperationInfo("2", "ООО Поставщик", BigDecimal(50)))
    )

    @Test
    fun aPartlySentBatchShowsTheSentPartAsWithdrawn() {
        val result = OperationResultModel.MultipleOperationResult(DocumentSentStatus.PartlySuccess, batch)

        assertEquals("-${rub(100)}", DocumentSentStatus.PartlySuccess.mapAmountToTitle(result))
        assertEquals(rub(50), DocumentSentStatus.Fail(null).mapAmountToTitle(result))
        assertEquals("-${rub(150)}", DocumentSentStatus.InProgress("group-1").mapAmountToTitle(result))
    }

    @Test
    fun aSingleDocumentIsSignedOnlyWhenSent() {
        assertEquals("-${rub(100)}", DocumentSentStatus.Success.mapAmountToTitle(BigDecimal(100)))
        assertEquals(rub(100), DocumentSentStatus.Fail("нет средств").mapAmountToTitle(BigDecimal(100)))
    }

    @Test
    fun aSentDocumentsResultClosesOnItsButton() {
        val events = mutableListOf<OperationResultEvent>()
        compose.setContent { SingleOperationBottomOverlay(DocumentSentStatus.Success, { events += it }) }
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.result_close_text)).performClick()
        assertEquals(listOf(OperationResultEvent.OnCloseButtonClicked), events)
    }
}
