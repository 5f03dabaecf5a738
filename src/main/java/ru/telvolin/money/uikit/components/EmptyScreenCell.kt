/*
 * Shows an icon chosen from a NavAction, a title and a description. The cell is filled either from
 * XML attributes at inflation or later from an EmptyScreenCellViewData, through bindData or the
 * ImageLoadCallback result. Each property setter stores the value and pushes it straight into the
 * inflated IconRowBinding, so setting a property is all that is needed to update the screen. The
 * title text and its color go to the binding's subtitle view, while the description goes to the
 * binding's title view.
 */
package ru.telvolin.money.uikit.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.IconRowBinding
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.viewdata.EmptyScreenCellViewData
import ru.telvolin.money.uikit.viewdata.IntPair
import ru.telvolin.money.uikit.viewdata.NavAction

/**
 * Cell with an icon, a title and a description.
 */
class EmptyScreenCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ImageLoadCallback
{
    // Inflated with this view as parent, so the row's views are attached as soon as this field
    // initializer runs, before init reads any attributes.
    private val binding = IconRowBinding.inflate(LayoutInflater.from(context), this)

    var titleColor: Int? = null
        set(value) {
            field = value
            // The value is a color resource id, not a color. Null falls back to
            // uikit_default_title, so assigning null resets any color set earlier.
            binding.subtitle.setTextColor(context.getColorCompat(value ?: R.color.uikit_default_title))
        }

    /**
     * Description of the cell.
     */
    var description: CharSequence? = null
        set(value) {
            field = value
            binding.title.text = value
        }

    /**
     * Icon type of the cell.
     */
    var type: NavAction = NavAction.Hidden
        set(value) {
            field = value
            // The when has no else branch, so adding a NavAction value stops this from compiling
            // until an icon is chosen for it.
            val iconId = when (value) {
                NavAction.Hidden -> R.drawable.uikit_ic_empty_hidden
                NavAction.Close -> R.drawable.uikit_ic_empty_close
                NavAction.Back -> R.drawable.uikit_ic_empty_back
                NavAction.Menu2 -> R.drawable.uikit_ic_empty_menu
            }
            val drawable = context.getDrawableCompat(iconId)!!
            binding.icon.setImageDrawable(drawable)
        }

    /**
     * Title of the cell.
     */
    var title: CharSequence = context.getString(R.string.uikit_default_header)
        set(value) {
            field = value
            binding.subtitle.text = value
        }

    override fun onResult(request: ImageLoadRequest) {
        // Any other ImageLoadRequest type fails here with a ClassCastException.
        bindData(request as EmptyScreenCellViewData)
    }

    /**
     * Used with follow attributes:
     * [title][R.styleable.EmptyScreenCell_title],
     * [titleColor][R.styleable.EmptyScreenCell_titleColor],
     * [type][R.styleable.EmptyScreenCell_type],
     * [description][R.styleable.EmptyScreenCell_description],
     * [titleColorsStyleId][R.styleable.EmptyScreenCell_titleTextAppearance],
     * [descriptionColorsStyleId][R.styleable.EmptyScreenCell_descriptionTextAppearance],
     */
    init {
        // When attrs is null, as for a cell built from code, no styled values or text appearances
        // are applied, and the properties keep their defaults until they are set.
        attrs?.let {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.EmptyScreenCell)

            arr.getString(R.styleable.EmptyScreenCell_title)?.let { title = it }

            val titleColorId = arr.getResourceId(R.styleable.EmptyScreenCell_titleColor, 0)
            // A resource id of 0 means the attribute is absent, so the setter is skipped and the
            // text color from the layout and text appearance stays.
            if (titleColorId != 0) {
                titleColor = titleColorId
            }

            // Assigned even when the attribute is absent, which leaves the description view empty.
            description = arr.getString(R.styleable.EmptyScreenCell_description)

            // Default index 2 maps to Hidden in typeFromIndex, matching the property's initial
            // value.
            val typeIndex = arr.getInt(R.styleable.EmptyScreenCell_type, 2)
            type = typeFromIndex(typeIndex)

            val descColorsStyleId =
                arr.getResourceId(R.styleable.EmptyScreenCell_descriptionTextAppearance, R.style.UikitEmptyScreenDescription)
            val titleColorsStyleId =
                arr.getResourceId(R.styleable.EmptyScreenCell_titleTextAppearance, R.style.UikitEmptyScreenTitle)
            // Recycled only after every value has been read; the typed array must not be used
            // afterwards.
            arr.recycle()
            val palette =
                IntPair(
                    descColorsStyleId,
                    titleColorsStyleId
                )

            // first holds the description style and second holds the title style.
            applyPalette(palette)
        }

        binding.title.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Apply different resources for text
     *
     * @param palette Includes info about resources for controls
     */
    fun applyPalette(palette: IntPair) {
        binding.apply {
            // A text appearance can set its own text color, and in init it is applied after
            // titleColor, so it can replace a color read from attributes.
            TextViewCompat.setTextAppearance(subtitle, palette.second)
            TextViewCompat.setTextAppearance(title, palette.first)
        }
    }

    /**
     * Applies data to the cell.
     */
    fun bindData(data: EmptyScreenCellViewData) {
        // Writes through every setter, so the icon, both texts and the title color all change. A
        // null titleColor falls back to the default color.
        type = data.type
        title = data.title
        description = data.description
        titleColor = data.titleColor
    }

    /**
     * Maps an index of the type attribute to [NavAction].
     */
    fun typeFromIndex(id: Int): NavAction = when (id) {
        // Indices outside 0..3, including negative ones, become Hidden rather than failing.
        0 -> NavAction.Back
        1 -> NavAction.Close
        2 -> NavAction.Hidden
        3 -> NavAction.Menu2
        else -> NavAction.Hidden
    }

}
