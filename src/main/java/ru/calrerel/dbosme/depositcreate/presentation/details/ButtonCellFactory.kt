/*
 * Builds a ButtonCell2 view on request, fills it with the stored image request and attaches a
 * click listener only when a callback is given.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.content.Context
import android.view.View

import kotlin.jvm.functions.Function0

import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2

/**
 * A (Context) -> View function, so it can be passed wherever a view factory taking a context is
 * expected.
 */
class ButtonCellFactory(
    private val viewData: ImageLoadRequest,
    private val onClick: Function0<Unit>?,
    private val performSingleClick: Boolean
) : (Context) -> View {

    override fun invoke(context: Context): View {
        return ButtonCell2(context).also { cell ->
            cell.onResult(viewData)
            // With a null onClick no listener is set.
            onClick?.let { onClick ->
                if (performSingleClick) {
                    // performSingleClick true picks the listener that first disables touches
                    // through the context.
                    cell.setOnClickListener(StatelessButtonClickListener(context, onClick))
                } else {
                    cell.setOnClickListener(StatelessButtonPlainClickListener(onClick))
                }
            }
        }
    }
}
