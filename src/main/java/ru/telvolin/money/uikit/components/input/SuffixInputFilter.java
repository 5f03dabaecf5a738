/*
 * Adapts EditTextWithSuffix.filterInput to Android's InputFilter, so the view decides what each
 * edit inserts.
 */
package ru.telvolin.money.uikit.components.input;

import android.text.InputFilter;
import android.text.Spanned;

public final class SuffixInputFilter implements InputFilter {
    public final EditTextWithSuffix suffixView;

    public SuffixInputFilter(EditTextWithSuffix suffixView) {
        this.suffixView = suffixView;
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Under the InputFilter contract the returned text replaces source, and null keeps source
        // as typed.
        return this.suffixView.filterInput(source, dstart, dest);
    }
}
