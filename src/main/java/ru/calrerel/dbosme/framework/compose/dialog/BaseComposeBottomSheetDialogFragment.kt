/*
 * Builds a bottom sheet dialog base that shows two Compose areas, a header and a scrollable body,
 * inside a data-bound layout. onCreateView inflates the layout and, if hasRadius allows, applies
 * the rounded header drawable. It then mounts HeaderScreen and ScrollableContentScreen in
 * ComposeViews wrapped in AppTheme. onViewCreated clears the sheet container's background, applies
 * the expand behaviour, then stretches parts of the layout to full height according to
 * isFullScreen. Subclasses supply the body and may override the header, radius, full-screen mode
 * and behaviour.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.calrerel.dbosme.framework.R.id.design_bottom_sheet
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.databinding.FragmentBaseBottomSheetBinding

abstract class BaseComposeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws because the lateinit property is
     * still uninitialised.
     */
    lateinit var binding: FragmentBaseBottomSheetBinding

    @Composable
    abstract fun ScrollableContentScreen()

    @Composable
    open fun HeaderScreen() {
        // empty
    }

    @Composable
    fun Title(text: String) {
        Title(text = AnnotatedString(text))
    }

    /**
     * Returning SCROLLABLE_CONTENT or HEADER makes checkFullScreen stretch the sheet container and
     * that one view to MATCH_PARENT, while NONE leaves every height as laid out.
     */
    open fun isFullScreen() = FullScreenType.NONE

    /**
     * When true, onCreateView sets the header_sheet drawable as the container background. When
     * false, the container keeps whatever background the layout gives it.
     */
    open fun hasRadius() = true

    /**
     * Casts dialog to BottomSheetDialog, so an override calling super needs that dialog type. With
     * skipCollapsed set, hiding the sheet goes straight from expanded to hidden without passing
     * through the collapsed state.
     */
    open fun initBehavior() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_base_bottom_sheet, container, false
        )
        if (hasRadius()) {
            binding.linearContainer.background = ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.header_sheet
            )
        }
        setComposeContent(binding.headerComposeView) { HeaderScreen() }
        setComposeContent(binding.sheetComposeView) { ScrollableContentScreen() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
    }

    private fun initDialog() {
        // The order is fixed: the background is cleared first, the behaviour is set next, and
        // full-screen heights are applied last.
        initBackground()
        initBehavior()
        checkFullScreen()
    }

    private fun checkFullScreen() {
        if (isFullScreen() != FullScreenType.NONE) {
            // The sheet's own container is found by the Material design_bottom_sheet id. If that
            // lookup returns null, the safe call skips this height change, but the inner views
            // below are still stretched.
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(design_bottom_sheet)
            bottomSheet?.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning layoutParams back makes the view request a new layout with the changed
                // height. Mutating the object alone would not trigger one.
                bottomSheet.layoutParams = it
            }
            when {
                isFullScreen() == FullScreenType.SCROLLABLE_CONTENT -> {
                    binding.nestedScroll.layoutParams.let {
                        it.height = ViewGroup.LayoutParams.MATCH_PARENT
                        binding.nestedScroll.layoutParams = it
                    }
                }
                isFullScreen() == FullScreenType.HEADER -> {
                    binding.headerComposeView.layoutParams.let {
                        it.height = ViewGroup.LayoutParams.MATCH_PARENT
                        binding.headerComposeView.layoutParams = it
                    }
                }
            }
        }
    }

    private fun initBackground() {
        (dialog as BottomSheetDialog).findViewById<FrameLayout>(design_bottom_sheet)?.background =
            null
    }

    /**
     * Both compose areas get the same theme and neutral-800 background, so the header and the body
     * share one colour behind their content.
     */
    private fun setComposeContent(composeView: ComposeView, content: @Composable () -> Unit) {
        composeView.setContent {
            AppTheme {
                // The sheet colour comes from the background modifier; the surface itself stays see-through
                Surface(
                    modifier = Modifier.background(MaterialTheme.colors.colorNeutral800),
                    color = Color.Transparent,
                ) {
                    content()
                }
            }
        }
    }

    @Composable
    fun Title(
        text: AnnotatedString,
    ) {
        // Fills the width, with 20 dp side padding and 16 dp vertical padding. The String overload
        // wraps its text in an AnnotatedString and ends up here.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            text = text,
            style = MaterialTheme.typography.title_M_24_Medium,
            color = MaterialTheme.colors.colorNeutral100,
        )
    }
}
