/*
 * Holds one configuration string guarded by a predicate that every stored value must pass.
 */
package com.dradadex.sdk;

import com.dradadex.sdk.exc.InvalidConfigurationException;

import java.util.Locale;

public class ConfigurationValue {
    public final ConfigurationKey key;
    public final StringPredicate validator;
    public String value;

    public ConfigurationValue(ConfigurationKey key, String value, StringPredicate validator) {
        this.key = key;
        this.value = value;
        this.validator = validator;

        // An invalid initial value throws Error, which catch (Exception) blocks do not catch.
        if (!validator.test(value)) {
            throw new Error(String.format(Locale.US, "Tried to set incorrect value '%s' for key '%s'", value, key.name()));
        }
    }

    public ConfigurationKey getKey() {
        return key;
    }

    public void setValue(String value) {
        if (validator.test(value)) {
            this.value = value;
        } else {
            // On rejection the previous value stays in place.
            throw new InvalidConfigurationException(key.name(), value);
        }
    }

    public String getValue() {
        return value;
    }
}
