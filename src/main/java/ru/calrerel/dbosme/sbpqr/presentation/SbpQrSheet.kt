/*
 * Shows a bottom sheet with a QR code bitmap built from the payload in its arguments, and lets the
 * user share it as a PNG with text or delete it. newInstance stores the QrCodeSheetInfo in the
 * arguments, and qrCodeSheetInfo reads it back lazily. getQrSbpState asks the injected creator for
 * a bitmap sized from the display width and moves from Loading to Success when one arrives.
 * ScrollableContentScreen draws a spinner or QrScreen, handing it the share and
 * delete-confirmation callbacks. onAttach picks up the delete handler from the parent, and
 * onCreate records a restore so that a recreated sheet does not send the shown metric again.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.util.DisplayMetrics
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.dialog.FullScreenType
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.sbpqr.analytics.sendSbpQrScreenShownMetric
import ru.calrerel.dbosme.sbpqr.presentation.multiple.OnMultipleQrDeleteAction
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class SbpQrSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Throws if the arguments or the parcelable under the key are missing, and the cast fails if a
     * different Parcelable type is stored there.
     */
    private val qrCodeSheetInfo: QrCodeSheetInfo by lazy {
        requireNotNull(arguments?.let {
            BundleCompat.getParcelable(it, ARG_QR_CODE_SHEET_INFO, Parcelable::class.java)
        }) as QrCodeSheetInfo
    }

    private val qrCreator: ISbpQrCreator by inject()

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Computed once on first access, e.g. a 1080 px wide display gives (1080 * 0.6).toInt() = 648,
     * so a later width change does not resize the bitmap.
     */
    private val qrSize by lazy { (displayWidth * HORIZONTAL_QR_RATIO).toInt() }

    /**
     * Read afresh on every access and needs an attached activity, because requireActivity throws
     * otherwise.
     */
    private val displayWidth: Int
        get() {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

    /**
     * Set when onCreate receives saved state, which keeps the screen-shown metric from being sent
     * again after recreation.
     */
    private var isFragmentRestored: Boolean = false

    /**
     * Stays null unless the parent object found in onAttach implements OnMultipleQrDeleteAction;
     * while null, confirming a delete only removes the blur and closes the sheet.
     */
    private var onFixedQrDeleteAction: OnMultipleQrDeleteAction? = null

    @Suppress("USELESS_CAST")
    @Composable
    override fun ScrollableContentScreen() {
        val qrSbpState = getQrSbpState()
        when (qrSbpState.value) {
            BitmapResult.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    UiKitTheme {
                        Spinners.PreviewLargeAlt()
                    }
                }
            }
            is BitmapResult.Success -> {
                // The explicit cast is needed because a State getter cannot be smart-cast; that is
                // what the USELESS_CAST suppression above covers.
                QrScreen(
                    (qrSbpState.value as BitmapResult.Success).bitmap,
                    qrCodeSheetInfo,
                    ::shareTextAndBitmap,
                    ::showModalCard
                )

                if (!isFragmentRestored) {
                    // The constant key starts the effect once while this branch stays in
                    // composition, not on every recomposition.
                    LaunchedEffect(true) {
                        sendSbpQrScreenShownMetric(
                            analyticsSender,
                            qrCodeSheetInfo.qrTypeList
                        )
                    }
                }
            }
        }
    }

    /**
     * There is no failure case, so a null bitmap from the creator leaves the sheet showing the
     * spinner.
     */
    sealed interface BitmapResult {
        object Loading : BitmapResult
        class Success(val bitmap: Bitmap) : BitmapResult
    }

    /**
     * With key Unit the producer runs once each time this enters composition; if createQrWithLogo
     * returns null, the value stays Loading.
     */
    @Composable
    fun getQrSbpState(): State<BitmapResult> = produceState<BitmapResult>(
        initialValue = BitmapResult.Loading,
        key1 = Unit
    ) {
        qrCreator.createQrWithLogo(qrSize, qrCodeSheetInfo.payload)?.let {
            value = BitmapResult.Success(it)
        }
    }

    /**
     * The primary button deletes by qrcId through the parent handler, removes the blur and
     * dismisses this sheet; cancel only removes the blur and leaves the sheet open.
     */
    private fun showModalCard() {
        ModalCard.ModalCardBuilder(
            title = getString(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_share_delete_dialog_title),
            message = getString(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_share_delete_dialog_description),
            primaryButtonText = getString(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_sheet_delete_button_text),
            cancelButtonText = getString(R.string.framework_action_cancel),
            primaryButtonClickListener = {
                onFixedQrDeleteAction?.deleteQr(qrCodeSheetInfo.qrcId)
                BlurUtils.removeBlur(this)
                dismiss()
            },
            cancelButtonClickListener = { BlurUtils.removeBlur(this) }
        ).build().show(
            parentFragmentManager,
            ModalCard.TAG
        )
    }

    @SuppressLint("SetWorldReadable")
    private fun shareTextAndBitmap(qrBitmap: Bitmap, description: String) {
        try {
            val folder: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val png: File = File(folder, BITMAP_NAME)
            val bitmap: Bitmap = qrBitmap

            val fos = FileOutputStream(png)
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            } finally {
                // Closed even when compress throws, so the stream is released before the file is
                // handed to another app.
                fos.close()
            }
            // Before API 24 the receiving app gets a plain file URI. It can read the file only
            // because of this world-readable flag.
            png.setReadable(true, false)

            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, description)
            // From API 24 a content URI is used. The authority is the package name plus
            // ".provider".
            intent.putExtra(
                Intent.EXTRA_STREAM, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().application.packageName + ".provider",
                    png
                ) else Uri.fromFile(png)
            )
            intent.type = "image/png"
            // Lets the chosen app read the content URI without holding a storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, getString(R.string.framework_share_text)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an OnMultipleQrDeleteAction is kept; any other parent type leaves the delete
        // handler null.
        parentInterfaceImpl?.let {
            onFixedQrDeleteAction = it as? OnMultipleQrDeleteAction
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any non-null bundle counts as a restore, whatever it contains.
        savedInstanceState?.let { isFragmentRestored = true }
    }

    override fun isFullScreen(): FullScreenType = FullScreenType.SCROLLABLE_CONTENT

    companion object {

        /**
         * The sheet can only get its info through these arguments, so instances need to be created
         * here rather than with the constructor.
         */
        fun newInstance(info: QrCodeSheetInfo): SbpQrSheet {
            val fragment = SbpQrSheet()
            val args = Bundle()
            args.putParcelable(ARG_QR_CODE_SHEET_INFO, info)
            fragment.arguments = args
            return fragment
        }

        const val TAG = "SbpQrSheetSheetTag"
        private const val ARG_QR_CODE_SHEET_INFO = "arg.qr.code.sheet.info"
        private const val BITMAP_NAME = "QrSbp.png"

        /**
         * Share of the display width given to the QR bitmap.
         */
        private const val HORIZONTAL_QR_RATIO = 0.6
    }
}
