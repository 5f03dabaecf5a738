/*
 * Registers a Koin factory that assembles a new PaymentPayeeViewModel on every request. Both
 * interactors share one MainAPI taken from the graph. The contractor interactor also gets a second
 * MainAPI from its own Retrofit instance, which has its own client and base URL.
 */
package ru.calrerel.dbosme.di.payment_payee

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.core.storage.FileSaver
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.paymentcreate.presentation.domain.check_account.CheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.domain.contractor.CheckContractorInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentPayeeViewModel

val paymentPayeeModule = module {

    factory {
        // The account interactor keeps only the organization id read here at creation time, while
        // the contractor interactor receives a storage object of its own.
        val storage = OrganizationStorage(context = get())
        val api: MainAPI = get()
        PaymentPayeeViewModel(
            accountInteractor = CheckAccountInteractor(
                organizationId = storage.organizationId,
                paymentAPI = api
            ),
            checkContractorInteractor = CheckContractorInteractor(
                organizationStorage = OrganizationStorage(context = get()),
                checkContractorRetrofitApi = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .client(get<OkHttpClient.Builder>(named("download.module.name")) { parametersOf(false) }.build())
                    .baseUrl(System.getProperty("api.payments.example", "https://api.payments.example"))
                    .build()
                    .create(MainAPI::class.java),
                mainAPI = api,
                fileSaver = FileSaver()
            ),
            featureToggleManager = get()
        )
    }
}
