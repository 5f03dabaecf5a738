/*
 * Boolean callback that reports, each time it is called, whether the given lazy list state is at
 * its end.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.functions.Function0
import ru.calrerel.dbosme.framework.compose.extensions.isEndOfList

internal class BillListFragmentEndOfListAction(private val listState: LazyListState) : Function0<Boolean> {
    override fun invoke(): Boolean = listState.isEndOfList()
}
