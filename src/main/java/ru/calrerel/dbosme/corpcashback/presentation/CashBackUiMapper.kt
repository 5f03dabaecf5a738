/*
 * Turns the domain info text into screen state. The status comes from the constructor, so one
 * mapper instance gives every result the same status.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText
import ru.calrerel.dbosme.framework.utils.UrlType

internal class CashBackUiMapper(private val cashBackStatus: CashBackStatus) : ICashBackUiMapper {

    override fun mapTopUiModel(model: InfoText): CashBackInfoUi {
        return CashBackInfoUi(
            cashBackStatus = cashBackStatus,
            title = model.title,
            url = model.url,
            urlType = UrlType.getUrlType(model.urlType),
            infoText = model.infoText.map { infoTextItem ->
                InfoTextItemUi(
                    infoTextItem.title,
                    infoTextItem.descr,
                    infoTextItem.picLink,
                    null,
                )
            }
        )
    }

}
