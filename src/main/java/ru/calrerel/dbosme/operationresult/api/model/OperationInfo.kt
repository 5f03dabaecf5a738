package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag

/**
 * Интерфейс с деталями финансовой операции
 */
sealed interface OperationInfo : Parcelable {
    /**
     * All subtypes, including MultipleOperationInfo, carry this id. Because the hierarchy is
     * sealed, a new subtype makes every exhaustive `when` over it fail to compile until it handles
     * the new case.
     */
    val documentId: String

    /**
     * Интерфейс с деталями финансовой операции, для случаев,
     * где результат одной операцией.
     */
    @Suppress("EXPERIMENTAL_PARCELIZE_API")
    sealed interface SingleOperationInfo : OperationInfo {
        /**
         * Nullable here, but every shown subtype overrides it as non-null. The newDocumentID var
         * sits in each data class constructor, so changing it changes equals and hashCode.
         */
        val payerAccount: String?
        var newDocumentID: String?

        /**
         * Класс Парсибл со сведеньями о переводе
         */
        @Parcelize
        data class Transfer(
            override val documentId: String,
            val amount: BigDecimal,
            val documentDateMillis: Long,
            override val payerAccount: String,
            val payeeAccount: String,
            val paymentSourceTag: PaymentSourceTag,
            override var newDocumentID: String? = null
        ) : SingleOperationInfo

        /**
         * Класс Парсибл со сведеньями об оплате счета на оплату
         */
        @Parcelize
        data class Invoice(
            override val documentId: String,
            val amount: BigDecimal,
            val documentDateMillis: Long,
            val payeeName: String,
            override val payerAccount: String,
            override var newDocumentID: String? = null
        ) : SingleOperationInfo

        /**
         * Интерфейс со сведеньями о платежах по бюджетным услугам и по услугам компаний
         */
        @Suppress("EXPERIMENTAL_PARCELIZE_API")
        sealed interface BudgetOrCompany : SingleOperationInfo {
            /**
             * Data class equality compares this with BigDecimal.equals, which checks scale: 1.0
             * and 1.00 are not equal.
             */
            val amount: BigDecimal
            val documentDateMillis: Long
            /**
             * Nullable only at this level, because Budget and Company both declare it non-null.
             */
            val payeeName: String?
            override val payerAccount: String?
            val paymentSourceTag: PaymentSourceTag
            /**
             * This is three-state, so callers must handle null separately from false.
             */
            val wasTemplateSaved: Boolean?

            /**
             * Получение сведений о платеже по бюджетным услугам
             */
            @Parcelize
            data class Budget(
                override val documentId: String,
                override val amount: BigDecimal,
                override val documentDateMillis: Long,
                override val payeeName: String,
                override val payerAccount: String,
                override val paymentSourceTag: PaymentSourceTag,
                override val wasTemplateSaved: Boolean?,
                override var newDocumentID: String? = null
            ) : BudgetOrCompany

            /**
             * Получение сведений о платеже по услугам компаний
             */
            @Parcelize
            data class Company(
                override val documentId: String,
                override val amount: BigDecimal,
                override val documentDateMillis: Long,
                override val payeeName: String,
                override val payerAccount: String,
                override val paymentSourceTag: PaymentSourceTag,
                override val wasTemplateSaved: Boolean?,
                override var newDocumentID: String? = null
            ) : BudgetOrCompany
        }
    }

    /**
     * Класс с деталями финансовой операции, для случаев,
     * где результат несколько операций.
     */
    @Parcelize
    data class MultipleOperationInfo(
        override val documentId: String,
        val payeeName: String,
        val amount: BigDecimal
    ) : OperationInfo
}
