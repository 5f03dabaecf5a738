/*
 * Kinds of input field, each carrying a fixed string that getValue returns unchanged.
 */
package ru.telvolin.money.uikit.viewdata.input;

public enum InputType {
   PASSWORD("password"),
   EMAIL("emailAddress"),
   USERNAME("username"),
   NAME("name"),
   POSTAL_ADDRESS("postalAddress"),
   POSTAL_CODE("postalCode"),
   CARD_NUMBER("creditCardNumber"),
   CARD_SECURITY_CODE("creditCardSecurityCode"),
   CARD_EXPIRATION_DATE("creditCardExpirationDate"),
   PHONE("phone");

   /**
    * Set once per constant by the constructor and never reassigned.
    */
   private final String value;

   private InputType(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
