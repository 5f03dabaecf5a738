/*
 * Maps an InfoText domain model to the CashBackInfoUi screen model.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText

interface ICashBackUiMapper {
    fun mapTopUiModel(model: InfoText): CashBackInfoUi
}
