/*
 * Shows a list of years as text cells and tracks one selected year. setYears fills the list, and
 * onBindViewHolder passes each year to YearViewHolder.bind, which sets font, background, text
 * colour and a click listener. A click writes selectedYear, whose setter rebinds every row, and
 * then calls onYearSelected. The font marks the current calendar year, while the tinted background
 * and the text colour mark the selected one.
 */
package ru.telvolin.money.uikit.components.calendar

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.databinding.TextCellBinding
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getFont
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDrawableCompat

internal class YearListAdapter : RecyclerView.Adapter<YearListAdapter.YearViewHolder>() {

    private val years = ArrayList<Int>()
    /**
     * Read once when the adapter is created, so it stays the same for the adapter's whole life.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private var palette = SelectionOfYearPalette()
    var onYearSelected: ((Int) -> Unit)? = null

    /**
     * An equal value returns early with no redraw; any change rebinds all rows so that both the
     * old and new selected rows restyle. 0 selects nothing unless the list contains 0.
     */
    var selectedYear = 0
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    /**
     * Copies the given years into the adapter's own list, so later changes to the caller's list
     * are not shown.
     */
    fun setYears(listOfYear: List<Int>) {
        years.clear()
        years.addAll(listOfYear)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder {
        return YearViewHolder(TextCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        holder.bind(years[position])
    }

    override fun getItemCount() = years.size

    internal inner class YearViewHolder(
        val binding: TextCellBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(year: Int) {
            with(binding) {
                val context = root.context
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getDimension(R.dimen.calendar_year_text_size)
                )
                textView.typeface = context.getFont(
                    when (currentYear) {
                        year -> palette.selectedYearFont
                        else -> palette.yearsFont
                    }
                )
                // mutate() comes before tinting so the tint stays on this cell's drawable and does
                // not reach other drawables loaded from the same resource.
                root.background = if (selectedYear == year) {
                    context.getDrawableCompat(R.drawable.calendar_year_selection_background)?.apply {
                        mutate()
                        DrawableCompat.setTint(this, context.getColorCompat(palette.yearHighlightColor))
                    }
                } else {
                    null
                }

                textView.setTextColor(
                    when (selectedYear) {
                        year -> context.getColorCompat(R.color.calendar_selected_year_text)
                        else -> context.getColorCompat(R.color.calendar_year_text)
                    }
                )
                textView.text = year.toString()
                // For a year that is already selected, the setter skips the redraw, but
                // onYearSelected is still called.
                textView.setOnClickListener {
                    selectedYear = year
                    onYearSelected?.invoke(year)
                }
            }
        }
    }

    data class SelectionOfYearPalette(
        @FontRes val yearsFont: Int = R.font.calendar_year,
        @FontRes val selectedYearFont: Int = R.font.calendar_selected_year,
        @ColorRes val yearHighlightColor: Int = R.color.calendar_year_text
    )
}
