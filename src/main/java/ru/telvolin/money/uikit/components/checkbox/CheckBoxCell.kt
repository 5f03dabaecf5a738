package ru.telvolin.money.uikit.components.checkbox

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.CheckBoxRowBinding
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData.CheckedCellViewData
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData.LinkCellViewData
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData.TextCellViewData
import ru.telvolin.money.uikit.viewdata.TextContent

/**
 * Checkbox Cell with support for title, description, error hint and [CheckBox].
 * All listeners are exposed via [CheckableCellViewData].
 *
 * Data is set with [bindData]. The type of the [CheckableCellViewData] defines the [state] of the cell.
 *
 * @constructor
 * @param context The context in which the view is being created
 * @param attrs The attributes of the XML tag that is inflating the view
 * @param defStyleAttr An attribute ID for a default style to apply to this view. If 0, no style will
 * be applied.
 *
 * @property state the state of the full CheckBoxCell. Defines the way it should process the checked status and show errors
 */
class CheckBoxCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    ImageLoadCallback {

    var state: TextContent = TextContent.NoText
        set(newState) {
            field = newState
            applyState(newState)
        }

    private var defaultMovementMethod: MovementMethod? = null

    private val styler = CheckBoxCellStyler(context)

    /**
     * Inflates with this view as the root, so the row is attached directly.
     */
    private val binding = CheckBoxRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        isClickable = true

        attrs?.let {
            val a = context.obtainStyledAttributes(it, StyleableRes.checkBoxCell)
            // Compared by ordinal, so the CheckBoxTone order must match the attribute values.
            val tone = a.getInt(StyleableRes.checkBoxCellTone, CheckBoxTone.ENABLED.ordinal)

            // Must run before recycle, because a recycled TypedArray cannot be read.
            styler.readAttributes(a)
            a.recycle()

            // set default view data
            when (tone) {
                CheckBoxTone.ENABLED.ordinal -> {
                    bindData(
                        CheckedCellViewData(
                            mainText = "Main Text",
                            checked = false,
                            checkedListener = {}
                        )
                    )
                }

                CheckBoxTone.DISABLED.ordinal -> {
                    bindData(
                        TextCellViewData(
                            mainText = "Main Text",
                            checked = false
                        )
                    )
                }

                CheckBoxTone.ERROR.ordinal -> {
                    bindData(
                        LinkCellViewData(
                            mainText = "Main Text",
                            checked = false,
                            checkedListener = {}
                        )
                    )
                }
            }
        }

        // Runs after readAttributes, so a custom left attribute takes effect. Without attrs, the
        // PaddingViewData2 default is used.
        binding.checkBox.buttonDrawable = context.getDrawableCompat(styler.styleData.left)

        // Saved so that resetViews can undo the LinkMovementMethod installed for clickable titles.
        defaultMovementMethod = binding.subtitle.movementMethod
    }

    /**
     * Binds the title shared by all view data types.
     */
    fun bindCommonData(data: CheckableCellViewData) = with(binding) {
        subtitle.isVisible = true
        subtitle.text = data.title
        TextViewCompat.setTextAppearance(subtitle, styler.styleData.top)
        if (data.clickable) {
            subtitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Sets the listeners of enabled view data.
     *
     * @param data CheckedCellViewData
     */
    fun bindMainData(data: CheckedCellViewData) = with(binding) {
        // Non-clickable text toggles the box when tapped. Clickable text leaves its taps to links.
        if (!data.clickable) {
            subtitle.setOnClickListener {
                toggle()
            }
        }
        if (data.enabled) {
            icon.setOnClickListener {
                data.action?.invoke()
            }
        }
        // Set before the final applyCheckedState in bindData, so binding a checked value that
        // differs from the box's current value calls this listener.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            data.checkedListener.invoke(isChecked)
        }
    }

    /**
     * Sets the listeners of error view data.
     *
     * @param data LinkCellViewData
     */
    fun bindErrorData(data: LinkCellViewData) = with(binding) {
        if (!data.clickable) {
            subtitle.setOnClickListener {
                toggle()
            }
        }
        if (data.enabled) {
            icon.setOnClickListener {
                data.action?.invoke()
            }
        }
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            data.checkedListener.invoke(isChecked)
        }
    }

    /**
     * Process state data
     *
     * @param newState
     */
    fun applyState(newState: TextContent) {
        // Reapplies the current value so the inner CheckBox takes the enabled, disabled or error
        // flags of the new state.
        applyCheckedState(isChecked())

        when (newState) {
            is TextContent.NoText -> applyNormalState()
            is TextContent.EmptyText -> applyDisabledState()
            is TextContent.PlainText -> applyErrorState(text = newState.value)
        }
    }

    /**
     * Display simple state of view.
     */
    fun applyNormalState() = with(binding) {
        enableViews()
        hint.isVisible = false
    }

    fun enableViews() = with(binding) {
        TextViewCompat.setTextAppearance(subtitle, styler.styleData.top)
        subtitle.isEnabled = true
        subtitle.isClickable = true
        icon.isEnabled = true
        icon.isClickable = true
    }

    /**
     * Display disabled state of the view.
     */
    fun applyDisabledState() = with(binding) {
        subtitle.setTextColor(context.getColorCompat(styler.styleData.spacing))
        subtitle.isEnabled = false
        subtitle.isClickable = false
        icon.isEnabled = false
        icon.isClickable = false
        hint.isVisible = false
    }

    /**
     * Display error state of the [CheckBoxCell].
     * Render hint message for the error. Error text content is provided via [TextContent.PlainText]
     *
     * @param text message
     */
    fun applyErrorState(text: String?) = with(binding) {
        enableViews()

        // A null text leaves the hint as it is. bindData hides it beforehand through resetViews.
        if (text != null) {
            hint.isVisible = true
            hint.text = text
        }
    }

    /**
     * Binds the view data and applies the state matching its type.
     *
     * @param data CheckableCellViewData
     */
    fun bindData(data: CheckableCellViewData) = with(binding) {
        // Clears texts, movement method and listeners from earlier data so nothing from it carries
        // over.
        resetViews()

        bindCommonData(data)

        // The icon stays hidden when the data is not enabled, since resetViews hid it.
        if (data.enabled) {
            icon.isVisible = true
            icon.isClickable = true
            icon.isFocusable = true
        }

        data.description?.let {
            title.isVisible = true
            TextViewCompat.setTextAppearance(title, styler.styleData.right)
            title.text = it
        }

        // The data type picks the state: CheckedCellViewData shows normal, TextCellViewData shows
        // disabled, and LinkCellViewData shows an error with its label.
        when (data) {
            is CheckedCellViewData -> {
                bindMainData(data)
                state = TextContent.NoText
            }

            is TextCellViewData -> {
                state = TextContent.EmptyText // display disabled state
            }

            is LinkCellViewData -> {
                bindErrorData(data)
                state = TextContent.PlainText(data.label)
            }
        }

        // The state assignment above reapplied only the previous checked value. This call applies
        // data.checked.
        applyCheckedState(data.checked)
    }

    fun resetViews() = with(binding) {
        hint.text = ""
        subtitle.text = ""
        subtitle.movementMethod = defaultMovementMethod
        subtitle.setOnClickListener(null)
        title.text = ""

        icon.isEnabled = true
        icon.isClickable = true
        // Cleared before any checked changes during binding, so the previous data's listener never
        // fires.
        checkBox.setOnCheckedChangeListener(null)
        icon.setOnClickListener(null)

        icon.isVisible = false
        hint.isVisible = false
        subtitle.isVisible = false
        title.isVisible = false
    }

    /**
     * Applies the checked state and styling to the checkbox based on the provided value and current state.
     *
     * @param checked Whether the checkbox should be checked (`true`) or unchecked (`false`).
     */
    fun applyCheckedState(checked: Boolean) {
        return with(state) {
            when (this) {
                is TextContent.NoText -> binding.checkBox.setCheckedEnabled(checked)
                is TextContent.EmptyText -> binding.checkBox.setCheckedDisabled(checked)
                is TextContent.PlainText -> binding.checkBox.setCheckedError(checked)
            }
        }
    }

    /**
     * Sets state of the check box inside the view.
     *
     * @param state Boolean checked state of internal [CheckBox]
     */
    fun setCheckedState(state: Boolean) {
        // Skips the state styling. Through CheckBox.setChecked it still clears the error look and
        // calls the listener.
        binding.checkBox.isChecked = state
    }

    /**
     * Returns current checked state of the [CheckBox] inside the view.
     */
    fun isChecked() = binding.checkBox.isChecked

    fun toggle() {
        binding.checkBox.isChecked = !binding.checkBox.isChecked
    }

    override fun onResult(request: ImageLoadRequest) {
        // Throws ClassCastException if the request is not a CheckableCellViewData.
        bindData(request as CheckableCellViewData)
    }

    /**
     * Enumeration representing different check box tones.
     * Each tone is associated with a specific state or style.
     */
    enum class CheckBoxTone {
        ENABLED,
        DISABLED,
        ERROR,
    }
}
