package ru.calrerel.dbosme.chat.domain

import ru.calrerel.dbosme.chat.api.data.ChatApi
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.domain.IChatInteractor
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.core.storage.OrganizationStorage

class ChatInteractor(
    private val api: ChatApi,
    private val organizationStorage: OrganizationStorage,
    private val controlledRunner: ControlledRunner<ChatInfo>,
) : IChatInteractor {

    /**
     * One entry shared by all instances.
     */
    companion object {
        // Preloaded chat info together with the organization id it was loaded for
        private var chatInfoCache: Pair<ChatInfo, String>? = null

        // Result of the latest request together with the organization id it was made for
        private var lastLoaded: Pair<ChatInfo, String>? = null
    }

    private suspend fun loadChatInfo(orgId: String): ChatInfo {
        var info: ChatInfo
        // A joined request may belong to another organization; load again in that case.
        do {
            info = controlledRunner.joinPreviousOrRun {
                api.getChatInfo(
                    organizationId = orgId
                ).chatInfo.also { lastLoaded = it to orgId }
            }
        } while (lastLoaded?.let { it.first === info && it.second == orgId } != true)
        return info
    }

    override suspend fun getChatInfo(): ChatInfo {
        val orgId = organizationStorage.organizationId
        // A cached entry is used once, and only when its org id matches the current one.
        return chatInfoCache
            ?.takeIf { it.second == orgId }
            ?.let { chatInfoCache = null; it.first }
            ?: loadChatInfo(orgId)
                .also { chatInfoCache = null }
    }

    override suspend fun preloadChatInfo() {
        // Pairing with orgId lets getChatInfo skip the entry after an organization switch.
        organizationStorage.organizationId
            .let { orgId ->
                chatInfoCache = loadChatInfo(orgId) to orgId
            }
    }
}
