/*
 * Empty abstract class with no members of its own.
 */
package com.dradadex.sdk;

public abstract class ReservedBase {
}
