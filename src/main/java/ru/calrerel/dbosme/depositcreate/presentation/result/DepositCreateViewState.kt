/*
 * Immutable values the deposit result screen renders; isSuccess also selects its analytics and
 * close argument.
 */
package ru.calrerel.dbosme.depositcreate.presentation.result

import ru.calrerel.dbosme.framework.compose.components.ResultType

class DepositCreateViewState(
    val showRetryButton: Boolean,
    val resultType: ResultType,
    val title: String,
    val subtitle: String,
    val isSuccess: Boolean
)
