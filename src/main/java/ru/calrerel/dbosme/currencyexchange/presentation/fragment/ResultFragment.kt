/*
 * Shows a full-screen Compose result screen built from a parcelable ResultUI passed in the
 * fragment arguments: an icon, a title and a message in which a phone number can be tapped. Both
 * the close button and the system back press go through the injected navigator to the main feature
 * screen. Tapping the number places a call at once when CALL_PHONE is granted. Otherwise it shows
 * a settings dialog or asks for the permission. The permission launcher's callback then extracts
 * the number from the message text again before calling.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeResultNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultImage
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode.Companion.useEdgeToEdgeMode
import ru.calrerel.dbosme.framework.utils.PhoneNumberUtil
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog

internal class ResultFragment : Fragment() {

    /**
     * Read lazily on first access, so the arguments must hold a ResultUI under ARG_UI_STATE before
     * the view is built. requireNotNull throws IllegalArgumentException when the arguments or the
     * parcelable are absent.
     */
    private val state: ResultUI by lazy {
        requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, ARG_UI_STATE, ResultUI::class.java) }
        )
    }

    /**
     * Koin receives this fragment as a parameter when the navigator is first resolved.
     */
    private val navigator: ICurrencyExchangeResultNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view registers a fresh one instead of stacking callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigator.navigateToMainFeatureScreen()
        }

        useEdgeToEdgeMode()

        // Disposes the composition when the view tree's lifecycle owner is destroyed, so the UI
        // follows the fragment view rather than the ComposeView's window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                Surface(
                    color = MaterialTheme.colors.colorNeutral800
                ) {
                    // A literal string takes precedence over a resource id. With neither set, the
                    // title is null.
                    val title = state.title ?: state.titleRes?.let { stringResource(it) }
                    // Resolved the same way as the title. A null message means no description, and
                    // therefore no tappable phone number.
                    val message = state.message ?: state.messageRes?.let { stringResource(it) }

                    ResultScreenCell(
                        type = ResultType.Custom(
                            image = ResultImage.Icon(resId = state.image)
                        ),
                        title = title,
                        description = message?.let {
                            MessageWithPhoneNumber(
                                text = it,
                                onPhoneNumberClicked = { phoneNumber ->
                                    val deniedPermissionMessage =
                                        getString(R.string.framework_permission_denied_message)
                                    val permission = Manifest.permission.CALL_PHONE
                                    val context = requireContext()
                                    when {
                                        // Permission already granted, so dial straight away.
                                        ContextCompat.checkSelfPermission(
                                            context,
                                            permission
                                        ) == PackageManager.PERMISSION_GRANTED
                                        -> call(phoneNumber)

                                        // When a rationale is expected, a dialog with the
                                        // denied-permission message is shown instead of a new
                                        // request. Only when neither branch matches is the system
                                        // permission prompt launched.
                                        ActivityCompat.shouldShowRequestPermissionRationale(
                                            requireActivity(),
                                            permission
                                        ) ->
                                            showPermissionSettingsDialog(
                                                this@ResultFragment,
                                                this@ResultFragment,
                                                deniedPermissionMessage
                                            )

                                        else ->
                                            requestPermissionLauncher.launch(
                                                permission
                                            )
                                    }
                                }
                            )
                        },
                        closeButton = ResultScreenButtonData.close(
                            onClick = { navigator.navigateToMainFeatureScreen() }
                        ),
                        config = ResultScreenConfig.DefaultEdgeToEdge
                    )
                }
            }
        }
    }

    /**
     * Обработчик результата запроса разрешения
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                (state.message ?: state.messageRes?.let { getString(it) })
                    ?.let { PhoneNumberUtil.extractPhoneNumber(it) }
                    ?.let { call(it) }
            }
        }

    /**
     * Builds a tel: URI, for example "88001234567" becomes "tel:88001234567", and leaves the
     * actual dialing to the navigator.
     */
    private fun call(phoneNumber: String) {
        navigator.navigateToPhoneCall(requireContext(), "tel:$phoneNumber")
    }

    companion object {
        /**
         * Key under which the caller must put the ResultUI that state reads.
         */
        const val ARG_UI_STATE = "UI_STATE"
    }
}
