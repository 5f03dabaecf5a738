/*
 * Shows a bottom sheet where the user searches for a bank by BIC and picks one, built on the
 * shared catalog sheet. newInstance stores the tag, initial search text, title and result limit in
 * the fragment arguments. The limit and search text go to the Koin-created view model, and the
 * title and tag are read back later. Each row shows the BIC above the bank name, and fixed texts
 * cover the empty, error and initial states. A tapped item is passed, with the tag, to the
 * OnBicSelectedListener found when the sheet is attached.
 */
package ru.calrerel.dbosme.select.presentation.bic

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Interaction
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.select.R
import ru.calrerel.dbosme.select.api.domain.bic.OnBicSelectedListener
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

class BicSheetFragment : CatalogBottomSheet<Bic, BicItem>() {

    override fun getViewModel() = viewModel

    /**
     * The property would otherwise compile to a getter named getViewModel, clashing on the JVM
     * with the override above.
     */
    @get:JvmName("viewModelByKoin")
    private val viewModel: BicSheetViewModel by viewModel {
        // Both values come from the arguments written by newInstance, so the sheet must be created
        // through it for them to take effect.
        parametersOf(
            arguments?.getInt(ARG_LIMIT),
            arguments?.getString(ARG_INIT_SEARCH_TEXT)
        )
    }

    override fun getTitle(): String = run {
        // A caller-supplied title wins; without one the default BIC resource string is shown.
        arguments?.getString(ARG_TITLE) ?: getString(R.string.select_feature_bic)
    }
    override fun getInputLabel(): String = run {
        getString(R.string.select_feature_bic_input_label)
    }
    override fun getInputHint(): String = run {
        getString(R.string.select_feature_bic_input_hint)
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = super.defaultViewModelCreationExtras

    /**
     * Stays null when no suitable parent is found, and then selections reach no one.
     */
    private var onBicSelectedListener: OnBicSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl?.let {
            // The safe cast leaves the listener null if the found object does not implement
            // OnBicSelectedListener.
            onBicSelectedListener = it as? OnBicSelectedListener
        }
    }

    @Composable
    override fun Render(item: BicItem, modifier: Modifier) {
        CatalogItem(
            modifier = modifier,
            topText = item.bankBIC,
            bottomText = item.bankName
        )
    }

    @Composable
    override fun CatalogEmpty() {
        CatalogRegularText(text = getString(R.string.select_feature_bic_catalog_empty))
    }

    @Composable
    override fun CatalogError(onInteract: (Interaction) -> Unit, error: ErrorScreenType) {
        CatalogRegularText(text = getString(R.string.select_feature_bic_catalog_error))
    }

    @Composable
    override fun CatalogInitial() {
        CatalogRegularText(text = getString(R.string.select_feature_bic_catalog_none))
    }

    @Composable
    override fun CatalogStickyHeader() {
        SearchResultHeader()
    }

    /**
     * The tag lets a parent that opens several BIC sheets tell which one answered; it is null if
     * none was given.
     */
    override fun onCatalogItemSelected(item: BicItem) {
        onBicSelectedListener?.onBicSelected(
            item = item,
            tag = arguments?.getString(ARG_TAG)
        )
    }

    companion object {

        private const val ARG_TAG = "ARG_TAG"
        private const val ARG_INIT_SEARCH_TEXT = "ARG_INIT_SEARCH_TEXT"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_LIMIT = "ARG_LIMIT"

        /**
         * Used by BicSheetLauncher as the fragment transaction tag.
         */
        internal val TAG = BicSheetFragment::class.simpleName

        fun newInstance(
            tag: String?,
            initialSearchText: String? = null,
            title: String? = null,
            resultLimit: Int? = null,
        ): BicSheetFragment {
            val fragment = BicSheetFragment()
            fragment.arguments =
                Bundle().apply {
                    // Each value is written only when non-null, so an omitted tag, text or title
                    // reads back as null.
                    tag?.let { putString(ARG_TAG, it) }
                    initialSearchText?.let { putString(ARG_INIT_SEARCH_TEXT, it) }
                    title?.let { putString(ARG_TITLE, it) }
                    resultLimit?.let { putInt(ARG_LIMIT, it) }
                }
            return fragment
        }
    }
}
