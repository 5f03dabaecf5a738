/*
 * Declares the domain entry point that loads InfoText by suspending.
 */
package ru.calrerel.dbosme.corpcashback.api.domain

import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText

interface ICorpCashbackInteractor {

    suspend fun getInfoText(): InfoText
}
