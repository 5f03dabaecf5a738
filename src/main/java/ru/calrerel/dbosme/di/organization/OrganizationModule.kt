/*
 * Koin module for organization selection: one shared OrganizationStorage built from the Context, a
 * dialog binding, and a factory for the organizations ViewModel.
 */
package ru.calrerel.dbosme.di.organization

import android.content.Context
import org.koin.dsl.module
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationsDialog
import ru.calrerel.dbosme.organizations.presentation.OrganizationsDialog
import ru.calrerel.dbosme.organizations.presentation.OrganizationsViewModel

val organizationStorageModule = module {
    // Because this is a single, every consumer shares the same storage instance.
    single { OrganizationStorage(get<Context>()) }

    // OrganizationsDialog is an object, so this factory returns the same instance every time.
    factory<IOrganizationsDialog> { OrganizationsDialog }

    factory {
        // The IChat binding must also implement IChatClearer, or the cast throws when the
        // ViewModel is created.
        OrganizationsViewModel(
            organizationsInteractor = get(),
            accountsInteractor = get(),
            chatClearer = get<IChat>() as IChatClearer,
            organizationStorage = get(),
            userInfoStorage = get(),
        )
    }
}
