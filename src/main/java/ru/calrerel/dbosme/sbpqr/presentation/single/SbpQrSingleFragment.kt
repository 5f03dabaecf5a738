/*
 * Shows one SBP QR code on a Compose screen inside a fragment and lets the user share the image
 * together with text. The QrCodeSheetInfo packed by getStartBundle is read back by getQrCodeInfo
 * and, with a QR size taken from the display width, passed to the Koin-built view model. The view
 * model's state LiveData picks the loading or QR branch of the composable. Its event LiveData,
 * observed in onViewCreated, triggers navigation. Sharing writes the bitmap as a PNG to
 * app-specific external storage and opens a chooser.
 */
package ru.calrerel.dbosme.sbpqr.presentation.single

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewQrNavigator
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.QrScreen
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * Экран с отображением одного QR-кода.
 */
class SbpQrSingleFragment : Fragment() {

    /**
     * Sixty percent of the display width in pixels, for example 1080 px wide gives 648. It is
     * lazy, so it is first read when the view model is built, and that needs an attached activity.
     */
    private val qrSize: Int by lazy {
        (getDisplayWidth() * HORIZONTAL_QR_RATIO).toInt()
    }

    /**
     * The navigator is resolved with this fragment as its parameter.
     */
    private val navigator: ISbpNewQrNavigator by inject { parametersOf(this) }
    /**
     * Resolved on first access. If the arguments lack the sheet info, getQrCodeInfo throws at that
     * point.
     */
    private val viewModel: SbpQrSingleViewModel by viewModel {
        parametersOf(getQrCodeInfo(this), qrSize)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Switches the status bar to its alternative color every time the view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed and rebuilt
            // with the view, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // The empty handler consumes every system back press, so the screen is
                        // left only through closeAction.
                        BackHandler(enabled = true) {}
                        // viewModel.state is the initial value, so the first frame has a state
                        // before the LiveData emits.
                        val viewState =
                            viewModel.stateLiveData.observeAsState(viewModel.state).value
                        when (viewState) {
                            SbpQrSingleViewModel.ViewState.Loading -> {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    UiKitTheme {
                                    }
                                }
                            }
                            is SbpQrSingleViewModel.ViewState.QrCode -> {
                                // The same closeAction serves QrScreen's onAction and the close
                                // icon, so both exits behave alike.
                                val closeAction = viewState.closeAction
                                QrScreen(
                                    sbpBitmap = viewState.bitmap,
                                    qrCodeSheetInfo = viewState.qrCodeSheetInfo,
                                    shareTextAndBitmap = { bitmap, text ->
                                        shareTextAndBitmap(bitmap, text)
                                    },
                                    onAction = closeAction,
                                    closeIcon = { CloseIcon { closeAction() } },
                                )
                            }
                        }.exhaustive
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    private fun renderEvent(event: SbpQrSingleViewModel.Event) {
        when (event) {
            SbpQrSingleViewModel.Event.NavigateToMainSbp -> navigator.navigateToMainSbpFragment()
        }
    }

    @SuppressLint("SetWorldReadable")
    fun shareTextAndBitmap(bitmap: Bitmap, text: String) {
        // Any exception, such as a failed write or a missing share target, is only logged and the
        // user sees nothing.
        try {
            val folder = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // The fixed file name means each share overwrites the previous image.
            val file = File(folder, BITMAP_NAME)

            val stream = FileOutputStream(file)
            try {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            } finally {
                stream.close()
            }
            // ownerOnly = false makes the file readable by all users. The annotation on the method
            // suppresses the matching lint check.
            file.setReadable(true, false)

            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, text)

            val uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().application.packageName + ".provider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/png"
            // Lets the receiving app read the content URI without holding storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            startActivity(Intent.createChooser(intent, getString(R.string.framework_share_text)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun getDisplayWidth(): Int {
        val displayMetrics = DisplayMetrics()
        // widthPixels reflects the current orientation, so qrSize depends on how the device is
        // held when it is first computed.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    @Composable
    fun CloseIcon(onCloseAction: () -> Unit) {
        AppBar(
            navigationIcon = R.drawable.ic_close,
            onBackPressed = onCloseAction,
        )
    }

    companion object {

        private const val ARG_QR_CODE_SHEET_INFO = "arg.qr.code.sheet.info"

        private const val BITMAP_NAME = "QrSbp.png"
        private const val HORIZONTAL_QR_RATIO = 0.6

        /**
         * Pairs with getQrCodeInfo, which reads the same key back.
         */
        fun getStartBundle(
            qrCodeSheetInfo: QrCodeSheetInfo,
        ): Bundle {
            return Bundle().apply {
                putParcelable(ARG_QR_CODE_SHEET_INFO, qrCodeSheetInfo)
            }
        }

        private fun getQrCodeInfo(fragment: SbpQrSingleFragment): QrCodeSheetInfo {
            val parcelable: Parcelable? = fragment.arguments?.let {
                BundleCompat.getParcelable(it, ARG_QR_CODE_SHEET_INFO, Parcelable::class.java)
            }
            // Throws IllegalArgumentException when the argument is absent, and ClassCastException
            // when it holds another Parcelable type.
            return requireNotNull(parcelable) as QrCodeSheetInfo
        }
    }
}
