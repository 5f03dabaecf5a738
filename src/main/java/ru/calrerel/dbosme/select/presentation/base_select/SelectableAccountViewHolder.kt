/*
 * Holds one account row built with data binding; bind sets the row's model and click listener.
 */
package ru.calrerel.dbosme.select.presentation.base_select

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableModel
import ru.calrerel.dbosme.select.databinding.ItemAccountSelectableBinding

/**
 * Класс базового виджета, c привязанным слоем данных
 */

class SelectableAccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Null if the view was not inflated with data binding; the model is then not set.
     */
    private var binding = DataBindingUtil.getBinding<ItemAccountSelectableBinding>(view)

    fun bind(data: List<Selectable>, listener: View.OnClickListener) {
        // Looks up data by bindingAdapterPosition; the cast throws for any item that is not a
        // SelectableModel.
        binding?.model = data[bindingAdapterPosition] as SelectableModel
        itemView.setOnClickListener(listener)
    }
}
