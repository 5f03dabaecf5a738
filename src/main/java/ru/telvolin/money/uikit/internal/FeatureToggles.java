/*
 * Two static feature flags, both fixed to return true on every call.
 */
package ru.telvolin.money.uikit.internal;

public abstract class FeatureToggles {
   public static final boolean isPrimaryFeatureEnabled() {
      return true;
   }

   public static final boolean isSecondaryFeatureEnabled() {
      return true;
   }
}
