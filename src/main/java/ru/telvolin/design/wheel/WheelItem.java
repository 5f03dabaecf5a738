/*
 * Declares no methods, so implementing it only marks a type as a WheelItem.
 */
package ru.telvolin.design.wheel;

public interface WheelItem {
}
