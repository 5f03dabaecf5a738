/*
 * Shows a list of ZkhType values passed in the fragment arguments. When one is picked, it asks the
 * parent navigation listener to open the details input screen with that type and any additional
 * info also taken from the arguments. getStartBundle builds the arguments this fragment expects.
 * onCreateView inflates the binding and installs its toolbar as the activity's action bar, and
 * onViewCreated fills the list afterwards.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.framework.common.UnexpectedStateLogger
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentZkhTypeSelectBinding

class ZkhTypeSelectFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentZkhTypeSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that the toolbar's home button reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zkh_type_select, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves like the system back action.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initZkhTypeList()
    }

    private fun initZkhTypeList() {
        binding.zkhList.adapter = ZkhAdapter(getZkhTypeListExtra(), ::onZkhTypeSelected)
    }

    private fun onZkhTypeSelected(zkhType: ZkhType) {
        // The parent is cast to OnNavigationListener; if the cast yields null, it goes through
        // logIfNull and no navigation happens.
        val listener = with(UnexpectedStateLogger) { (parentInterfaceImpl as? OnNavigationListener).logIfNull() }
        listener?.onNavigation(
            NavigationType.ZKH_DETAILS_FROM_TYPE,
            ZkhDetailsInputFragment.getStartBundle(zkhType, getZkhAdditionalInfo())
        )
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.bar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.title = NO_TITLE
    }

    /**
     * Throws IllegalArgumentException when the arguments are missing or hold no list under
     * EXTRA_ZKH_TYPE_LIST, so the fragment must be started with getStartBundle.
     */
    private fun getZkhTypeListExtra(): List<ZkhType> = requireNotNull(
        arguments?.let { BundleCompat.getParcelableArrayList(it, EXTRA_ZKH_TYPE_LIST, ZkhType::class.java) }
    )

    /**
     * Returns null when absent, and the value is forwarded unchanged to the details screen.
     */
    private fun getZkhAdditionalInfo(): String? = arguments?.getString(EXTRA_ZKH_ADDITIONAL_INFO)

    companion object {
        private const val NO_TITLE = ""
        private const val EXTRA_ZKH_TYPE_LIST = "extra.zkh.type.list"
        private const val EXTRA_ZKH_ADDITIONAL_INFO = "extra.zkh.additional.info"

        @JvmStatic
        fun getStartBundle(typeList: List<ZkhType>, info: String? = null): Bundle {
            val bundle = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList takes only that
            // type; a null info is stored and read back as null.
            bundle.putParcelableArrayList(EXTRA_ZKH_TYPE_LIST, ArrayList(typeList))
            bundle.putString(EXTRA_ZKH_ADDITIONAL_INFO, info)
            return bundle
        }
    }
}
