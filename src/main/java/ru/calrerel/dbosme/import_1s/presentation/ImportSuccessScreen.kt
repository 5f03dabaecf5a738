/*
 * Builds the result screen shown after a batch import of operations by filling the slots of
 * BaseOperationResultScreen from one ImportResultModel. The header shows a success icon, a count
 * summary and the total amount in rubles. The footer lists failed operations first and then
 * successful ones, each row showing amount, payee and any error text. A close button, a view-based
 * widget hosted through AndroidView, forms the bottom overlay. The composables share no state and
 * only pass the model and the close callback downward.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.import_1s.data.model.ImportResultModel
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper
import ru.calrerel.dbosme.operationresult.presentation.compose.BaseOperationResultScreen
import ru.calrerel.dbosme.operationresult.presentation.compose.HeaderTop

@Composable
fun ImportSuccessScreen(
    model: ImportResultModel,
    closeEvent: () -> Unit
) {
    // Arguments are positional: the header, footer and bottom overlay lambdas, then a Dp picked
    // from the batch status. A Fail status gives 152.dp and every other listed status gives 92.dp.
    // Because the when is used as an expression, Kotlin requires it to be exhaustive, so any new
    // DocumentSentStatus subtype needs a branch here before this compiles.
    BaseOperationResultScreen(
        {
            MultipleOperationsHeader(model)
        },
        {
            MultipleOperationsFooter(model)
        },
        {
            MultipleOperationsBottomOverlay(closeEvent)
        },
        when (model.sentStatus) {
            DocumentSentStatus.PartlySuccess,
            is DocumentSentStatus.FailWithoutRepeat,
            is DocumentSentStatus.InProgress,
            DocumentSentStatus.Success -> 92.dp
            is DocumentSentStatus.Fail -> 152.dp
        }
    )
}

@Composable
private fun MultipleOperationsHeader(model: ImportResultModel) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral700)
            .fillMaxWidth()
            .padding(top = 72.dp)
    ) {
        // Arguments are passed in this order: the icon, the description, the amount line, an empty
        // string, null and the modifier. The description fills its placeholders in order with
        // list.size and then sentElementsCount, so a list of 10 with 7 sent supplies 10 and 7. The
        // amount is formatted by DigitsUtil and given a space and the ruble symbol.
        HeaderTop(
            ru.calrerel.dbosme.operationresult.R.drawable.ic_success_round,
            stringResource(
                ru.calrerel.dbosme.import_1s.R.string.import_1s_import_result_description,
                model.list.size,
                model.sentElementsCount
            ),
            DigitsUtil.formatMoney(model.totalAmount) + " ${CurrencyCode.RUBLE.symbol}",
            emptyString(),
            null,
            Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun MultipleOperationsFooter(model: ImportResultModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
    ) {
        // Failures are drawn before successes. Section titles with icons appear only when the
        // overall status is PartlySuccess, so for any other status the rows follow each other with
        // no titles.
        if (model.failList.isNotEmpty()) {
            if (model.sentStatus == DocumentSentStatus.PartlySuccess) {
                // The first section gets 16.dp of top padding and the second gets 24.dp. When both
                // appear, this extra space separates the success block from the failure rows above
                // it.
                OperationListHeader(16.dp, ru.calrerel.dbosme.import_1s.R.string.import_1s_import_fail_list_title, ru.calrerel.dbosme.import_1s.R.drawable.ic_warning_small)
            }
            // isLast is true only for the final index, so the divider is left out under the last
            // row of each list. With three failures, dividers appear under indices 0 and 1 only.
            model.failList.forEachIndexed { index, element ->
                OperationListElement(element, isLast = model.failList.lastIndex == index)
            }
        }
        if (model.successList.isNotEmpty()) {
            if (model.sentStatus == DocumentSentStatus.PartlySuccess) {
                OperationListHeader(24.dp, ru.calrerel.dbosme.import_1s.R.string.import_1s_import_success_list_title, ru.calrerel.dbosme.operationresult.R.drawable.ic_success_small_round)
            }
            model.successList.forEachIndexed { index, element ->
                OperationListElement(element, isLast = model.successList.lastIndex == index)
            }
        }
    }
}

/**
 * Draws one operation row: the amount and payee on the left, and an error line below them when
 * that operation failed. The divider is drawn in the same Box rather than after it, so it adds no
 * height to the row.
 */
@Composable
private fun OperationListElement(
    wrapper: ResultWrapper<OperationInfo.MultipleOperationInfo>,
    modifier: Modifier = Modifier,
    isLast: Boolean = false
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) lets this column take the row's free width, so a long payee name
                // wraps inside it.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = DigitsUtil.formatMoney(wrapper.operationInfo.amount) + " ${CurrencyCode.RUBLE.symbol}",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                    Text(
                        text = wrapper.operationInfo.payeeName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }
            val status = wrapper.sentStatus
            // Only a Fail status shows error text. A null message falls back to the general
            // multiple-operation error string.
            if (status is DocumentSentStatus.Fail) {
                Text(
                    text = status.message ?: stringResource(ru.calrerel.dbosme.operationresult.R.string.operation_result_multiple_general_error),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = MaterialTheme.colors.colorOrange100,
                    style = MaterialTheme.typography.text_S_12_Regular
                )
            }
        }
        if (!isLast) {
            // Aligned to BottomCenter inside the Box, the divider sits over the bottom edge of the
            // row's vertical padding. It stays within the Box's 20.dp horizontal inset.
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.colors.colorNeutral600
            )
        }
    }
}

@Composable
private fun OperationListHeader(topPadding: Dp, titleResId: Int, iconResId: Int) {
    // The two padding calls stack: 16 or 24.dp on top and 12.dp at the bottom, then 20.dp on each
    // side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, bottom = 12.dp)
            .padding(horizontal = 20.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(titleResId),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold
            )
            // The icon follows the title with a 4.dp gap. It has a null contentDescription, so
            // accessibility services skip it.
            Image(painter = painterResource(iconResId), contentDescription = null, modifier = Modifier.padding(start = 4.dp))
        }
    }
}

/**
 * Hosts the view-based ButtonCell2 inside Compose as a full-width secondary button labelled with
 * the framework close string. Its view data is bound inside the factory, which AndroidView runs
 * when it creates the view.
 */
@Composable
fun MultipleOperationsBottomOverlay(closeEvent: () -> Unit) {
    // Tapping the button reaches closeEvent through this clickListener.
    val model = ButtonCell2ViewData(
        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(stringResource(R.string.framework_close)),
        type = ButtonCell2ViewData.ButtonType.SECONDARY,
        clickListener = { closeEvent() }
    )
    // The button reacts through its view data, so no separate view listener is set
    val onClick: (() -> Unit)? = null
    val performSingleClick = true
    AndroidView(
        factory = { context ->
            ButtonCell2(context)
                .apply {
                    bindData(model)
                    if (onClick != null) {
                        if (performSingleClick) {
                            setOnClickListener {
                                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                                onClick()
                            }
                        } else {
                            setOnClickListener {
                                onClick()
                            }
                        }
                    }
                }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
    )
}
