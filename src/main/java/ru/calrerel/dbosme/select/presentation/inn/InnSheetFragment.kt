/*
 * Bottom sheet that lets the user pick a recipient INN from a catalog or type one by hand, then
 * reports the choice to a listener. newInstance packs the optional settings into the fragment
 * arguments. The Koin view model reads the limit and initial search text from them, while the
 * title and empty-catalog text are read while rendering. onAttach has to find the listener before
 * a selection happens. Catalog picks and typed text both reach onInnSelected with the caller's
 * tag.
 */
package ru.calrerel.dbosme.select.presentation.inn

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Interaction
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.select.R
import ru.calrerel.dbosme.select.api.domain.inn.OnInnSelectedListener
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

/**
 * Класс, определяющий поведение экрана выбора ИНН получателя.
 */
class InnSheetFragment :
    CatalogBottomSheet<Inn, InnItem>() {

    /**
     * Set in onAttach. It stays null when the host object is not an OnInnSelectedListener, and
     * both selection paths then do nothing.
     */
    private var onInnSelectedListener: OnInnSelectedListener? = null

    /**
     * Returns the Koin-created view model below. The JvmName on its getter keeps that getter from
     * clashing with this getViewModel on the JVM.
     */
    override fun getViewModel() = viewModel

    /**
     * [InnSheetViewModel], обеспечивающий связь между UI и данными (domain).
     */
    @get:JvmName("viewModelByKoin")
    private val viewModel: InnSheetViewModel by viewModel {
        // Passed by position, limit first and then the initial search text. Bundle.getInt yields 0
        // when no limit was stored, and getString yields null when no text was given.
        parametersOf(
            arguments?.getInt(ARG_LIMIT),
            arguments?.getString(ARG_INIT_SEARCH_TEXT)
        )
    }

    override fun getTitle(): String = run {
        // A title passed by the caller wins, and the resource is the fallback. It is read on each
        // call, once a context exists.
        arguments?.getString(ARG_TITLE) ?: getString(R.string.select_feature_inn)
    }

    @Composable
    override fun CatalogEmpty() {
        // A caller-supplied empty-catalog message wins over the resource text, in the same way as
        // the title.
        CatalogRegularText(
            arguments?.getString(ARG_EMPTY_CATALOG) ?: getString(R.string.select_feature_inn_catalog_empty)
        )
    }

    @Composable
    override fun CatalogError(onInteract: (Interaction) -> Unit, error: ErrorScreenType) =
        CatalogRegularText(getString(R.string.select_feature_inn_catalog_error))

    @Composable
    override fun CatalogInitial() =
        CatalogRegularText(getString(R.string.select_feature_inn_catalog_none))

    @Composable
    override fun CatalogStickyHeader() = SearchResultHeader()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast assigns null rather than throwing when the found object is not a listener.
        parentInterfaceImpl?.let {
            onInnSelectedListener = it as? OnInnSelectedListener
        }
    }

    override fun onManuallyTypedTextSelected(text: String) {
        // Typed text fills both value and receiverInn, and the other fields stay null. Typing
        // 1234567890 sends an Inn whose value and receiverInn are both 1234567890.
        val item = object : Inn {
           override val value = text
           override val receiverInn = text
           override val receiverName: String? = null
           override val receiverKpp: String? = null
           override val receiverAdr: String? = null
        }
        // Reports with the same ARG_TAG as a catalog pick, so the tag alone does not show which
        // path produced the Inn.
        onInnSelectedListener?.onInnSelected(item, arguments?.getString(ARG_TAG))
    }

    override fun getInputLabel(): String = run { getString(R.string.select_feature_inn_input_label) }

    override fun getInputHint(): String = run { getString(R.string.select_feature_inn_input_hint) }

    @Composable
    override fun Render(item: InnItem, modifier: Modifier) {
        // A null receiverInn is shown as an empty string.
        val inn = item.receiverInn.orEmpty()
        // The second text is receiverName, or value when the name is null. An item with no name
        // and value 1234567890 shows 1234567890 there.
        CatalogItem(
            modifier,
            inn,
            item.receiverName ?: item.value,
        )
    }

    override fun onCatalogItemSelected(item: InnItem) {
        onInnSelectedListener?.onInnSelected(item, arguments?.getString(ARG_TAG))
    }

    /**
     * Argument keys shared by newInstance and the readers above. ARG_TAG is handed back to the
     * listener, unlike TAG.
     */
    companion object {
        private const val ARG_TAG = "ARG_TAG"
        private const val ARG_INIT_SEARCH_TEXT = "ARG_INIT_SEARCH_TEXT"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_EMPTY_CATALOG = "ARG_EMPTY_CATALOG"
        private const val ARG_LIMIT = "ARG_LIMIT"

        /**
         * Создает новый экземпляр фрагмента, передавая в него переданные тег диалога,
         * строку, из которой будет производиться поиск
         * по ИНН получателя и максимальное количество ИНН в перечне.
         */
        fun newInstance(
            tag: String?,
            initialSearchText: String? = null,
            title: String? = null,
            emptyCatalogMsg: String? = null,
            resultLimit: Int? = null
        ): InnSheetFragment =
            InnSheetFragment().also { f ->
                f.arguments = Bundle().apply {
                    // Null options are not stored at all, so readers fall back: title and empty
                    // text to resources, and the limit to 0 through getInt.
                    tag?.let { putString(ARG_TAG, it) }
                    initialSearchText?.let { putString(ARG_INIT_SEARCH_TEXT, it) }
                    title?.let { putString(ARG_TITLE, it) }
                    emptyCatalogMsg?.let { putString(ARG_EMPTY_CATALOG, it) }
                    resultLimit?.let { putInt(ARG_LIMIT, it) }
                }
            }

        /**
         * Fragment-manager tag the launcher uses when showing the sheet. It is the class simple
         * name, not the caller's tag.
         */
        internal val TAG = InnSheetFragment::class.simpleName
    }
}
