/*
 * put accepts any Object value, while the getters return boxed types, which, unlike primitives,
 * can be null.
 */
package ru.telvolin.money.components.chat.api;

public interface ChatPreferences {
    void put(String key, Object value);
    Boolean getBoolean(String key);
    Integer getInteger(String key);
    String getString(String key);
    Float getFloat(String key);
}
