/*
 * Immutable screen state: the cashback status, the title, a link with its resolved type, and the
 * info rows.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.framework.utils.UrlType

data class CashBackInfoUi(
    val cashBackStatus: CashBackStatus,
    val title: String,
    val url: String,
    val urlType: UrlType,
    val infoText: List<InfoTextItemUi>,
)
