/*
 * Shows a bottom sheet catalog of countries and reports the user's choice to the parent that
 * implements OnCountrySelectedListener. CatalogBottomSheet is typed with the domain and
 * presentation Country classes. The Koin view model supplies the data, and this class supplies the
 * texts, the row layout and the reactions to selection and closing. The listener is looked up in
 * onAttach, so callbacks can reach a parent only after attachment. The tag given to newInstance is
 * stored in the arguments and sent back with each selection.
 */
package ru.calrerel.dbosme.countriessheet.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.countriessheet.R
import ru.calrerel.dbosme.countriessheet.api.domain.OnCountrySelectedListener
import ru.calrerel.dbosme.countriessheet.api.domain.model.Country
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

@Suppress("ComplexCondition")
class CountriesSheetFragment : CatalogBottomSheet<Country, ru.calrerel.dbosme.countriessheet.presentation.model.Country>() {

    /**
     * Stays null when parentInterfaceImpl yields nothing or an object of another type, and then
     * both callbacks do nothing.
     */
    private var onCountrySelectedListener: OnCountrySelectedListener? = null

    /**
     * Renaming the JVM getter keeps this delegated property's getter from clashing with the
     * getViewModel override below.
     */
    @get:JvmName("viewModelByKoin")
    private val viewModel: CountriesSheetViewModel by viewModel()

    override fun getViewModel() = viewModel

    /**
     * Read on each call, once the fragment has a context.
     */
    override fun getTitle() = getString(R.string.countries_sheet_country)

    override fun getInputLabel() = getString(R.string.countries_sheet_country_code_or_key_word)

    override fun getInputHint() = getString(R.string.countries_sheet_country_code_or_key_word)

    override fun getEmptyScreenTitle() = getString(R.string.countries_sheet_country_is_not_found)

    override fun getEmptyScreenMessage() = getString(R.string.countries_sheet_check_correctness)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast as? turns a parent of the wrong type into null instead of throwing
        // ClassCastException.
        parentInterfaceImpl?.let {
            onCountrySelectedListener = it as? OnCountrySelectedListener
        }
    }

    /**
     * Closing is reported through onBottomSheetDismiss, separately from a selection.
     */
    override fun onCloseClicked() {
        onCountrySelectedListener?.onBottomSheetDismiss()
    }

    @Composable
    override fun Render(
        country: ru.calrerel.dbosme.countriessheet.presentation.model.Country,
        modifier: Modifier
    ) {
        Text(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 24.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(vertical = 10.dp),
            text = country.name,
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.textLightPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    override fun onCatalogItemSelected(catalogItem: ru.calrerel.dbosme.countriessheet.presentation.model.Country) {
        // A sheet created without a tag reports an empty string, because orEmpty covers a missing
        // ARG_TAG.
        onCountrySelectedListener?.onCountrySelected(catalogItem, arguments?.getString(ARG_TAG).orEmpty())
    }

    companion object {

        /**
         * Passed by the launcher as the fragment manager tag for the shown sheet.
         */
        internal val TAG = CountriesSheetFragment::class.simpleName

        private const val ARG_TAG = "ARG_TAG"

        fun newInstance(tag: String?): CountriesSheetFragment {
            val fragment = CountriesSheetFragment()
            val bundle = Bundle()
            // A null tag leaves the bundle empty, but the fragment still gets a bundle, so
            // arguments is set even then.
            tag?.let { bundle.putString(ARG_TAG, it) }
            fragment.arguments = bundle

            return fragment
        }
    }
}
