/*
 * Single-method test on a possibly null string, usable as a lambda.
 */
package com.dradadex.sdk;

import androidx.annotation.Nullable;

public interface StringPredicate {
    boolean test(@Nullable String param);
}
