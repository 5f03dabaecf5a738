/*
 * Immutable pair of two ints, exposed both as public final fields and through getters that return
 * them unchanged.
 */
package ru.telvolin.money.uikit.viewdata;

public class IntPair {
   public final int first;
   public final int second;

   public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
   }

   public final int getSecond() {
      return this.second;
   }

   public final int getFirst() {
      return this.first;
   }
}
