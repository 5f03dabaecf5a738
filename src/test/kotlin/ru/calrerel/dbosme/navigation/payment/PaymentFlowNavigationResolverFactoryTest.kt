/*
 * Checks PaymentFlowNavigationResolverFactory against a fake feature-toggle manager whose answers
 * come from a mutable set, so adding a key turns a toggle on for every later call.
 */
package ru.calrerel.dbosme.navigation.payment

import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider

/** resolve-payment-flow: a transfer opens the new payment screen while its toggle is on, the legacy one (null) otherwise. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowNavigationResolverFactoryTest {

    private val toggles = mutableSetOf<String>()
    private val factory = PaymentFlowNavigationResolverFactory(object : IFeatureToggleManager {
        override fun fetchFeatureFlags(providers: Set<IFeatureToggleProvider>?) = Unit
        override fun isFeatureEnabled(featureKey: String) = featureKey in toggles
        override fun refreshToggles() = Unit
    })

    @Test
    fun transferFollowsItsToggle() {
        val bundle = bundleOf("intent.extra.TYPE_PAYMENT" to ScriptType.TRANSFER)
        // With no toggles on, a transfer still gets a resolver, but that resolver returns null.
        assertNull(factory.getInstance(bundle)!!.resolve(bundle))

        // Each getInstance and resolve after this line sees the transfer toggle on.
        toggles += "android_new_payment_create_transfer"
        assertEquals(R.id.action_global_transferPaymentFragment, factory.getInstance(bundle)!!.resolve(bundle)!!.resId)
        // A plain payment type gets no resolver at all, unlike a transfer, whose resolver only
        // returns null.
        assertNull(factory.getInstance(bundleOf("intent.extra.TYPE_PAYMENT" to ScriptType.PAYMENT)))
    }
}
