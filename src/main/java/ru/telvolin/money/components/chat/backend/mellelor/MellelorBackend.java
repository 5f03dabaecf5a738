/*
 * An empty interface with no methods, so implementing it adds no behavior.
 */
package ru.telvolin.money.components.chat.backend.mellelor;

public interface MellelorBackend {
}
