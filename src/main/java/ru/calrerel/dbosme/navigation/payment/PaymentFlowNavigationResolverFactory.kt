/*
 * Picks a flow resolver by the payment type stored in the launch bundle. Each resolver is created
 * lazily on first use and reused by this factory instance.
 */
package ru.calrerel.dbosme.navigation.payment

import android.os.Bundle

import androidx.core.os.BundleCompat

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class PaymentFlowNavigationResolverFactory(
    featureFlagManager: IFeatureToggleManager
) {

    private val budgetResolver: PaymentBudgetFlowNavigationResolver by lazy {
        PaymentBudgetFlowNavigationResolver(featureFlagManager)
    }

    private val transferResolver: PaymentTransferFlowNavigationResolver by lazy {
        PaymentTransferFlowNavigationResolver(featureFlagManager)
    }

    fun getInstance(bundle: Bundle?): IPaymentFlowNavigationResolver? {
        // requireNotNull throws IllegalArgumentException when the bundle is null or has no payment
        // type.
        val typePayment: ScriptType = requireNotNull(
            bundle?.let { BundleCompat.getParcelable(it, "intent.extra.TYPE_PAYMENT", ScriptType::class.java) }
        )
        // Any type other than TAX_PAYMENT or TRANSFER yields null.
        return when (typePayment) {
            ScriptType.TAX_PAYMENT -> budgetResolver
            ScriptType.TRANSFER -> transferResolver
            else -> null
        }
    }

}
