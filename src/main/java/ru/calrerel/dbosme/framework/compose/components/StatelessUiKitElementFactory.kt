/*
 * Supplies views on demand: each invoke builds a new ButtonCell2, passes it the stored
 * ImageLoadRequest through onResult and attaches a click listener only when onClick is not null.
 */
package ru.calrerel.dbosme.framework.compose.components

import android.content.Context
import android.view.View
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.calrerel.dbosme.framework.base.TouchEventDisabler

/**
 * Stateless factory - builds a new ButtonCell2 on every call
 */
class StatelessUiKitElementFactory(
  private val viewData: ImageLoadRequest,
  private val onClick: (() -> Unit)?,
  private val performSingleClick: Boolean
) : (Context) -> View {
  override fun invoke(context: Context): View {
    val view = ButtonCell2(context)
    view.onResult(viewData)

    onClick?.let {
      when (performSingleClick) {
        true -> view.setOnClickListener {
          (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
          onClick.invoke()
        }
        else -> view.setOnClickListener { onClick.invoke() }
      }

    }

    return view
  }
}
