/*
 * Fills one RecyclerView row from a selectable model through data binding, and hands the model's
 * value to a caller-supplied callback when the row is tapped.
 */
package ru.calrerel.dbosme.select.presentation.base_select

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.utils.TextFormatType
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableModel
import ru.calrerel.dbosme.select.databinding.ItemSelectableBinding

internal class SelectablePriorityViewHolder(
    view: View,
    private val textFormatType: TextFormatType?
) : RecyclerView.ViewHolder(view) {

    /**
     * getBinding returns null when the view has no binding, so the safe calls below then leave the
     * row unbound.
     */
    private var binding: ItemSelectableBinding? = DataBindingUtil.getBinding(view)

    fun bind(selectable: Selectable, function: (String) -> Unit) {
        binding?.model = selectable as SelectableModel
        binding?.formatType = textFormatType

        itemView.setOnClickListener {
            function((selectable as SelectableModel).value!!)
        }
    }
}
