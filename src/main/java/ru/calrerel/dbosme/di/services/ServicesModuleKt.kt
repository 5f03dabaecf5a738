/*
 * Registers the Koin bindings for the payroll and registry screens. Each binding is a factory, so
 * every request builds a new instance. Repositories take the shared MainAPI cast to a narrower API
 * interface, and interactors are built on those repositories. Navigators and view models need
 * arguments passed by the caller through parametersOf when they are resolved. The registry payment
 * view model is assembled by hand from payment-creation helpers that are built inside its factory
 * rather than resolved.
 */
package ru.calrerel.dbosme.di.services

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.appeal.api.domain.TemporalFileCreator
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.FileInformationUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.payroll_project.EmployeePaymentNavigator
import ru.calrerel.dbosme.navigation.payroll_project.PayrollProjectNavigator
import ru.calrerel.dbosme.navigation.payroll_project.RegistryNavigator
import ru.calrerel.dbosme.paymentcreate.domain.CheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.domain.DocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.domain.SavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.ValidationErrorMapper
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.data.DictionaryRepositoryFactory
import ru.calrerel.dbosme.select.domain.DictionaryInteractor
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectRepository
import ru.calrerel.dbosme.services.api.domain.IServicesInteractor
import ru.calrerel.dbosme.services.api.domain.IServicesRepository
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.data.PayrollProjectApi
import ru.calrerel.dbosme.services.data.PayrollProjectRepository
import ru.calrerel.dbosme.services.data.ServicesApi
import ru.calrerel.dbosme.services.data.ServicesRepository
import ru.calrerel.dbosme.services.domain.PayrollProjectInteractor
import ru.calrerel.dbosme.services.domain.ServicesInteractor
import ru.calrerel.dbosme.services.navigation.IEmployeePaymentNavigator
import ru.calrerel.dbosme.services.navigation.IPayrollProjectNavigator
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel
import ru.calrerel.dbosme.services.presentation.employee.EmployeeEditSmsViewModel
import ru.calrerel.dbosme.services.presentation.employee.EmployeePaymentSmsViewModel
import ru.calrerel.dbosme.services.presentation.employee.EmployeePaymentViewModel
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoViewModel
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedListViewModel
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentViewModel
import ru.calrerel.dbosme.services.presentation.registry.sent.RegistrySentInfoViewModel
import ru.calrerel.dbosme.services.presentation.registry.sms.RegistrySmsViewModel

val servicesModule: Module = module {
    factory<IServicesRepository> {
        // The MainAPI instance registered elsewhere must also implement ServicesApi; if it does
        // not, the cast throws ClassCastException when this repository is requested.
        ServicesRepository(get<MainAPI>() as ServicesApi, get())
    }
    factory<IServicesInteractor> {
        // Each get() is resolved by the type of the matching constructor parameter, so reordering
        // or retyping that constructor changes what is injected here.
        ServicesInteractor(get(), get(), get())
    }
    // The Fragment must be passed as the first parametersOf value; the destructured parameter also
    // fixes its expected type. Each request returns a navigator bound to that particular fragment.
    factory<IPayrollProjectNavigator> { (fragment: Fragment) ->
        PayrollProjectNavigator(fragment)
    }
    factory<IEmployeePaymentNavigator> { (fragment: Fragment) ->
        EmployeePaymentNavigator(fragment)
    }
    factory<IRegistryNavigator> { (fragment: Fragment) ->
        RegistryNavigator(fragment)
    }
    factory<IPayrollProjectRepository> {
        // This uses the same cast pattern as the services repository: the single MainAPI object
        // has to implement PayrollProjectApi too.
        PayrollProjectRepository(get<MainAPI>() as PayrollProjectApi, get())
    }
    factory<IPayrollProjectInteractor> {
        PayrollProjectInteractor(get())
    }
    // FileInformationUtil and TemporalFileCreator are constructed inline instead of being
    // resolved, so each view model gets its own pair of helpers.
    factory { (entity: SalaryEntity) ->
        val fileInformationUtil = FileInformationUtil(get())
        val temporalFileCreator = TemporalFileCreator(get())
        PayrollProjectViewModel(entity, get(), fileInformationUtil, temporalFileCreator, get(), get())
    }
    factory { (entity: SalaryEntity) ->
        val fileInformationUtil = FileInformationUtil(get())
        val temporalFileCreator = TemporalFileCreator(get())
        // This has the same inline helper construction as the payroll project view model, but
        // without its last two dependencies.
        RegistriesViewModel(entity, get(), fileInformationUtil, temporalFileCreator)
    }
    // component1() takes the first parameter, and its type is inferred from the view model's
    // second constructor argument rather than declared here.
    factory { params ->
        EmployeePaymentViewModel(get(), params.component1(), get())
    }
    // The caller passes a single String as the first parameter; the other two arguments come from
    // the container.
    factory { (value: String) ->
        EmployeePaymentSmsViewModel(get(), value, get())
    }
    factory { (model: RegistryInfoModel) ->
        RegistryCreatedInfoViewModel(model, get(), get())
    }
    // Two caller-supplied parameters are read by position, so a caller that passes them in a
    // different order breaks resolution or injects swapped values.
    factory { params ->
        RegistryCreatedListViewModel(params.component1(), params.component2(), get())
    }
    factory { (model: RegistryInfoModel) ->
        RegistrySentInfoViewModel(model, get(), get())
    }
    factory { (data: RegistryPreSignData) ->
        RegistrySmsViewModel(data, get(), get())
    }
    // MainAPI is resolved once and shared by every helper built below.
    factory { (data: RegistryPaymentData) ->
        val api = get<MainAPI>()
        // Each dictionary gets its own DictionaryRepositoryFactory and DictionaryInteractor,
        // selected by its SelectableType. This keeps the income-code data apart from the priority
        // data.
        val incomeCodeInteractor = DictionaryInteractor(
            DictionaryRepositoryFactory(get())
                .getInstance(SelectableType.DICTIONARY_INCOME_CODE, api, get())
        )
        val priorityInteractor = DictionaryInteractor(
            DictionaryRepositoryFactory(get())
                .getInstance(SelectableType.DICTIONARY_PRIORITY, api, get())
        )
        // Takes the same api as the dictionaries, plus two container-resolved dependencies.
        val docNumberInteractor = DocNumberInteractor(api, get(), get())
        val validationErrorMapper = ValidationErrorMapper()
        // Resolved once, so the check and save interactors receive the same feature-toggle
        // instance.
        val featureToggleManager = get<IFeatureToggleManager>()
        val checkPaymentInteractor = CheckPaymentInteractor(api, validationErrorMapper, featureToggleManager)
        val savePaymentInteractor = SavePaymentInteractor(api, null, get(), featureToggleManager)
        val accountCacheInteractor = get<IAccountCacheInteractor>()
        val requisitesInteractor = get<IRequisitesInteractor>()
        val organizationStorage = get<OrganizationStorage>()
        val resourceProvider = get<ResourceProvider>()
        // Arguments are positional, so the named locals above must follow the constructor's exact
        // order. For example, organizationStorage is passed fifth and priorityInteractor sixth.
        RegistryPaymentViewModel(
            data,
            accountCacheInteractor,
            checkPaymentInteractor,
            docNumberInteractor,
            incomeCodeInteractor,
            organizationStorage,
            priorityInteractor,
            requisitesInteractor,
            savePaymentInteractor,
            resourceProvider
        )
    }
    // The caller supplies RegistryModifySignData; the remaining two dependencies are resolved by
    // type.
    factory { (data: RegistryModifySignData) ->
        EmployeeEditSmsViewModel(data, get(), get())
    }
}
