/*
 * Adds a notes string, null until set, to the four inherited contact fields.
 */
package ru.telvolin.design.viewmodels;

public class ContactDetailsViewModel extends BaseContactViewModel {

    public String notes;

    public final String getNotes() {
        return notes;
    }

    public final void setNotes(String s) {
        notes = s;
    }
}
