/*
 * Wires the appeal SMS confirmation screen: a SHA converter, a view model with a hand-built save
 * interactor, and a navigator chosen by a feature toggle. The view model takes the file data to
 * presign from its caller. It creates OrganizationStorage and TemporalFileCreator directly instead
 * of resolving them. It then passes them, with MainAPI and the account cache DAO, into
 * AppealSaveInteractor. The navigator factory needs the fragment as a parameter.
 */
package ru.calrerel.dbosme.di.sms_confirm

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.domain.TemporalFileCreator
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.navigation.appeal.AppealSmsConfirmNavigator
import ru.calrerel.dbosme.navigation.appeal.DialogsNavigator
import ru.calrerel.dbosme.smsconfirm.domain.AppealSaveInteractor
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.AppealSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.AppealSmsConfirmViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.IAppealSmsConfirmNavigator

val appealSmsConfirmModule = module {

    // A factory, so each resolution builds a new converter from the container's context.
    factory<IShaConverter> {
        ShaConverter(
            context = get()
        )
    }
    // The context parameter is read but not passed on to the view model
    viewModel { (context: Context, dataToPresign: AppealAttachFileToPresign) ->
        val organizationStorage = OrganizationStorage(get())
        // The interactor and the view model both take accountCacheDao from this one database
        // instance.
        val mainDataBase = get<MainDataBase>()
        val temporalFileCreator = TemporalFileCreator(get())
        val mailApi = get<MainAPI>()
        val mailSaver = AppealSaveInteractor(
            mainAPI = mailApi,
            accountCacheDao = mainDataBase.accountCacheDao,
            fileCreator = temporalFileCreator,
            toggleManager = get(),
            organizationStorage = organizationStorage
        )
        // organizationId is read from the locally built storage, while the organizationStorage
        // argument is a separate instance resolved from the container.
        AppealSmsConfirmViewModel(
            organizationId = organizationStorage.organizationId,
            dataToPresign = dataToPresign,
            mailSaver = mailSaver,
            shaConverter = get(),
            featureToggleManager = get(),
            accountDao = mainDataBase.accountCacheDao,
            organizationStorage = get()
        )
    }

    // The toggle is checked on each resolution, so it decides the navigator type for each one
    // created.
    factory<IAppealSmsConfirmNavigator> { (fragment: AppealSmsConfirmFragment) ->
        if (get<IFeatureToggleManager>().isFeatureEnabled("android_mail_dialogs")) {
            DialogsNavigator(fragment)
        } else {
            AppealSmsConfirmNavigator(fragment = fragment)
        }
    }
}
