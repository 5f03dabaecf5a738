/*
 * Hosts a Compose body inside a Material bottom sheet dialog fragment, passing Compose nested
 * scrolling on to the sheet. onCreateView builds a ComposeView that wraps the subclass's
 * SheetContent in the app theme and a full-width Surface. onViewCreated then clears the default
 * sheet background and opens the sheet fully expanded. Subclasses supply SheetContent and may turn
 * off the rounded top corners or override initBehavior.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium

/**
 * Базовая реализация bottom без использования AndroidViewBinding
 */
abstract class NestedScrollInteropBottomSheet : BottomSheetDialogFragment() {

    /**
     * When true the surface gets 16dp rounded top corners; when false it is square.
     */
    open val hasRadius = true

    /**
     * Composable of body
     */
    @Composable
    abstract fun SheetContent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detach, tying it to the fragment view's life.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val backgroundColor = MaterialTheme.colors.colorNeutral800
                    val shape = if (hasRadius) {
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp
                        )
                    } else {
                        RectangleShape
                    }

                    // The interop connection forwards Compose scroll deltas to the enclosing View
                    // hierarchy, so scrolling content can also move the bottom sheet.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .nestedScroll(rememberNestedScrollInteropConnection()),
                        shape = shape,
                        color = backgroundColor
                    ) {
                        SheetContent()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
    }

    open fun initBehavior() {
        // Assumes the fragment's dialog is a BottomSheetDialog; skipCollapsed makes hiding go
        // straight from expanded to hidden instead of stopping at the collapsed state.
        val dialog = dialog as BottomSheetDialog
        dialog.behavior.skipCollapsed = true
        dialog.behavior.apply { state = BottomSheetBehavior.STATE_EXPANDED }
    }

    private fun initBackground() {
        val dialog: Dialog? = dialog
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
            ru.calrerel.dbosme.framework.R.id.design_bottom_sheet
        )
        // Removing the container's own background lets the Surface's shape and color show instead
        // of the default sheet backdrop.
        bottomSheet?.background = null
    }

    private fun initDialog() {
        initBackground()
        initBehavior()
    }

    /**
     * Shared heading for subclasses; the default modifier gives 20dp above and 16dp below, and
     * passing any modifier replaces that padding entirely.
     */
    @Composable
    fun Title(
        text: String,
        modifier: Modifier = Modifier.padding(top = 20.dp, bottom = 16.dp)
    ) {
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium
        )
    }
}
