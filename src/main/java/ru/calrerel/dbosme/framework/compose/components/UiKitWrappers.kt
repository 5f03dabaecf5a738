/*
 * Hosts UiKit views inside Compose. Each wrapper builds the view with the given constructor in the
 * AndroidView factory, hands it the data through onResult, and can attach a click listener. The
 * two wrappers differ only in updates: StatelessUiKitElement binds the data once when the view is
 * created, while UiKitElement binds it again on each update pass. The lambdas are noinline because
 * they are stored in the factory and the listeners rather than called in place.
 */
package ru.calrerel.dbosme.framework.compose.components

import android.content.Context
import android.view.View
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

@Composable
inline fun <ViewType, Data> StatelessUiKitElement(
    noinline elementConstructor: (Context) -> ViewType,
    viewData: Data,
    modifier: Modifier = Modifier,
    performSingleClick: Boolean = true,
    noinline onClick: (() -> Unit)? = null
) where ViewType : View, ViewType : ImageLoadCallback, Data : ImageLoadRequest {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            elementConstructor(context).apply {
                onResult(viewData)

                // The listener is attached only when the view is created, so the onClick given at
                // first composition is the one that runs.
                onClick?.let { action ->
                    if (performSingleClick) {
                        setOnClickListener {
                            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                            action()
                        }
                    } else {
                        setOnClickListener { action() }
                    }
                }
            }
        }
    )
}

@Composable
inline fun <ViewType, Data> UiKitElement(
    noinline elementConstructor: (Context) -> ViewType,
    viewData: Data,
    modifier: Modifier = Modifier,
    performSingleClick: Boolean = true,
    noinline onClick: (() -> Unit)? = null
) where ViewType : View, ViewType : ImageLoadCallback, Data : ImageLoadRequest {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            elementConstructor(context).apply {
                onResult(viewData)

                onClick?.let { action ->
                    if (performSingleClick) {
                        setOnClickListener {
                            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                            action()
                        }
                    } else {
                        setOnClickListener { action() }
                    }
                }
            }
        },
        update = { it.onResult(viewData) }
    )
}

@Preview
@Composable
private fun KitButtonPrimaryCellPreview() {
    Surface(
        color = Color.White
    ) {
    }
}
