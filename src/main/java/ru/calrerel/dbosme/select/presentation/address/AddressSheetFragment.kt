/*
 * Shows a bottom sheet that searches addresses and reports the chosen one to a host listener.
 * newInstance stores an optional tag, initial search text, title and limit in the arguments
 * bundle. The Koin view model reads the limit and search text from that bundle when it is first
 * accessed, and the title falls back to a string resource when none was given. When attached, the
 * fragment keeps the parent implementation only if it is an OnAddressSelectedListener. A selected
 * item is then passed back to it together with the stored tag.
 */
package ru.calrerel.dbosme.select.presentation.address

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.select.R
import ru.calrerel.dbosme.select.api.domain.address.OnAddressSelectedListener
import ru.calrerel.dbosme.select.api.domain.address.model.Address

class AddressSheetFragment : CatalogBottomSheet<Address, AddressItem>() {

    override fun getViewModel() = viewModel

    private var onAddressSelectedListener: OnAddressSelectedListener? = null

    override fun getTitle() = run {
        arguments?.getString(ARG_TITLE) ?: getString(R.string.select_feature_address)
    }
    override fun getInputLabel() = run {
        getString(R.string.select_feature_address)
    }
    override fun getInputHint() = run {
        emptyString()
    }
    override fun getEmptyScreenTitle() = run {
        getString(R.string.select_feature_address_is_not_found)
    }
    override fun getEmptyScreenMessage() = run {
        getString(R.string.select_feature_address_check_correctness)
    }

    /**
     * The getter is renamed so that it does not clash on the JVM with the getViewModel override
     * above.
     */
    @get:JvmName("viewModelByKoin")
    private val viewModel by viewModel<AddressSheetViewModel>(
        parameters = {
            parametersOf(
                arguments?.getInt(ARG_LIMIT),
                arguments?.getString(ARG_INIT_SEARCH_TEXT)
            )
        }
    )

    companion object {

        private const val ARG_TAG = "ARG_TAG"
        private const val ARG_INIT_SEARCH_TEXT = "ARG_INIT_SEARCH_TEXT"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_LIMIT = "ARG_LIMIT"

        internal val TAG = AddressSheetFragment::class.simpleName

        fun newInstance(
            tag: String?,
            initialSearchText: String? = null,
            title: String? = null,
            resultLimit: Int? = null,
        ) = AddressSheetFragment().apply {
            arguments = Bundle().apply {
                // Each value is stored only when it is non-null, so keys left out here read back
                // later as null strings.
                tag?.let { putString(ARG_TAG, it) }
                initialSearchText?.let { putString(ARG_INIT_SEARCH_TEXT, it) }
                title?.let { putString(ARG_TITLE, it) }
                resultLimit?.let { putInt(ARG_LIMIT, it) }
            }
        }
    }

    @Composable
    override fun CatalogStickyHeader() {
        SearchResultHeader()
    }

    @Composable
    override fun Render(item: AddressItem, modifier: Modifier) {
        CatalogItem(modifier, item.value)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the parent does not implement the listener, the field stays null and selections are
        // silently dropped.
        parentInterfaceImpl?.let {
            onAddressSelectedListener = it as? OnAddressSelectedListener
        }
    }

    override fun onCatalogItemSelected(item: AddressItem) {
        onAddressSelectedListener?.onAddressSelected(item, arguments?.getString(ARG_TAG))
    }
}
