/*
 * States of the news block; each also implements the matching NewsBlockState interface, so it can
 * be exposed through the news API.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.news.api.presentation.NewsBlockState
import ru.calrerel.dbosme.news.mainscreen.domain.NewsItemWithDate

sealed class NewsViewState : BaseViewState {
    object Idle : NewsViewState(), NewsBlockState.Idle
    object Loading : NewsViewState(), NewsBlockState.Loading
    class Loaded(val list: List<NewsItemWithDate>) : NewsViewState(), NewsBlockState.Loaded {
        /**
         * Mapped once when the state is created, so each Loaded holds ready UI models for its
         * list.
         */
        val uiModelList = list.map { item -> item.toUiModel() }
    }

    class LoadError(override val error: BaseStateViewModel.Error) :
        NewsViewState(),
        NewsBlockState.LoadError
}
