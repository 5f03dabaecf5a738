package ru.telvolin.money.components.chat.api;

import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

/**
 * Contract for an embeddable chat widget. attach returns a View, while the enabled state and
 * visibility are controlled by separate calls.
 */
public interface ChatWidget {
    /**
     * Enables or disables the chat widget.
     */
    void setEnabled(boolean enabled);

    /**
     * Attaches the chat widget to the given container.
     */
    View attach(ViewGroup container);

    /**
     * Show chat widget
     */
    void show();

    /**
     * Hide chat widget
     */
    void hide();

    /**
     * Observes chat events.
     *
     * @return stream of chat events.
     */
    Observable observeEvents();
}
