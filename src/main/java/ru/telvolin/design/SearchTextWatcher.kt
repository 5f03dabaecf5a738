/*
 * Runs on every text change in the Search input. It resets the input's left compound drawable and
 * shows the clear icon only while the text is non-empty. It also installs a new editor action
 * listener on the input. Unlike the focus handler in Search, the icon rule here ignores focus.
 */
package ru.telvolin.design

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import ru.telvolin.design.search.SearchDrawables
import ru.telvolin.design.search.databinding.SearchBinding

class SearchTextWatcher(
    private val text: AppCompatEditText,
    private val binding: SearchBinding,
    private val manager: InputMethodManager,
    private val search: Search
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        text.setCompoundDrawablesWithIntrinsicBounds(SearchDrawables.A, 0, 0, 0)
        binding.icon.visibility = if (s?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A new listener is created on each change and replaces the previous one on the input.
        binding.input.setOnEditorActionListener(
            SearchEditorActionListener(
                manager, text, search
            )
        )
    }
}
