/*
 * Sealed set of news block load states: idle, loading, failed with an error, and loaded.
 */
package ru.calrerel.dbosme.news.api.presentation

import ru.calrerel.dbosme.core.data.BaseStateViewModel

sealed interface NewsBlockState {
    interface Idle : NewsBlockState
    interface Loading : NewsBlockState
    interface LoadError : NewsBlockState {
        val error: BaseStateViewModel.Error
    }

    interface Loaded : NewsBlockState
}
