/*
 * Shows the outcome of a product request as a full Compose screen, choosing the success or error
 * variant from a boolean kept in the fragment arguments. Callers build those arguments with
 * getStartBundle, and the isSuccess extension reads them back while composing. Button actions go
 * through an injected navigator: on both variants the close button returns to the start of the
 * user flow, and on the error variant the retry button pops this fragment off the back stack.
 */
package ru.calrerel.dbosme.products.presentation.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.navigation.IProductsNavigator

class ProductRequestResultFragment : Fragment() {

    companion object {
        private const val EXTRA_IS_SUCCESS = "extra.is.success"

        /**
         * Bundle.getBoolean returns false for a missing key, so a bundle without the flag yields
         * the error screen; requireNotNull only throws when arguments are null.
         */
        fun ProductRequestResultFragment.isSuccess(): Boolean =
            requireNotNull(arguments?.getBoolean(EXTRA_IS_SUCCESS))

        fun getStartBundle(
            isSuccess: Boolean
        ) = Bundle().apply {
            putBoolean(EXTRA_IS_SUCCESS, isSuccess)
        }
    }

    /**
     * Resolved lazily on first use inside a click handler, with this fragment passed as the
     * injection parameter.
     */
    private val navigator by inject<IProductsNavigator> { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on each view creation, before the content is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view-tree lifecycle, so it ends when the
            // fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Evaluated during composition; the arguments do not change, so the chosen
                        // variant stays the same across recompositions.
                        if (isSuccess()) {
                            ResultScreenCell(
                                type = ResultType.Success,
                                title = stringResource(id = R.string.products_request_success),
                                closeButton = ResultScreenButtonData.close {
                                    navigator.navigateUpToUserFlowStart()
                                }
                            )
                        } else {
                            ResultScreenCell(
                                type = ResultType.Error.SomethingWentWrong,
                                title = stringResource(id = R.string.products_request_error),
                                description = stringResource(id = R.string.products_request_error_retry),
                                actionButton = ResultScreenButtonData(getString(R.string.products_request_error_retry_button)) {
                                    // Removes this result screen from the back stack.
                                    navigator.popBackStack(this@ProductRequestResultFragment)
                                },
                                closeButton = ResultScreenButtonData.close {
                                    navigator.navigateUpToUserFlowStart()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
