/*
 * RecyclerView adapter that shows each entry of items as a BadgeCell, colours it with the palette
 * held by placeholder, and reports taps to the optional listener along with the item and its
 * position. Nothing here notifies RecyclerView when items or placeholder change, so a caller that
 * replaces either one must call a notify method itself.
 */
package ru.telvolin.money.uikit.components.suggestionBar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.money.uikit.components.BadgeCell
import ru.telvolin.money.uikit.databinding.BadgeCellBinding
import ru.telvolin.money.uikit.viewdata.BadgeViewData
import ru.telvolin.money.uikit.viewdata.ComponentData

class SuggestionBarAdapter(private var listener: OnItemSelectedListener? = null) :
    RecyclerView.Adapter<SuggestionBarAdapter.SuggestionBarViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionBarViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BadgeCellBinding.inflateWithParent(layoutInflater, parent, false)
        return SuggestionBarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestionBarViewHolder, position: Int) {
        // Throws IndexOutOfBoundsException if items shrank without a notify, because RecyclerView
        // still asks for the old positions.
        val badge = items[position]
        holder.getBadgeCell().bindData(badge)
        // The palette is read at bind time, so a new placeholder reaches only the cells bound
        // after it is set.
        holder.getBadgeCell().setPalette(placeholder.badgePalette)
        // The lambda keeps the position from this bind. If items move without a rebind, it reports
        // a stale index.
        holder.getBadgeCell().setOnClickListener { onItemClick(item = badge, position = position) }
    }

    override fun getItemCount(): Int = items.size

    fun onItemClick(item: ComponentData?, position: Int) {
        listener?.onItemSelected(item, position)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: ComponentData?, position: Int)
    }

    class SuggestionBarViewHolder(binding: BadgeCellBinding) : RecyclerView.ViewHolder(binding.root) {
        private val badgeCell = binding.badgeCell
        fun getBadgeCell(): BadgeCell = badgeCell
    }

    var items: MutableList<ComponentData> = mutableListOf()
    /**
     * The setter only stores the value and triggers no refresh.
     */
    var placeholder: BadgeViewData = BadgeViewData()
        set(value) {
            field = value
        }
}
