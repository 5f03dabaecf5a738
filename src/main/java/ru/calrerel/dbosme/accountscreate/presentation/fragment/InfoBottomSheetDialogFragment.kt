/*
 * Bottom sheet that shows an informational text chosen by an Info value from its arguments. For
 * ORGANIZATION, the text carries a tappable phone number. A tap on it checks the CALL_PHONE
 * permission and either dials at once, shows a settings dialog, or requests the permission. When
 * the request is granted, the launcher's callback dials. Dialling always uses phoneUri, which is
 * extracted separately from the same string resource, and is started through the injected
 * navigator.
 */
package ru.calrerel.dbosme.accountscreate.presentation.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import ru.calrerel.dbosme.accountscreate.R
import ru.calrerel.dbosme.accountscreate.presentation.model.Info
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.PhoneNumberUtil
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

class InfoBottomSheetDialogFragment : BaseComposeBottomSheetDialogFragment() {

    /**
     * Null when the fragment has no arguments or was created with newInstance(null);
     * ScrollableContentScreen then draws nothing.
     */
    private val info: Info? by lazy {
        arguments?.let { BundleCompat.getParcelable(it, ARG_INFO, Info::class.java) }
    }

    private val navigator: IBaseNavigator by inject()

    /**
     * Lazy because getString needs the fragment attached to a context, and a plain initializer
     * would run at construction. The number is extracted from the same organization string that is
     * displayed, then prefixed with "tel:".
     */
    private val phoneUri: String by lazy {
        "tel:${
            PhoneNumberUtil.extractPhoneNumber(
                getString(R.string.accounts_create_organization_info)
            )
        }"
    }

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is created. A denied result does nothing.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                call()
            }
        }

    companion object {
        val TAG = InfoBottomSheetDialogFragment::class.simpleName

        private const val ARG_INFO = "INFO_BOTTOM_SHEET_DIALOG_FRAGMENT_ARG_INFO"

        /**
         * Accepts a null info, which produces an empty sheet.
         */
        fun newInstance(info: Info?) =
            InfoBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_INFO, info)
                }
            }
    }

    @Composable
    public override fun ScrollableContentScreen() {
        info?.let {
            Box(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 20.dp,
                    bottom = 32.dp
                )
            ) {
                // Any Info value other than CURRENCIES and ORGANIZATION leaves the padded Box
                // empty.
                when (it) {
                    Info.CURRENCIES -> {
                        Text(
                            text = stringResource(R.string.accounts_create_currencies_info),
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 24.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.text_L_17_Regular
                        )
                    }
                    Info.ORGANIZATION -> {
                        // Builds the organization text with the two span styles passed, neutral
                        // and blue. A tap is acted on only where this text carries a PHONE_NUMBER
                        // annotation.
                        val annotatedText = PhoneNumberUtil.getAnnotatedStringWithPhoneNumber(
                            stringResource(R.string.accounts_create_organization_info),
                            SpanStyle(color = MaterialTheme.colors.colorNeutral100),
                            SpanStyle(color = MaterialTheme.colors.colorBlue100)
                        )

                        // onClick receives the character offset of the tap. Querying annotations
                        // over the range offset..offset returns nothing for a tap outside the
                        // number, so such taps are ignored. The annotation's value is not used.
                        ClickableText(
                            text = annotatedText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 24.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                            style = MaterialTheme.typography.text_L_17_Regular,
                            onClick = { offset ->
                                val url = annotatedText
                                    .getStringAnnotations("PHONE_NUMBER", offset, offset)
                                    .firstOrNull()
                                if (url != null) {
                                    val message =
                                        getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                                    when {
                                        // The granted case is checked first, so no dialog or
                                        // request appears once the permission is held.
                                        ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.CALL_PHONE
                                        ) == PackageManager.PERMISSION_GRANTED -> {
                                            call()
                                        }
                                        // True when the system says a rationale should be shown,
                                        // typically after an earlier denial. Instead of requesting
                                        // again, a dialog is shown with the permission-denied
                                        // message; the fragment is passed both as the host and as
                                        // the second argument.
                                        ActivityCompat.shouldShowRequestPermissionRationale(
                                            requireActivity(),
                                            Manifest.permission.CALL_PHONE
                                        ) -> {
                                            showPermissionSettingsDialog(this@InfoBottomSheetDialogFragment, this@InfoBottomSheetDialogFragment, message)
                                        }
                                        else -> {
                                            // The result arrives in requestPermissionLauncher's
                                            // callback, which dials only if the permission was
                                            // granted.
                                            requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                                        }
                                    }
                                }
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Uses requireContext, so it must run while the fragment is attached. Both the tap path and
     * the permission callback end here.
     */
    private fun call() {
        navigator.navigateToPhoneCall(requireContext(), phoneUri)
    }
}
