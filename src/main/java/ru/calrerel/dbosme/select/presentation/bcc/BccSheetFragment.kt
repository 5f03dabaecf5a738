/*
 * Shows a searchable Bcc catalog in a bottom sheet and reports the user's choice to a listener
 * taken from the parent. newInstance stores the optional tag, search text, title and limit in the
 * arguments Bundle. The Koin-created view model reads the limit and search text from that Bundle,
 * and the title and tag are read back when the sheet renders and when it reports a selection. A
 * picked catalog item and accepted typed text both end in onBccSelected with the stored tag.
 */
package ru.calrerel.dbosme.select.presentation.bcc

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Interaction
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.select.R
import ru.calrerel.dbosme.select.api.domain.bcc.OnBccSelectedListener
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

internal class BccSheetFragment : CatalogBottomSheet<Bcc, BccItem>() {

    override fun getViewModel() = viewModel

    companion object {
        private const val ARG_TAG = "ARG_TAG"
        private const val ARG_INIT_SEARCH_TEXT = "ARG_INIT_SEARCH_TEXT"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_LIMIT = "ARG_LIMIT"
        internal val TAG = BccSheetFragment::class.simpleName

        /**
         * Each null argument is left out of the Bundle, so the matching getString returns null
         * later and getTitle falls back to the default string resource.
         */
        fun newInstance(tag: String?, initialSearchText: String? = null, title: String? = null, resultLimit: Int? = null): BccSheetFragment {
            val fragment = BccSheetFragment()
            Bundle().apply {
                tag?.let {
                    putString(ARG_TAG, tag)
                }
                initialSearchText?.let {
                    putString(ARG_INIT_SEARCH_TEXT, initialSearchText)
                }
                title?.let {
                    putString(ARG_TITLE, title)
                }
                resultLimit?.let {
                    putInt(ARG_LIMIT, resultLimit)
                }
            }.also { fragment.arguments = it }
            return fragment
        }
    }

    /**
     * The JVM getter is renamed because this property's getter, getViewModel, would clash with the
     * overridden getViewModel method.
     */
    @get:JvmName("viewModelByKoin")
    private val viewModel: BccSheetViewModel by viewModel {
        // getInt returns 0 when ARG_LIMIT was never put, so a missing limit reaches the view model
        // as 0, not null, whenever arguments exist.
        parametersOf(arguments?.getInt(ARG_LIMIT), arguments?.getString(ARG_INIT_SEARCH_TEXT))
    }

    override fun getTitle(): String = run {
        arguments?.getString(ARG_TITLE) ?: getString(R.string.select_feature_bcc)
    }

    override fun getInputLabel(): String = run {
        getString(R.string.select_feature_bcc_input_label)
    }

    override fun getInputHint(): String = run {
        getString(R.string.select_feature_bcc_input_hint)
    }

    @Composable
    override fun CatalogEmpty() {
        CatalogRegularText(getString(R.string.select_feature_bcc_catalog_empty))
    }

    @Composable
    override fun CatalogError(onInteract: (Interaction) -> Unit, error: ErrorScreenType) {
        CatalogRegularText(getString(R.string.select_feature_bcc_catalog_error))
    }

    @Composable
    override fun CatalogInitial() {
        CatalogRegularText(getString(R.string.select_feature_bcc_catalog_none))
    }

    @Composable
    override fun CatalogStickyHeader() {
        SearchResultHeader()
    }

    private var onBccSelectedListener: OnBccSelectedListener? = null

    /**
     * The safe cast leaves the listener null when the parent does not implement
     * OnBccSelectedListener, and the selection callbacks below then do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl?.let {
            onBccSelectedListener = it as? OnBccSelectedListener
        }
    }

    override fun onManuallyTypedTextSelected(text: String) {
        // Wraps the typed text in an anonymous Bcc with empty info, so the listener gets the same
        // type as for a catalog pick.
        onBccSelectedListener?.onBccSelected(item = object : Bcc {
            override val bcc: String = text
            override val info: String = emptyString()
        },
            tag = arguments?.getString(ARG_TAG))
    }

    @Composable
    override fun Render(item: BccItem, modifier: Modifier) {
        CatalogItem(modifier = modifier, topText = item.bcc, bottomText = item.info)
    }

    override fun onCatalogItemSelected(item: BccItem) {
        onBccSelectedListener?.onBccSelected(
            item,
            arguments?.getString(ARG_TAG)
        )
    }
}
