/*
 * Supplies the TypeAdapterProvider contract with a fixed list that pairs seven domain classes with
 * their type adapters. Currency codes, deposit account types, deposit operation types, deposit
 * transfer operation types, inquiry statuses, offer products and personal offer types are covered.
 * A consumer receives each Java Class together with the adapter named for it.
 */
package ru.calrerel.dbosme.data

import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.data.type_adapters.CurrencyCodeTypeAdapter
import ru.calrerel.dbosme.data.type_adapters.DepositAccountTypeAdapter
import ru.calrerel.dbosme.data.type_adapters.DepositOperationTypeAdapter
import ru.calrerel.dbosme.data.type_adapters.DepositTransferOperationTypeAdapter
import ru.calrerel.dbosme.data.type_adapters.InquiryStatusTypeAdapter
import ru.calrerel.dbosme.data.type_adapters.OfferProductTypeAdapter
import ru.calrerel.dbosme.data.type_adapters.PersonalOfferTypeAdapter
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationType
import ru.calrerel.dbosme.deposit.api.domain.DepositTransferOperationType
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.network.api.TypeAdapterProvider
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

object TypeAdapterProviderImpl : TypeAdapterProvider {
    /**
     * Each call builds a new list. The adapters are only referenced here, never constructed, and
     * each key is a Java Class object.
     */
    override fun get() = listOf(
        CurrencyCode::class.java to CurrencyCodeTypeAdapter,
        DepositAccountType::class.java to DepositAccountTypeAdapter,
        DepositOperationType::class.java to DepositOperationTypeAdapter,
        DepositTransferOperationType::class.java to DepositTransferOperationTypeAdapter,
        InquiryStatus::class.java to InquiryStatusTypeAdapter,
        OfferProduct::class.java to OfferProductTypeAdapter,
        PersonalOfferType::class.java to PersonalOfferTypeAdapter
    )
}
