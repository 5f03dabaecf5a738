/*
 * A form input whose views come from InputFormBinding, inflated into this layout. Callers read and
 * write the text and add watchers through binding.info. setState switches the error caption, the
 * loader and the enabled flag together. bindData fills the hint, the text and the length limit,
 * and can also add a clickable end icon and an editor action that runs a validator.
 */
package ru.telvolin.money.uikit.components.input

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.money.uikit.databinding.InputFormBinding
import ru.telvolin.money.uikit.viewdata.input.InputField2
import ru.telvolin.money.uikit.viewdata.input.InputState

/**
 * Поле ввода с подсказкой, кнопкой справа и текстом ошибки под полем.
 */
class InputCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created during construction with this view as parent; every other member reaches its views
     * through it.
     */
    private val binding = InputFormBinding.inflate(LayoutInflater.from(context), this)

    /** Текущий текст поля */
    val text: String
        get() = binding.info.text.toString()

    fun setText(text: String) {
        binding.info.setText(text)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        binding.info.addTextChangedListener(watcher)
    }

    /** Показывает ошибку, загрузку или блокировку поля */
    fun setState(state: InputState) {
        // Each call sets all four properties. An Error followed by Loading hides the caption,
        // clears its text and shows the loader. Loading alone keeps the field enabled; only
        // Disabled turns it off.
        binding.caption.visibility = if (state is InputState.Error) View.VISIBLE else View.GONE
        binding.caption.text = (state as? InputState.Error)?.errorText
        binding.loader.visibility = if (state == InputState.Loading) View.VISIBLE else View.GONE
        binding.info.isEnabled = state != InputState.Disabled
    }

    fun bindData(data: InputField2) {
        binding.hint.text = data.hint
        binding.info.setText(data.text)
        // Assigns a new filter array, so any filters set on the field before are dropped.
        binding.info.filters = arrayOf(InputFilter.LengthFilter(data.maxLength))
        // Only a non-null end icon is applied. Its image is set, it becomes visible, and a click
        // calls the button's onClick.
        data.endIcon?.let { button ->
            binding.iconEnd.setImageResource(button.iconResId)
            binding.iconEnd.setOnClickListener { button.onClick() }
            binding.iconEnd.visibility = View.VISIBLE
        }
        (data as? InputField2.ValidatedInput)?.validation?.let { validation ->
            binding.info.imeOptions = validation.imeAction
            // Returning true consumes every editor action. When validator is null the action is
            // still consumed and nothing runs.
            binding.info.setOnEditorActionListener { _, _, _ ->
                validation.validator?.invoke()
                true
            }
        }
    }

    /** Тип поля, по которому строятся его данные */
    enum class CellType {
        ONE_LINE, MULTI_LINE, MONEY, EMAIL, PASSWORD, DATE, TIME, PHONE
    }
}
