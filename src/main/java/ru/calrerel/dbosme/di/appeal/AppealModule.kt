/*
 * Koin module that wires the appeal, dialog and roles screens. Every definition is a factory, so
 * each resolution builds a fresh object graph. Most view model factories build their own
 * AppealsRepository, OrganizationStorage and AppealInteractor inline instead of resolving shared
 * instances. Runtime values such as ids, fragments and file descriptors arrive through
 * parametersOf at the call site and are taken in declaration order. Network interfaces are served
 * by the MainAPI definition, except in the dialog screen, which builds a separate MainAPI on a
 * download client.
 */
package ru.calrerel.dbosme.di.appeal

import androidx.fragment.app.Fragment
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.appeal.api.data.AddInfo
import ru.calrerel.dbosme.appeal.api.data.AppealApi
import ru.calrerel.dbosme.appeal.api.data.IRolesRepository
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.domain.IRolesInteractor
import ru.calrerel.dbosme.appeal.api.domain.TemporalFileCreator
import ru.calrerel.dbosme.appeal.data.AppealsRepository
import ru.calrerel.dbosme.appeal.data.DialogMessageRepository
import ru.calrerel.dbosme.appeal.data.RolesApi
import ru.calrerel.dbosme.appeal.data.RolesRepository
import ru.calrerel.dbosme.appeal.domain.AppealInteractor
import ru.calrerel.dbosme.appeal.domain.DialogInteractor
import ru.calrerel.dbosme.appeal.domain.RolesInteractor
import ru.calrerel.dbosme.appeal.navigation.IAppealNavigator
import ru.calrerel.dbosme.appeal.navigation.IAppealSendResultNavigator
import ru.calrerel.dbosme.appeal.navigation.IDialogsNavigator
import ru.calrerel.dbosme.appeal.navigation.IRolesNavigator
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesAddViewModel
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesApplicationViewModel
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachDocumentModelCreator
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachViewModel
import ru.calrerel.dbosme.appeal.presentation.dialogs.DialogViewModel
import ru.calrerel.dbosme.appeal.presentation.dialogs.DialogsViewModel
import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.DialogSmsViewModel
import ru.calrerel.dbosme.appeal.presentation.inbox_list.AppealInboxViewModel
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainViewModel
import ru.calrerel.dbosme.appeal.presentation.message.MessageViewModel
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealSendResultFragment
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentMapper
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentViewModel
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentViewModelLegacy
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.FileSaver
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.FileInformationUtil
import ru.calrerel.dbosme.navigation.appeal.AppealNavigator
import ru.calrerel.dbosme.navigation.appeal.AppealSendResultNavigator
import ru.calrerel.dbosme.navigation.appeal.DialogsNavigator
import ru.calrerel.dbosme.navigation.roles.RolesNavigator
import ru.calrerel.dbosme.smsconfirm.domain.DialogSaveInteractor

/**
 * Because only factory is used, nothing here is cached, so two screens never share a repository,
 * storage or interactor instance created by this module.
 */
val appealModule = module {
    // AppealApi is resolved through the MainAPI definition, which implements it.
    factory<AppealApi> { get<MainAPI>() }
    // This only type-checks because MainAPI is a subtype of RolesApi, so one MainAPI definition
    // serves both interfaces.
    factory<RolesApi> { get<MainAPI>() }
    // Callers must supply exactly one String in parametersOf, and it becomes the third constructor
    // argument. The storage object is passed both into the interactor and directly to the view
    // model.
    factory { (firstArgument: String) ->
        val repository = AppealsRepository(get(), get())
        val storage = OrganizationStorage(get())
        AppealNewViewModel(
            get(), AppealInteractor(storage, repository), firstArgument, storage
        )
    }
    factory {
        val repository = AppealsRepository(get(), get())
        val storage = OrganizationStorage(get())
        AppealSentViewModelLegacy(
            get(), AppealInteractor(storage, repository), AppealSentMapper()
        )
    }
    // The two Strings are positional: the first goes to the first constructor slot and the second
    // to the last, so swapping them at the call site silently swaps their meaning.
    factory { (firstArgument: String, secondArgument: String) ->
        AppealAttachViewModel(
            firstArgument,
            get(),
            AppealAttachDocumentModelCreator(
                FileInformationUtil(get()),
                TemporalFileCreator(get())
            ),
            secondArgument
        )
    }
    factory {
        val repository = AppealsRepository(get(), get())
        val storage = OrganizationStorage(get())
        AppealInboxViewModel(AppealInteractor(storage, repository))
    }
    factory {
        val repository = AppealsRepository(get(), get())
        val storage = OrganizationStorage(get())
        AppealSentViewModel(AppealInteractor(storage, repository))
    }
    factory {
        val repository = AppealsRepository(get(), get())
        val storage = OrganizationStorage(get())
        AppealMainViewModel(AppealInteractor(storage, repository))
    }
    factory { (firstArgument: String) ->
        val repository = AppealsRepository(get(), get())
        val storage = OrganizationStorage(get())
        MessageViewModel(
            AppealInteractor(storage, repository), firstArgument, FileInformationUtil(get())
        )
    }
    factory {
        val repository = AppealsRepository(get(), get())
        // Unlike the sibling definitions, storage is resolved from Koin here.
        // userCanSignEverything is evaluated once, so the view model keeps that value for its
        // lifetime.
        val storage: OrganizationStorage = get()
        DialogsViewModel(AppealInteractor(storage, repository), storage.userCanSignEverything())
    }
    // The first String parameter is the fourth constructor argument and the second is the seventh.
    // The same repository backs both DialogInteractor and AppealInteractor.
    factory { (firstArgument: String, secondArgument: String) ->
        val repository = AppealsRepository(get(), get())
        val users: OrganizationStorage = get()
        val fileInformationUtil = FileInformationUtil(get())
        // The qualifier picks a specific OkHttpClient.Builder definition, and parametersOf(false)
        // is forwarded to it. The builder is built once per resolution, so each dialog view model
        // gets its own client.
        val httpClient = get<OkHttpClient.Builder>(named("download.module.name")) {
            parametersOf(false)
        }
        // Separate API instance built on the download HTTP client
        val downloadApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(httpClient.build())
            .baseUrl(System.getProperty("api.bank.example", "https://api.bank.example"))
            .build()
            .create(MainAPI::class.java)
        // organizationId is read at construction and copied into both DialogInteractor and
        // DialogMessageRepository, so later changes in storage are not seen by this instance.
        DialogViewModel(
            DialogInteractor(
                users.organizationId,
                repository,
                DialogMessageRepository(users.organizationId, downloadApi, FileSaver())
            ),
            AppealInteractor(users, repository),
            users.userCanSignEverything(),
            firstArgument,
            get(),
            fileInformationUtil,
            secondArgument,
            get(),
            get(),
        )
    }
    // The presign descriptor is passed in by the caller rather than resolved, and is handed to the
    // view model as appealInfo.
    factory { (presign: AppealAttachFileToPresign) ->
        val storage = OrganizationStorage(get())
        // One DAO reference feeds both DialogSaveInteractor and the view model's cache, so both
        // read and write the same account cache.
        val accountCacheDao = get<MainDataBase>().accountCacheDao
        DialogSmsViewModel(
            organizationId = storage.organizationId,
            appealInfo = presign,
            appealSaveInteractor = DialogSaveInteractor(
                get(),
                accountCacheDao,
                get(),
                TemporalFileCreator(get())
            ),
            cache = accountCacheDao,
            shaConverter = get(),
            resourceProvider = get()
        )
    }
    // The feature toggle is checked once, when the navigator is created, so toggling it later has
    // no effect on an existing navigator.
    factory { (fragment: AppealSendResultFragment) ->
        AppealSendResultNavigator(
            appealSendResultFragment = fragment,
            isDialogsEnabled = get<IFeatureToggleManager>().isFeatureEnabled("android_mail_dialogs"),
        ) as IAppealSendResultNavigator
    }
    // The cast fixes the definition's type to the interface. Callers must request
    // IAppealNavigator, because a lookup by AppealNavigator would not match this definition.
    factory { (fragment: Fragment) ->
        AppealNavigator(
            fragment = fragment,
        ) as IAppealNavigator
    }
    factory { (fragment: Fragment) ->
        DialogsNavigator(
            fragment = fragment,
        ) as IDialogsNavigator
    }
    factory { (fragment: Fragment) ->
        RolesNavigator(
            fragment = fragment,
        ) as IRolesNavigator
    }

    // Registered under IRolesRepository through the cast, which RolesInteractor's get() presumably
    // resolves.
    factory {
        RolesRepository(get()) as IRolesRepository
    }
    factory {
        RolesInteractor(get()) as IRolesInteractor
    }
    // organizationId and userInfo come from a locally constructed storage, while orgStorage is a
    // separately resolved instance passed alongside it.
    factory {
        val storage = OrganizationStorage(get())
        RolesAddViewModel(
            rolesInteractor = get(),
            organizationId = storage.organizationId,
            userInfo = storage.userInfo,
            orgStorage = get()
        )
    }
    // The download interactor's type is inferred from the constructor parameter and resolved with
    // parametersOf(false), matching the parameter used for the download client above.
    factory { (addInfo: AddInfo) ->
        RolesApplicationViewModel(
            addInfo = addInfo,
            downloadFileInteractor = get {
                parametersOf(false)
            },
            fileDocumentCreator = AppealAttachDocumentModelCreator(FileInformationUtil(get()), TemporalFileCreator(get())),
        )
    }
}
