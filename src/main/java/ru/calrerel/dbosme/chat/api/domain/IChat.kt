package ru.calrerel.dbosme.chat.api.domain

import android.app.Application

import androidx.lifecycle.LiveData

import ru.calrerel.dbosme.chat.api.data.model.ChatInfo

interface IChat {
    val unreadMessagesLiveData: LiveData<Int>
    /**
     * Reports the started chat's UI and closing through callbacks rather than a return value.
     */
    fun initChat(
        chatInfo: ChatInfo,
        onResult: (IChatUi) -> Unit,
        onClose: () -> Unit
    )

    fun initThreeTen(application: Application)
}
