/*
 * Suspending contract to fetch ChatInfo, with a preload that getChatInfo may consume.
 */
package ru.calrerel.dbosme.chat.api.domain

import ru.calrerel.dbosme.chat.api.data.model.ChatInfo

interface IChatInteractor {

    suspend fun getChatInfo(): ChatInfo

    suspend fun preloadChatInfo()

}
