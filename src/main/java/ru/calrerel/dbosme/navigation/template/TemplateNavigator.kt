/*
 * Starts the payment flow from template creation, passing the template's transport model and
 * script type through the host's OnNavigationListener.
 */
package ru.calrerel.dbosme.navigation.template

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.navigation.ITemplateNavigator

class TemplateNavigator(templateCreateFragment: Fragment) : BaseNavigator(), ITemplateNavigator {

    /**
     * The listener comes from the fragment given at construction. That fragment must already have
     * a context implementing the listener, or the cast throws.
     */
    private val onNavigationListener: OnNavigationListener =
        templateCreateFragment.context as OnNavigationListener

    override fun navigateToPaymentCreate(fragment: Fragment, model: TemplateTransportModel, type: ScriptType) {
        onNavigationListener.onNavigation(
            NavigationType.PAYMENT_FLOW,
            Bundle().apply {
                putParcelable("intent.extra.template.TEMPLATE_MODEL", model)
                // The type goes under the same key the tax box transfer route uses.
                putParcelable("intent.extra.TYPE_PAYMENT", type)
            }
        )
    }
}
