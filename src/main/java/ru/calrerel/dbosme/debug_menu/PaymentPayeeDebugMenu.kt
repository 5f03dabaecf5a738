/*
 * Supplies debug actions that prefill the payee form, choosing the action list from the
 * `scriptType` passed at construction. `PAYMENT` selects the company payee samples, `TAX_PAYMENT`
 * selects the budget samples, and any other value, including null, yields no actions. Every action
 * calls `setData`, which writes the INN at once. It then posts the remaining fields and the bank
 * code selection to the main looper to run 250 ms later.
 */
package ru.calrerel.dbosme.debug_menu

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.debug_menu.base.DebugAction
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeFragment

/**
 * `scriptType` is fixed for the menu's lifetime, and the default null produces an empty action
 * list.
 */
class PaymentPayeeDebugMenu(
    val scriptType: ScriptType? = null
) : DebugMenu<PaymentPayeeFragment>() {

    /**
     * `name`, `kpp` and `account` are nullable and passed to `setEditTextValue` as they are. Only
     * `uin` is skipped when null.
     */
    @SuppressLint("VisibleForTests")
    private fun setData(
        fragment: PaymentPayeeFragment,
        inn: String,
        name: String?,
        kpp: String?,
        uin: String? = null,
        account: String?,
        bankCode: String
    ) {
        // The INN is the only field written synchronously; `setData` returns before anything else
        // is applied.
        setEditTextValue(
            fragment,
            R.id.inn_payee,
            inn
        )
        // The delayed block runs on the main thread after the INN write and after any main-thread
        // work queued ahead of it during those 250 ms. This means the later fields are written on
        // top of whatever that work left in them.
        Handler(Looper.getMainLooper()).postDelayed({
            setEditTextValue(
                fragment,
                R.id.name_payee,
                name
            )
            setEditTextValue(
                fragment,
                R.id.kpp_payee,
                kpp
            )
            // Company actions pass null here and leave the UIN field unchanged. Budget actions
            // pass either "0" or a 20-character value.
            uin?.let {
                setEditTextValue(
                    fragment,
                    R.id.uin,
                    it
                )
            }
            setEditTextValue(
                fragment,
                R.id.number_account_payee,
                account
            )
            // The bank code goes through the selection callback as a single string whose parts are
            // separated by "||", not as edit-text input.
            fragment.onValueSelected(SelectionType.BANK_CODE, bankCode)
        }, 250L)
    }

    /**
     * Both budget samples supply a UIN, one as "0" and one as a 20-character value, matching their
     * labels.
     */
    private fun getBudgetPaymentActions(): List<DebugAction<PaymentPayeeFragment>> = listOf(
        DebugAction("Платеж в бюджет (обычный)") { fragment ->
            setData(
                fragment,
                "5050000012",
                "МЕЖРАЙОННАЯ ИФНС РОССИИ № 16 ПО МОСКОВСКОЙ ОБЛАСТИ",
                "505001001",
                "0",
                "03100643000000018500",
                "017003983||УФК по Тульской области||40102810445370000059"
            )
        },
        DebugAction("Платеж в бюджет (УИН 20 символов)") { fragment ->
            setData(
                fragment,
                "7703204586",
                "УСД В Г. МОСКВЕ",
                "770401001",
                "18203702140083959124",
                "03212643000000017300",
                "004525988||УФК ПО Г. МОСКВЕ||40102810545370000003"
            )
        }
    )

    /**
     * The last two samples share name, KPP, account and bank code and differ only in the INN.
     */
    private fun getCompanyPaymentActions(): List<DebugAction<PaymentPayeeFragment>> = listOf(
        DebugAction("Платеж по реквизитам  ИП") { fragment ->
            setData(
                fragment,
                "263509764103",
                "ПЕТРОВА ОЛЬГА ИВАНОВНА ИП",
                "0",
                null,
                "40802810000000009883",
                "044525232||ПАО \"ПРИМЕР\"||30101810600000000232"
            )
        },
        DebugAction("Платеж по реквизитам ООО") { fragment ->
            setData(
                fragment,
                "7704217370",
                "ООО «ИНТЕРНЕТ РЕШЕНИЯ»",
                "997750001",
                null,
                "40702810100002400756",
                "044525700||АО \"РАЙФФАЙЗЕНБАНК\"||30101810200000000700"
            )
        },
        DebugAction("Платеж по реквизитам ЖКХ (без даты)") { fragment ->
            setData(
                fragment,
                "1646026213",
                "ТОВАРИЩЕСТВО СОБСТВЕННИКОВ ЖИЛЬЯ \"РОМАШКА\"",
                "164601001",
                null,
                "40703810362000001426",
                "049205603||ОТДЕЛЕНИЕ \"БАНК ТАТАРСТАН\" N8610 ПАО СБЕРБАНК||30101810600000000603"
            )
        },
        DebugAction("Платеж по реквизитам ЖКХ (с датой)") { fragment ->
            setData(
                fragment,
                "8606016194",
                "ТОВАРИЩЕСТВО СОБСТВЕННИКОВ ЖИЛЬЯ \"РОМАШКА\"",
                "164601001",
                null,
                "40703810362000001426",
                "049205603||ОТДЕЛЕНИЕ \"БАНК ТАТАРСТАН\" N8610 ПАО СБЕРБАНК||30101810600000000603"
            )
        }
    )

    /**
     * A fresh list is built on each read; the `else` branch covers null as well as every script
     * type other than the two handled.
     */
    override val actions: List<DebugAction<PaymentPayeeFragment>>
        get() = when (scriptType) {
            ScriptType.PAYMENT -> getCompanyPaymentActions()
            ScriptType.TAX_PAYMENT -> getBudgetPaymentActions()
            else -> emptyList()
        }
}
