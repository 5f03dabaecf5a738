/*
 * Koin module that builds a new BaseResultViewModel on each request and takes the
 * ScreenResultModel as an injection parameter.
 */
package ru.calrerel.dbosme.operationresult.di

import org.koin.dsl.module
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel

val baseResultModule = module {
    factory { (screenResultModel: ScreenResultModel) ->
        BaseResultViewModel(screenResultModel)
    }
}
