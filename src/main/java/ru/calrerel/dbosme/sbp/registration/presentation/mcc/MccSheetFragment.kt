/*
 * Shows a searchable bottom sheet for picking an MCC. It fills the hooks of CatalogBottomSheet
 * with titles, empty-result texts and Compose layouts for the idle screen, the sticky header and
 * each result row. Searching and loading live in MccSheetViewModel, which Koin creates with the
 * optional starting text that newInstance put into the fragment arguments. A tapped row goes to
 * the parent implementing OnMccSelectedListener, which is looked up in onAttach, so that lookup
 * must run before any selection can reach the parent.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.mcc

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

class MccSheetFragment : CatalogBottomSheet<Mcc, MccItem>() {

    override fun getTitle(): String = run { getString(R.string.sbp_registration_merchant_mcc) }
    override fun getInputLabel(): String = run { getString(R.string.sbp_registration_mcc_input_hint) }
    /**
     * The hint stays blank because the label from getInputLabel already carries the prompt.
     */
    override fun getInputHint(): String = run { emptyString() }
    override fun getEmptyScreenTitle(): String = run { getString(R.string.sbp_registration_mcc_is_not_found) }
    override fun getEmptyScreenMessage(): String = run { getString(R.string.sbp_registration_mcc_check_correctness) }

    override fun getViewModel() = catalogViewModel

    /**
     * Created lazily on first use, so the arguments are read at that moment. A missing key yields
     * null, which the view model treats as having no initial search.
     */
    private val catalogViewModel: MccSheetViewModel by viewModel {
        val initSearchText = arguments?.getString(ARG_INIT_SEARCH_TEXT)
        parametersOf(initSearchText)
    }

    /**
     * Stays null until onAttach finds a parent implementing the interface, and while it is null,
     * taps on rows go nowhere.
     */
    private var onMccSelectedListener: OnMccSelectedListener? = null

    /**
     * Shown before any search has run: a scrollable column holding a single centered grey line
     * that repeats the input hint text.
     */
    @Composable
    override fun CatalogInitial() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = getString(R.string.sbp_registration_mcc_input_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 20.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(vertical = 16.dp),
                color = MaterialTheme.colors.colorNeutral300,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    @Composable
    override fun CatalogStickyHeader() {
        SearchResultHeader()
    }

    /**
     * Resolves the listener after the base attach. If parentInterfaceImpl gives null, the previous
     * value is kept. If the parent does not implement OnMccSelectedListener, the safe cast sets
     * the listener to null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl?.let {
            onMccSelectedListener = it as? OnMccSelectedListener
        }
    }

    /**
     * Draws one result row: the item's name in the larger primary style, with its mcc code below
     * it in a smaller grey style.
     */
    @Composable
    override fun Render(item: MccItem, modifier: Modifier) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            Text(
                text = item.mcc,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    /**
     * Forwards the tapped item to the parent listener if onAttach found one, and does nothing
     * otherwise.
     */
    override fun onCatalogItemSelected(item: MccItem) {
        onMccSelectedListener?.onMccSelected(item)
    }

    interface OnMccSelectedListener {
        fun onMccSelected(mcc: Mcc)
    }

    companion object {
        private const val ARG_INIT_SEARCH_TEXT = "ARG_INIT_SEARCH_TEXT"

        internal val TAG = MccSheetFragment::class.simpleName

        /**
         * An arguments Bundle is always set, but the key is written only for non-null text. So
         * newInstance() starts with no load, while newInstance("") makes the view model load at
         * once with empty text.
         */
        fun newInstance(initialSearchText: String? = null): MccSheetFragment {
            val fragment = MccSheetFragment()

            val args = Bundle()
            if (initialSearchText != null) {
                args.putString(ARG_INIT_SEARCH_TEXT, initialSearchText)
            }

            fragment.arguments = args
            return fragment
        }
    }

}
