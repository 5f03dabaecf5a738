/*
 * Domain logic for corporate cashback, where the interactor holds a repository and forwards each
 * call to it unchanged.
 */
package ru.calrerel.dbosme.corpcashback.domain

import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackInteractor
import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackRepository
import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText

internal class CorpCashbackInteractor(private val apiRepository: ICorpCashbackRepository) :
    ICorpCashbackInteractor {

    /**
     * No try block, so repository exceptions reach the caller.
     */
    override suspend fun getInfoText(): InfoText = apiRepository.getInfoText()

}
