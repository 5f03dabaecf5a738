/*
 * Shows one SBP item's details in a bottom sheet dialog, with Compose content hosted in an
 * inflated view binding. newInstance puts the model and a sign flag into the fragment arguments.
 * The lazy properties read them back on first use in onCreateView. Clicks go to a listener taken
 * from parentInterfaceImpl in onAttach. Once the view exists, onViewCreated clears the sheet
 * container's background and opens the sheet fully expanded.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.sbpqr.databinding.SbpItemSheetLayoutBinding

class SbpItemSheet : BottomSheetDialogFragment() {
    lateinit var binding: SbpItemSheetLayoutBinding
    /**
     * Stays null when the parent does not implement the interface, and the sheet's clicks are then
     * ignored.
     */
    private var onHistoryItemClickListener: OnHistoryItemClickListener? = null

    /**
     * Read lazily from arguments on first access, which throws if the model was not supplied.
     */
    private val detailsModel by lazy { pullSbpDetailsModel() }
    private val canUserSignAction by lazy { canUserSignAction() }

    private fun initBackground() {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog, and dialog
        // exists only after it is created, so this runs from onViewCreated.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetHeader = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // Clearing the default container background leaves only the Compose content's own
        // background visible.
        bottomSheetHeader?.background = null
    }

    private fun initBehavior() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // With skipCollapsed set, dragging the expanded sheet down hides it and does not stop at
        // the collapsed height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun initDialog() {
        initBackground()
        initBehavior()
    }

    private fun setComposeContent(
        composeView: ComposeView,
        content: @Composable () -> Unit,
    ) = composeView.setContent {
        AppTheme {
            Surface(
                modifier = Modifier.background(MaterialTheme.colors.colorNeutral800),
                color = Color.White,
            ) {
                content()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl
            ?.let {
                // A safe cast, so a parent of another type leaves the listener null and does not
                // throw.
                onHistoryItemClickListener = it as? OnHistoryItemClickListener
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, and the returned root is attached by the dialog.
        binding = SbpItemSheetLayoutBinding.inflate(inflater, null, false)

        setComposeContent(binding.sheetComposeView) {
            ScrollableContentScreen(
                model = detailsModel,
                canUserSignAction = canUserSignAction,
                onDetailsClick = { onHistoryItemClickListener?.onDetailsClick(detailsModel) },
                onRefundClick = { onHistoryItemClickListener?.onRefundClick(detailsModel) },
            )
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
    }

    companion object {
        const val TAG = "SbpItemSheetTag"

        private const val ARG_DETAILS_SHEET_INFO = "arg.details.sheet.info"

        private const val ARG_DETAILS_SHEET_CAN_USER_SIGN_ACTION = "arg.details.sheet.can.user.sign.action.info"

        fun newInstance(
            item: SbpDetailsModel,
            isSignatureActionActive: Boolean,
        ) = SbpItemSheet().apply {
            // These keys must match the ones read back by pullSbpDetailsModel and
            // canUserSignAction.
            arguments = Bundle().apply {
                putParcelable(ARG_DETAILS_SHEET_INFO, item)
                putBoolean(ARG_DETAILS_SHEET_CAN_USER_SIGN_ACTION, isSignatureActionActive)
            }
        }

        fun SbpItemSheet.pullSbpDetailsModel(): SbpDetailsModel =
            requireNotNull(
                arguments?.let { BundleCompat.getParcelable(it, ARG_DETAILS_SHEET_INFO, SbpDetailsModel::class.java) },
            )

        fun SbpItemSheet.canUserSignAction(): Boolean =
            requireNotNull(arguments?.getBoolean(ARG_DETAILS_SHEET_CAN_USER_SIGN_ACTION))
    }
}
