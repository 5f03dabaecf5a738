/*
 * Three values for a scroll change: unchanged, stopped or started.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.scroll;

public enum ScrollState {
    Unchanged,
    Stopped,
    Started
}
