/*
 * Holds fixed sample composable content in object properties, so each lambda is built once and
 * shared by every caller. The UiKitWrappersKt group places a uikit button through the
 * StatelessUiKitElement wrapper. The ViewPagerKt group defines two page bodies and a pager that
 * shows them. None of the lambdas take parameters or read state.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.calrerel.dbosme.framework.R

object FrameworkComposableSingletons {
    object UiKitWrappersKt {
        // Full-size box with a "rate the app" button pinned to the bottom.
        internal val `lambda-1`: @Composable () -> Unit = {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The button composable is passed as a function reference together with its view
                // data, and StatelessUiKitElement is left to call it. Modifiers apply in order.
                // After aligning to the bottom center and filling the width, the horizontal
                // padding leaves the button 32dp narrower than the box, with 25dp of space below
                // it.
                StatelessUiKitElement(
                    ::ButtonCell2,
                    ButtonCell2ViewData(
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            "Оценить приложение",
                        ),
                    ),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 25.dp),
                )
            }
        }
    }

    object ViewPagerKt {
        /**
         * Body of the first pager element: a full-width strip with a fixed height of 200dp and a
         * magenta background behind its text.
         */
        internal val `lambda-1`: @Composable () -> Unit = {
            Text(
                text = "element 1 content",
                modifier = Modifier
                    .background(Color.Magenta)
                    .height(200.dp)
                    .fillMaxWidth(),
            )
        }

        internal val `lambda-2`: @Composable () -> Unit = {
            Text(
                text = "element 2 content",
                modifier = Modifier
                    .background(Color.Gray)
                    .height(200.dp)
                    .fillMaxWidth(),
            )
        }

        // Pager with two sample pages built from the lambdas above.
        internal val `lambda-3`: @Composable () -> Unit = {
            Column {
                // Each element pairs a string resource with one of the page lambdas above, and the
                // pager receives them in list order.
                ViewPager(
                    Modifier.fillMaxWidth(),
                    listOf(
                        ViewPagerElement(
                            R.string.framework_title_inprogress,
                            content = `lambda-1`,
                        ),
                        ViewPagerElement(
                            R.string.framework_title_drafts,
                            content = `lambda-2`,
                        ),
                    ),
                )
            }
        }
    }
}
