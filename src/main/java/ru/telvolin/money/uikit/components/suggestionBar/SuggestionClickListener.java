/*
 * Forwards a click on a suggestion view to its adapter, together with the item and position
 * captured when the listener was made.
 */
package ru.telvolin.money.uikit.components.suggestionBar;

import android.view.View;

import ru.telvolin.money.uikit.viewdata.ComponentData;

public final class SuggestionClickListener implements View.OnClickListener {
    public final SuggestionBarAdapter adapter;
    /**
     * Fixed at construction, so a click reports this value even if the list has changed since.
     */
    public final int position;
    private final ComponentData item;

    public SuggestionClickListener(SuggestionBarAdapter suggestionBarAdapter, ComponentData componentData, int i) {
        this.adapter = suggestionBarAdapter;
        this.item = componentData;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onItemClick(this.item, this.position);
    }
}
