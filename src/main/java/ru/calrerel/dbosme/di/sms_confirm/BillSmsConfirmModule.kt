/*
 * Registers the bill SMS confirmation pieces: a repository over MainAPI and organization storage,
 * a navigator built around the fragment the caller passes, and a view model taking the bill
 * presign data as a parameter. The repository and the navigator are factories, so each request
 * makes a new instance. The view model gets the repository from this module and resolves its
 * analytics sender from the container.
 */
package ru.calrerel.dbosme.di.sms_confirm

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.bill.BillSmsConfirmNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.repository.IBillSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.data.bill.repository.BillSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.bill.IBillSmsConfirmNavigator

val billSmsConfirmModule = module {
    factory<IBillSmsConfirmRepository> {
        BillSmsConfirmRepository(
            api = get<MainAPI>(),
            organizationStorage = get()
        )
    }
    factory<IBillSmsConfirmNavigator> { (fragment: BillSmsConfirmFragment) ->
        BillSmsConfirmNavigator(fragment)
    }
    viewModel { (dataToPresign: BillPreSignData) ->
        BillSmsConfirmViewModel(
            preSignData = dataToPresign,
            repository = get(),
            analyticsSender = get()
        )
    }
}
