/*
 * Registers Koin factories for the bank file list screen. Each view model request takes the list
 * identifier as a parameter and uses it as the account number, and its interactor is resolved
 * through IBankFileListInteractor, so every resolution builds new instances.
 */
package ru.calrerel.dbosme.di.bankfile

import ru.calrerel.dbosme.bankfile.common.presentation.BankFileCardMapper
import ru.calrerel.dbosme.bankfile.list.domain.BankFileListInteractor
import ru.calrerel.dbosme.bankfile.list.domain.IBankFileListInteractor
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import org.koin.dsl.module

/**
 * Модуль для создания и регистрации зависимостей списка банковских файлов
 */
val bankFileListModule = module {

    // Предоставит модель представления списка банковских файлов
    factory { (listId: String) ->
        BankFileListViewModel(
            accountNumber = listId,
            bankFileListInteractor = get(),
            mapper = BankFileCardMapper(context = get()),
            analyticsSender = get()
        )
    }

    // Предоставляет интерактор списка банковских файлов
    factory<IBankFileListInteractor> {
        val api = get<MainAPI>()
        val storage = get<OrganizationStorage>()
        // The organization identifier is read once, when this factory runs, so each new interactor
        // keeps the organization stored at that moment.
        BankFileListInteractor(storage.organizationId, api)
    }
}
