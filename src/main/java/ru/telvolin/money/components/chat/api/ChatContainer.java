/*
 * Declares mounting into a given ViewGroup and a separate destroy operation.
 */
package ru.telvolin.money.components.chat.api;

import android.view.ViewGroup;

public interface ChatContainer {
    void mount(ViewGroup viewGroup);
    void destroy();
}
