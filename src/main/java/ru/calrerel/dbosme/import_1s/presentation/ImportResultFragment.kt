/*
 * Shows the outcome of an import from 1С as a Compose result screen, driven by an
 * ImportResultModel passed in the fragment arguments. getStartBundle stores the model under a
 * private key and getOperationResultModel reads it back, so the fragment must be created with that
 * bundle or the first access to state throws. onCreate sends one analytics event chosen by
 * sentStatus, and onCreateView draws either a failure cell or ImportSuccessScreen using the same
 * test. Each close action hands a result to the navigator before going back.
 */
package ru.calrerel.dbosme.import_1s.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.import_1s.R
import ru.calrerel.dbosme.import_1s.data.model.ImportResultModel
import ru.calrerel.dbosme.import_1s.navigation.IOneSNavigator
import ru.calrerel.dbosme.import_1s.navigation.ImportOneSResult
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus

class ImportResultFragment : Fragment() {

    private val analyticsSender: IAnalyticsSender by inject()
    /**
     * The navigator is resolved with this fragment passed as a Koin parameter.
     */
    private val navigator: IOneSNavigator by inject { parametersOf(this) }
    /**
     * Lazy, so the arguments are read on first use, which happens in onCreate; missing arguments
     * make requireNotNull throw IllegalArgumentException there.
     */
    internal val state by lazy { getOperationResultModel(this) }

    /**
     * The result is handed to the navigator before the back press is dispatched, so it is stored
     * before the screen is left.
     */
    internal fun closePressed(importOneSResult: ImportOneSResult) {
        navigator.setImportResult(importOneSResult)
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Fail status reports only the total sent count; any other status reports the success
        // and fail list sizes along with the total.
        if (state.sentStatus is DocumentSentStatus.Fail) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    eventName = "Счет_Импорт 1С_Result Не загружено_-_показ",
                    params = mapOf(
                        "Всего" to state.sentElementsCount
                    )
                )
            )
        } else {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    eventName = "Счет_Импорт 1С_Result Загружено_-_показ",
                    params = mapOf(
                        "Успешно" to state.successList.size,
                        "С ошибками" to state.failList.size,
                        "Всего" to state.sentElementsCount
                    )
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches the status bar colour before the view is built, on every view creation.
        with(StatusBarColorManager) { useAlternativeColorStatusBar(FrameworkR.color.color_gray4) }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, so a recreated
            // view composes again from the same state.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // The same Fail check as in onCreate, so the analytics event sent and the
                        // screen shown always match.
                        when (state.sentStatus) {
                            is DocumentSentStatus.Fail -> {
                                ResultScreenCell(
                                    type = ResultType.Fail,
                                    title = stringResource(R.string.import_1s_import_fail_title),
                                    description = stringResource(
                                        R.string.import_1s_import_no_docs_description,
                                        state.organisationInfo ?: ""
                                    ),
                                    closeButton = ResultScreenButtonData.close {
                                        closePressed(ImportOneSResult.FAIL)
                                    }
                                )
                            }
                            else -> {
                                // Every non-Fail status, including partial results, goes to the
                                // success screen, which receives the whole model.
                                ImportSuccessScreen(
                                    model = state,
                                    closeEvent = {
                                        closePressed(ImportOneSResult.SUCCESS)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The key is shared by the writer and the reader below and must stay identical in both.
         */
        private const val EXTRA_IMPORT_RESULT_MODEL = "import.result.model"

        @JvmStatic
        fun getStartBundle(operationResultModel: ImportResultModel): Bundle = Bundle().apply {
            putParcelable(EXTRA_IMPORT_RESULT_MODEL, operationResultModel)
        }

        @JvmStatic
        fun getOperationResultModel(fragment: ImportResultFragment): ImportResultModel =
            requireNotNull(fragment.arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_IMPORT_RESULT_MODEL, ImportResultModel::class.java)
            })
    }
}
