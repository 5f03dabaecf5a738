/*
 * Abstract base class with no fields, methods or behaviour of its own.
 */
package com.dradadex.sdk;

public abstract class AbstractReporter {
}
