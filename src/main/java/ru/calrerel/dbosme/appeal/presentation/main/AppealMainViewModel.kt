package ru.calrerel.dbosme.appeal.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor

/** Letters host: keeps the count of unread letters shown on the inbox tab. */
internal class AppealMainViewModel(private val interactor: IAppealInteractor) : ViewModel() {

    private val mutableUnreadCount = MutableLiveData<Int>()
    val unreadCount: LiveData<Int> = mutableUnreadCount

    fun loadUnreadCount() {
        viewModelScope.launch {
            runCatching { interactor.getNewMailCount()?.toIntOrNull() }.getOrNull()?.let { mutableUnreadCount.value = it }
        }
    }

    fun onUnreadCountReceived(count: Int) {
        mutableUnreadCount.value = count
    }
}
