/*
 * Each predicate rejects null, while string() still accepts an empty value. integer takes an
 * optional minus and digits; decimal adds an optional fraction, so "1.5" passes but "1." and ".5"
 * fail.
 */
package com.dradadex.sdk;

/**
 * Validators for configuration values.
 */
public abstract class ValueTypes {
    public static StringPredicate string() {
        return value -> value != null;
    }

    public static StringPredicate integer() {
        return value -> value != null && value.matches("-?\\d+");
    }

    public static StringPredicate decimal() {
        return value -> value != null && value.matches("-?\\d+(\\.\\d+)?");
    }

    public static StringPredicate toggle() {
        return value -> "enabled".equals(value) || "disabled".equals(value);
    }
}
