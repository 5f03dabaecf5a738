/*
 * Registers the requisites dependencies in Koin: repositories built over MainAPI, an interactor
 * that combines the repository with the cached-account DAO and organization storage, and a
 * per-account view model. Every binding is a factory, so each lookup builds new instances. The
 * view model's QR interactor is built inline rather than resolved, which binds it to the account
 * number passed by the caller and to the organization id current at creation.
 */
package ru.calrerel.dbosme.di.requisites

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.requisites.RequisitesInteractor
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.requisites.api.data.IExportRequisitesRepository
import ru.calrerel.dbosme.requisites.api.data.IRequisitesRepository
import ru.calrerel.dbosme.requisites.api.model.RequisitesScreenType
import ru.calrerel.dbosme.requisites.data.ExportRequisitesRepository
import ru.calrerel.dbosme.requisites.data.RequisitesRepository
import ru.calrerel.dbosme.requisites.domain.RequisitesQrInteractor
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesAccountViewModel
import ru.calrerel.dbosme.scanning.QrHelper

val requisitesModule: Module = module {
    factory<IRequisitesRepository> { RequisitesRepository(get<MainAPI>()) }
    factory<IRequisitesInteractor> {
        val storage = get<OrganizationStorage>()
        // The account cache DAO is taken from the MainDataBase instance, so the database must be
        // registered elsewhere in the graph.
        RequisitesInteractor(get<IRequisitesRepository>(), get<MainDataBase>().accountCacheDao, storage)
    }
    factory<IExportRequisitesRepository> { ExportRequisitesRepository(get<MainAPI>()) }

    // Callers pass the account number, screen type and currency, in that order, through
    // parametersOf. The organizationId is read once at creation, so a later change in storage does
    // not reach an existing view model.
    factory { (accountNumber: String, screenType: RequisitesScreenType, currencyCode: CurrencyCode) ->
        val organizationId = get<OrganizationStorage>().organizationId
        RequisitesAccountViewModel(
            screenType = screenType,
            currency = currencyCode,
            qrHelper = QrHelper(),
            interactor = RequisitesQrInteractor(
                requisitesRepository = get<IRequisitesRepository>(),
                exportRepository = get<IExportRequisitesRepository>(),
                orgId = organizationId,
                accountNumber = accountNumber,
            ),
            downloadFileInteractor = get<IDownloadFileInteractor> { parametersOf(false) },
            get<IAnalyticsSender>()
        )
    }
}
