/*
 * Contract for commission checks over a list of document ids. ComissionInteractor implements it
 * and throws when any listed document fails.
 */
package ru.calrerel.dbosme.documents.api.domain

import ru.calrerel.dbosme.documents.api.data.comission.ComissionResponse
import ru.calrerel.dbosme.documents.api.data.comission.GroupCheckResponse

interface IComissionInteractor {
    suspend fun getCommission(list: List<String>): ComissionResponse
    suspend fun getGroupCommission(list: List<String>): GroupCheckResponse
}
