/*
 * Enumerates two chat options; their ordinals follow declaration order, OutgoingImages first.
 */
package ru.telvolin.money.components.chat.api;

public enum ChatFeature {
    OutgoingImages, InputBlock
}
