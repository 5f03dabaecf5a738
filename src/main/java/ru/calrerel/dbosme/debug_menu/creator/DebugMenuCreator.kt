/*
 * Attaches debug menus to certain screens without those screens referring to them. initialize
 * registers an activity callback, and each created FragmentActivity then gets a fragment callback
 * that also covers nested fragments. When a matching fragment's view is created, addListener wires
 * up a trigger that shows the matching menu in that fragment's child fragment manager. The
 * singleton holds both callbacks for the life of the process, and nothing is attached until
 * initialize is called.
 */
package ru.calrerel.dbosme.debug_menu.creator

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.bill.presentation.BillListFragment
import ru.calrerel.dbosme.core.debug_menu.ShowDebugMenuListener
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.debug_menu.BillDebugMenu
import ru.calrerel.dbosme.debug_menu.BudgetPaymentDebugMenu
import ru.calrerel.dbosme.debug_menu.DocumentsMenuDebugMenu
import ru.calrerel.dbosme.debug_menu.PaymentBudgetDetailsDebugMenu
import ru.calrerel.dbosme.debug_menu.PaymentCompanyDetailsDebugMenu
import ru.calrerel.dbosme.debug_menu.PaymentPayeeDebugMenu
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentMenuFragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.payment.presentation.budget.BudgetPaymentFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.PaymentBudgetDetailsFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentCompanyDetailsFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeFragment

@SuppressLint("StaticFieldLeak")
object DebugMenuCreator {

    /**
     * Only FragmentActivity instances get fragment monitoring, because the safe cast yields null
     * for other activities.
     */
    private val activityMonitor = object : SimpleActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager

            // Re-registering avoids duplicate callbacks for the same manager
            fragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentMonitor)
            // Passing true also reports fragments nested inside other fragments, so child screens
            // get menus too.
            fragmentManager?.registerFragmentLifecycleCallbacks(fragmentMonitor, true)
        }
    }

    private val fragmentMonitor = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            view: View,
            savedInstanceState: Bundle?
        ) {
            // A new menu is built on every view creation. The payee menu gets the script type,
            // which may be null, and the document menu attaches to the toolbar instead of the root
            // view.
            when (fragment) {
                is BudgetPaymentFragment -> addListener(view, fragment, BudgetPaymentDebugMenu())
                is PaymentPayeeFragment -> addListener(view, fragment, PaymentPayeeDebugMenu(fragment.getScriptType()))
                is PaymentCompanyDetailsFragment -> addListener(view, fragment, PaymentCompanyDetailsDebugMenu())
                is PaymentBudgetDetailsFragment -> addListener(view, fragment, PaymentBudgetDetailsDebugMenu())
                is DocumentMenuFragment -> addListener(view.findViewById(R.id.toolbar), fragment, DocumentsMenuDebugMenu())
                is BillListFragment -> addListener(view, fragment, BillDebugMenu())
                else -> {}
            }
        }
    }

    @JvmStatic
    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(activityMonitor)
    }

    private fun <T : Fragment> addListener(view: View, fragment: T, menu: DebugMenu<T>) {
        // The tag comes from the menu's class, so each menu type has its own tag in the child
        // manager.
        val showMenu = { menu.show(fragment.childFragmentManager, menu.javaClass.toString()) }

        // A fragment that implements ShowDebugMenuListener decides for itself when the menu is
        // shown. Any other fragment gets a double-tap detector on the view.
        if (fragment is ShowDebugMenuListener) {
            fragment.addShowDebugMenuListener(showMenu)
        } else {
            val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    showMenu()

                    return true
                }

                // Returning true here makes onTouchEvent report ACTION_DOWN as handled, so the
                // view keeps receiving the rest of the gesture and the second tap can be detected.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }
            })
            view.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // This replaces any touch listener already set on the view. Events it consumes
                    // do not reach the view's own onTouchEvent.
                    return gestureDetector.onTouchEvent(event)
                }
            })
        }
    }

    /**
     * Returns null when the fragment has no arguments or there is no matching entry under that
     * key.
     */
    private fun PaymentPayeeFragment.getScriptType(): ScriptType? {
        val type = arguments?.let {
            BundleCompat.getParcelable(it, "intent.extra.TYPE_PAYMENT", ScriptType::class.java)
        }
        return if (type is ScriptType) type else null
    }
}
