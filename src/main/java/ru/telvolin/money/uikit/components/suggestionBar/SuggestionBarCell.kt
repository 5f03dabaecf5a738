/*
 * Horizontal suggestion bar: a ConstraintLayout that hosts a RecyclerView whose rows come from
 * SuggestionBarAdapter, with extra spacing at both ends of the list. Data enters through setData,
 * either directly or through onResult when an image load reports back. Each call replaces the
 * whole list.
 */
package ru.telvolin.money.uikit.components.suggestionBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.RecyclerListBinding
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.viewdata.ActionData
import ru.telvolin.money.uikit.viewdata.BadgeViewData

class SuggestionBarCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context, attrs, defStyleAttr
), ImageLoadCallback {

    private val adapter: SuggestionBarAdapter = SuggestionBarAdapter()
    /**
     * Passing this as parent attaches the inflated list layout to the cell itself.
     */
    private val binding: RecyclerListBinding = RecyclerListBinding.inflate(LayoutInflater.from(context), this)
    private var isEnabled: Boolean = true
    private var currentData: BadgeViewData = BadgeViewData()

    init {
        // Spacing before the first and after the last suggestion
        val spacing = context.getDimension(UikitDimenIds.suggestionBarSpacing).toInt()
        binding.list.addItemDecoration(SuggestionBarItemDecoration(spacing))
        binding.list.adapter = adapter
    }

    fun setData(data: ActionData) {
        isEnabled = false
        // toMutableList copies cellList, so later changes to the caller's list do not reach the
        // adapter.
        adapter.items = data.cellList.toMutableList()
        // A full notify fits here because the entire list was replaced, not single rows.
        adapter.notifyDataSetChanged()
    }

    override fun onResult(result: ImageLoadRequest) {
        // The cast throws ClassCastException for any request that is not an ActionData.
        setData(result as ActionData)
    }
}
