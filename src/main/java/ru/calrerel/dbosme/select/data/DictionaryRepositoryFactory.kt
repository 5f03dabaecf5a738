/*
 * Picks a DictionaryRepository for a SelectableType, pairing each catalog with its own mapper and
 * giving every repository the same DictionaryApi. The factory holds only an Android Context, which
 * it passes to the income-code mapper. The organization storage is given per call and reaches only
 * the tax-status repository.
 */
package ru.calrerel.dbosme.select.data

import android.content.Context

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.data.bank_code.BankCodeDictionaryMapper
import ru.calrerel.dbosme.select.data.bank_code.BankCodeDictionaryRepository
import ru.calrerel.dbosme.select.data.basis_code.BasisCodeDictionaryMapper
import ru.calrerel.dbosme.select.data.basis_code.BasisCodeDictionaryRepository
import ru.calrerel.dbosme.select.data.bcc.BccDictionaryMapper
import ru.calrerel.dbosme.select.data.bcc.BccDictionaryRepository
import ru.calrerel.dbosme.select.data.code_income.CodeIncomeMapper
import ru.calrerel.dbosme.select.data.code_income.CodeIncomeRepository
import ru.calrerel.dbosme.select.data.find_receiver.FindByInnBillMapper
import ru.calrerel.dbosme.select.data.find_receiver.FindByInnMapper
import ru.calrerel.dbosme.select.data.find_receiver.FindByInnRepository
import ru.calrerel.dbosme.select.data.priority.PriorityDictionaryMapper
import ru.calrerel.dbosme.select.data.priority.PriorityDictionaryRepository
import ru.calrerel.dbosme.select.data.tax_status.TaxStatusDictionaryMapper
import ru.calrerel.dbosme.select.data.tax_status.TaxStatusDictionaryRepository

class DictionaryRepositoryFactory(
    val context: Context
) {
    /**
     * Builds new repository and mapper objects on each call with no caching, so two calls with one
     * type return two separate instances. Any type without its own branch falls to else and gets
     * CodeIncomeRepository. Those types are ACCOUNT and DICTIONARY_INCOME_CODE.
     */
    fun getInstance(
        selectableType: SelectableType,
        api: DictionaryApi,
        organizationStorage: OrganizationStorage
    ): DictionaryRepository =
        when (selectableType) {
            SelectableType.DICTIONARY_BANK_CODE ->
                BankCodeDictionaryRepository(api, BankCodeDictionaryMapper())
            SelectableType.DICTIONARY_BASIS ->
                BasisCodeDictionaryRepository(api, BasisCodeDictionaryMapper())
            SelectableType.DICTIONARY_BCC ->
                BccDictionaryRepository(api, BccDictionaryMapper())
            SelectableType.DICTIONARY_PRIORITY ->
                PriorityDictionaryRepository(api, PriorityDictionaryMapper())
            // This is the only branch that uses organizationStorage; every other type ignores that
            // argument.
            SelectableType.DICTIONARY_TAX_STATUS ->
                TaxStatusDictionaryRepository(
                    api,
                    TaxStatusDictionaryMapper(),
                    organizationStorage
                )
            // DICTIONARY_INN and DICTIONARY_INN_BILL both yield FindByInnRepository and differ
            // only in the mapper: FindByInnMapper here and FindByInnBillMapper below.
            SelectableType.DICTIONARY_INN ->
                FindByInnRepository(api, FindByInnMapper())
            SelectableType.DICTIONARY_INN_BILL ->
                FindByInnRepository(api, FindByInnBillMapper())
            else ->
                CodeIncomeRepository(api, CodeIncomeMapper(context))
        }
}
