package ru.calrerel.dbosme.chat.api.domain

import android.app.Application

import androidx.lifecycle.LiveData

import ru.calrerel.dbosme.chat.api.data.model.ChatInfo

interface IChat {
    val unreadMessagesLiveData: LiveData<Int>
    /**
     * Reports its Boolean result and closing through callbacks rather than a return value.
     */
    fun initChat(
        chatInfo: ChatInfo,
        onResult: (Boolean) -> Unit,
        onClose: () -> Unit
    )

    fun initThreeTen(application: Application)
}
