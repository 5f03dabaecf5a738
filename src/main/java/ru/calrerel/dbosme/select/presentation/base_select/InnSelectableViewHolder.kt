/*
 * Shows a selectable entry through the INN item binding. Tapping the row sends the entry's value
 * and its first two descriptions to the callback as one double-bar string.
 */
package ru.calrerel.dbosme.select.presentation.base_select

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableModel
import ru.calrerel.dbosme.select.databinding.ItemInnSelectableBinding

class InnSelectableViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var binding : ItemInnSelectableBinding? = null

    init {
        binding = DataBindingUtil.bind(view)
    }

    fun bind(selectable: Selectable, onClick: (String) -> Unit) {
        binding?.model = selectable as SelectableModel
        itemView.setOnClickListener {
            // The casts and non-null asserts require a SelectableModel with a value and two or
            // more descriptions. For example, "A", ["B", "C"] yields "A||B||C".
            with(selectable as SelectableModel) { onClick("${value!!}||${description!![0]}||${description!![1]}") }
        }
    }
}
