/*
 * Builds the items of the documents list inside a lazy list. Outside draft mode, operations are
 * grouped by date, and each group gets a sticky header showing the date and the group's summed
 * amount, followed by one row per operation. Drafts are listed flat, without headers. After the
 * rows it may add a loading row, asks for the next page when the first visible item is near the
 * end, and may add the send block last.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

@OptIn(ExperimentalFoundationApi::class)
private class DocsListContent(
    private val isDraft: Boolean,
    private val state: DocumentsViewModel.ViewState,
    private val listState: LazyListState,
    private val onInteract: (DocumentsViewModel.Interaction) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        when {
            !isDraft -> {
                // groupBy keeps dates in first-seen order and keeps list order within each group.
                // Equal dates that are not adjacent in the list still merge under one header.
                val grouped = state.operations.groupBy {
                    it.date
                }

                for ((date, operations) in grouped) {
                    p1.stickyHeader {
                        Row(
                            modifier = Modifier
                                .background(MaterialTheme.colors.colorNeutral800)
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = date,
                                color = MaterialTheme.colors.textLightPrimary,
                                style = MaterialTheme.typography.text_L_17_Medium
                            )

                            // The header uses the first operation's currency alone, and the ruble
                            // code only if that chain yields null. Other operations' currencies
                            // are not compared.
                            val currency =
                                operations.firstOrNull()?.currency ?: CurrencyCode.RUBLE.code
                            // Sums sumOrigin over the group, counting null as zero; for example,
                            // 100.50, null and 20 give 120.50.
                            val sumInCurrency = operations.fold(BigDecimal(0)) { acc, element ->
                                acc.add(element.sumOrigin ?: BigDecimal.ZERO)
                            }
                            val formattedSum =
                                CurrencyUtils.combineWithCurrency(currency, sumInCurrency)

                            Text(
                                text = formattedSum,
                                color = MaterialTheme.colors.colorNeutral300,
                                style = MaterialTheme.typography.text_M_14_Regular
                            )
                        }
                    }
                    // Rows index into this group's own list, so each group's rows directly follow
                    // its header.
                    p1.items(operations.count()) {
                        DocRow(
                            document = operations[it],
                            isDraft = isDraft,
                            onInteract = onInteract
                        )
                    }
                }
            }
            else -> {
                // Draft mode has no headers, so rows index straight into the full operations list.
                p1.items(state.operations.count()) {
                    DocRow(
                        document = state.operations[it],
                        isDraft = isDraft,
                        onInteract = onInteract,
                    )
                }
            }
        }
        // The loading row goes after every document row while a page is loading.
        if (state.isLoadingPage()) {
            p1.item {
                LoadingMoreItem()
            }
        }
        // Request the next page once the list is scrolled close to its end
        if (listState.firstVisibleItemIndex >= state.operations.size - 8) {
            // This runs each time the builder runs. With 50 operations it fires once the first
            // visible index reaches 42, and with fewer than 8 operations the threshold is
            // negative, so it always fires.
            onInteract(DocumentsViewModel.Interaction.OnLoadNextPage)
        }

        // When visible, the send block is the final item, placed after any loading row.
        if (state.isSendButtonVisible()) {
            p1.item {
                BottomSendBlock(
                    state = state,
                    onInteract = onInteract
                )
            }
        }
    }

}
