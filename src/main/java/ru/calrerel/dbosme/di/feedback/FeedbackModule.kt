/*
 * Koin module that builds the feedback view model by hand, wiring a new FeedbackInteractor from
 * the main API, the requisites repository, the main database's account cache DAO and the user and
 * organization storages, plus the analytics sender.
 */
package ru.calrerel.dbosme.di.feedback

import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.feedback.domain.FeedbackInteractor
import ru.calrerel.dbosme.feedback.presentation.FeedbackViewModel
import ru.calrerel.dbosme.requisites.api.data.IRequisitesRepository

val feedbackModule = module {
    // A factory, so every resolution creates a new view model with its own interactor instance.
    factory {
        FeedbackViewModel(
            FeedbackInteractor(
                api = get<MainAPI>(),
                requisitesRepository = get<IRequisitesRepository>(),
                accountCacheDao = get<MainDataBase>().accountCacheDao,
                userInfoStorage = get<UserInfoStorage>(),
                organizationStorage = get<OrganizationStorage>()
            ),
            analyticsSender = get<IAnalyticsSender>()
        )
    }
}
