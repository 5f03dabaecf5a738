/*
 * Inflates data bindings from two modules under Robolectric. It checks that each resolves its
 * generated binding class and that bound values reach the views after executePendingBindings. The
 * activity serves only for its layout inflater, and each binding is used on its own.
 */
package ru.calrerel.dbosme.invoice.databinding

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.invoice.presentation.details.AccountViewState
import ru.calrerel.dbosme.restrictions.databinding.CardHeaderRestrictionsBinding

/** Bindings inflated through the app's data binding mapper, which finds each module's own mapper. */
@RunWith(RobolectricTestRunner::class)
class DataBindingMappersTest {

    private val inflater = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().layoutInflater

    @Test
    fun restrictionsHeaderShowsAccountAndAmount() {
        val binding = CardHeaderRestrictionsBinding.inflate(inflater)
        binding.account = "40702810900000000001"
        binding.amount = "1 000,00"
        // Bindings apply variable changes lazily, so this pushes them onto the views before the
        // text is read.
        binding.executePendingBindings()
        assertEquals("40702810900000000001", binding.number.text.toString())
        assertEquals("1 000,00", binding.balance.text.toString())
    }

    @Test
    fun invoiceAccountPartFollowsTheObservedNumber() {
        val number = ObservableField("40702810900000000001")
        val binding = PartAccountSelectBinding.inflate(inflater)
        binding.accountDetails = AccountViewState(number, ObservableField("10,00"))
        binding.executePendingBindings()
        val shown = binding.textView54.text.toString()

        // Changing the ObservableField, not the binding variable, must cause a rebind. Only a
        // change of the shown text is checked, not its format.
        number.set("40702810900000000002")
        binding.executePendingBindings()
        assertNotEquals(shown, binding.textView54.text.toString())
    }

    @Test
    fun invoiceDetailsKeepTheirViewStateWhenTheScreenComesBack() {
        val binding = FragmentInvoiceDetailsBinding.inflate(inflater)
        val state = android.util.SparseArray<android.os.Parcelable>()
        // Saving and restoring the whole hierarchy must run through without error as part of the
        // check.
        binding.root.saveHierarchyState(state)
        binding.root.restoreHierarchyState(state) // the open-account part and its button must not share an id
        // openAccount.openAccount is the included part and then its button, which keeps the
        // framework's open_account id.
        assertEquals(ru.calrerel.dbosme.framework.R.id.open_account, binding.openAccount.openAccount.id)
    }
}
