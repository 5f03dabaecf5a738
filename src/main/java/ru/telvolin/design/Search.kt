/*
 * A search field built from a SearchBinding layout containing an input, a clear icon and a cancel
 * title. Its cancel text, hint and starting query come from XML attributes. Each property setter
 * writes straight into the binding, so init inflates the layout before reading attributes.
 * onAttachedToWindow wires the behaviour: focus shows the cancel title, and the clear icon when
 * text is present, while a SearchTextWatcher keeps the icon in sync as the user types. Cancel text
 * and hint survive state restoration through SearchSavedState; the query text is not saved there.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import ru.telvolin.design.search.SearchStyleables
import ru.telvolin.design.search.databinding.SearchBinding

@SuppressLint("ClickableViewAccessibility")
open class Search(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private lateinit var binding: SearchBinding
    private var textWatcher: SearchTextWatcher? = null

    var onSearchClickListener: (() -> Unit)? = null
    var cancelButtonClickListener: (() -> Unit)? = null

    /**
     * Written only while reading attributes; typing does not update it, so getText reads the
     * EditText instead.
     */
    private var searchText: String = ""
        set(value) {
            field = value
            setText(value)
        }

    var cancelButtonText: String = "Отмена"
        set(value) {
            field = value
            binding.title.text = value
        }

    var hint: String = "Поиск"
        set(value) {
            field = value
            binding.input.hint = value
        }

    init {
        // Must come first: the setters triggered by readAttributes dereference the lateinit
        // binding.
        inflateLayout()
        readAttributes(context, attrs)
    }

    private fun inflateLayout() {
        binding = SearchBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Missing attributes fall back to the same defaults as the property initializers.
        val typedArray = context.obtainStyledAttributes(attrs, SearchStyleables.STEPPER_ATTRS)

        try {
            this.cancelButtonText =
                typedArray.getString(SearchStyleables.DEFAULT_MODE) ?: "Отмена"
            this.hint = typedArray.getString(SearchStyleables.MODE_ONE) ?: "Поиск"
            this.searchText = typedArray.getString(SearchStyleables.MODE_TWO) ?: ""
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            val text = input
            val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // Runs on every attach, so each listener here replaces the one set by an earlier
            // attach.
            binding.input.setOnFocusChangeListener { view, hasFocus ->
                title.visibility = if (hasFocus) View.VISIBLE else View.GONE
                // The clear icon needs both focus and non-empty text; a focused but empty field
                // shows only the cancel title.
                icon.visibility = if (text.text.toString().isEmpty().not() && hasFocus)
                    View.VISIBLE else View.GONE
            }
            icon.setOnClickListener {
                // Clearing the text fires the watcher, which then hides the icon.
                text.setText("", TextView.BufferType.EDITABLE)
            }

            // When the Editable is null, this block is skipped, so no watcher and no cancel click
            // handler are installed.
            text.text?.let {
                icon.visibility = if (text.text.toString().isEmpty() || text.isFocused.not()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Drops the watcher from an earlier attach so text changes are not handled twice.
                textWatcher?.let { text.removeTextChangedListener(it) }
                textWatcher = SearchTextWatcher(text, this, inputMethodManager, this@Search)
                text.addTextChangedListener(textWatcher)
                title.setOnClickListener {
                    // A custom cancel listener replaces the default entirely: focus, icon and
                    // keyboard are then left as they are.
                    if (cancelButtonClickListener != null) {
                        cancelButtonClickListener?.invoke()
                    } else {
                        input.clearFocus()
                        icon.visibility = View.GONE
                        inputMethodManager.hideSoftInputFromWindow(text.windowToken, 0)
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SearchSavedState -> {
                // Restores the superclass state first, then reapplies the two labels through their
                // setters so the views update.
                super.onRestoreInstanceState(state.superState)
                cancelButtonText = state.cancelButtonText
                hint = state.hint
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Only cancel text and hint are stored; the EditText keeps its own text through its own
        // saved state.
        return SearchSavedState(super.onSaveInstanceState()).apply {
            cancelButtonText = this@Search.cancelButtonText
            hint = this@Search.hint
        }
    }

    open fun getCancelButton(): TextView {
        return binding.title
    }

    open fun getEditText(): AppCompatEditText {
        return binding.input
    }

    open fun getText() = binding.input.text.toString()

    open fun setText(text: String) {
        binding.input.setText(text, TextView.BufferType.EDITABLE)
    }
}
