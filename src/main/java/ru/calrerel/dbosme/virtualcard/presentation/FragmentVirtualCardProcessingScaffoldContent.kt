/*
 * Lays out the body of the virtual card processing screen inside a scaffold. The body shows a card
 * parameters section (card type, payment system, account box), a terms section for the selected
 * payment system with an info icon, then the issue time and full name, with a bottom block below.
 * All values come from the view state passed in, and the chosen payment system and account are
 * picked by index fields of that state. Taps only call the view model (payment-system dialog, info
 * PDF), so any change comes back as new state and recomposes this content.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.virtualcard.R
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel

/**
 * Renders only the state passed at construction; the scroll position lives in the caller's
 * ScrollState, so it is kept when a new instance is built for a new state.
 */
internal class FragmentVirtualCardProcessingScaffoldContent(
    private val state: VirtualCardProcessingViewModel.ProcessingViewState,
    private val contentScrollState: ScrollState,
    private val processing: FragmentVirtualCardProcessing,
) {
    @Composable
    fun invoke(paddingValues: PaddingValues) {
        val data = state.data
        // More than one payment system turns on the dropdown arrow and the dialog; with exactly
        // one system the row shows no icon and taps on it do nothing.
        val isPaySysMultiple = state.data.cardSystems.size > 1
        // selectedCardSystemIndex must be a valid index into cardSystems, otherwise an
        // index-out-of-bounds exception is thrown here; e.g. index 1 with two systems picks the
        // second, whose title, conditions and issue time fill the rows below.
        val cardSystem = data.cardSystems[state.selectedCardSystemIndex]
        // The 20 dp side padding applies to both the scrolled content and the bottom block.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
        ) {
            // weight(1f) gives this column all height left over after the bottom block, so long
            // content scrolls inside it instead of pushing the bottom block off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(contentScrollState)
            ) {
                // Параметры карты заголовок
                Text(
                    modifier = Modifier
                        .padding(top = 28.dp),
                    text = processing.getString(R.string.virtual_card_processing_card_params),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Bold
                )

                // Ячейка   Карта
                processing.FieldCell(
                    title = processing.getString(R.string.virtual_card_processing_card),
                    value = data.cardTypeName,
                )

                // Ячейка   Платежная система
                RowCellItem(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 0.dp),
                    value = cardSystem.cardSystemTitle,
                    title = processing.getString(R.string.virtual_card_processing_payment_system),
                    endIcon = if (isPaySysMultiple) ru.calrerel.dbosme.framework.R.drawable.ic_arrow_down_24dp else null,
                    paddingValues = PaddingValues(top = 18.dp),
                    onClick = {
                        if (isPaySysMultiple) {
                            processing.viewModel.showPaySysDialog()
                        }
                    },
                    endIconColorValue = MaterialTheme.colors.colorNeutral400
                )

                // Блок счет
                processing.AccountBox(
                    data = data,
                    selectedAccountIndex = state.selectedAccountIndex
                )

                // The terms block shows conditionDesc of the selected payment system, so it
                // changes when another system is picked.
                Text(
                    modifier = Modifier.padding(top = 28.dp),
                    text = processing.getString(R.string.virtual_card_processing_terms),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Bold
                )

                // Блок Условия
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the text column shrink, so long condition text wraps and the
                    // info icon stays at the right edge after the 28 dp spacer.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = processing.getString(R.string.virtual_card_processing_service),
                            color = MaterialTheme.colors.colorNeutral300,
                            style = MaterialTheme.typography.text_M_14_Regular
                        )
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = cardSystem.conditionDesc,
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.text_L_17_Regular
                        )
                    }
                    Spacer(modifier = Modifier.width(28.dp))
                    // Decorative icon with no content description; tapping it asks the view model
                    // to show the info PDF.
                    Image(
                        painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_info_grey),
                        contentDescription = null,
                        // Click without ripple: no indication on the remembered interaction source
                        modifier = Modifier.composed {
                            // composed gives the remember call a composition scope, so the
                            // interaction source is kept across recompositions for each place this
                            // modifier is used.
                            val interactionSource = remember { MutableInteractionSource() }
                            clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = {
                                    processing.viewModel.showInfoPdf()
                                },
                            )
                        }
                    )
                }

                // Ячейка   Срок получения карты
                processing.FieldCell(
                    title = processing.getString(R.string.virtual_card_processing_issue_time),
                    value = cardSystem.issueTime,
                )

                // Ячейка  ФИО
                processing.FieldCell(
                    title = processing.getString(R.string.virtual_card_processing_fio),
                    value = data.fio,
                )
            }

            // Placed outside the scrolling column, so it stays in view whatever the scroll
            // position.
            processing.BottomBlock()
        }
    }
}
