/*
 * ViewModel holding four contact strings, each null until set. The fields are public, so code can
 * bypass the accessors, and the final getters and setters cannot be overridden by subclasses such
 * as ContactDetailsViewModel.
 */
package ru.telvolin.design.viewmodels;

import androidx.lifecycle.ViewModel;

public class BaseContactViewModel extends ViewModel {

    public String name;
    public String phone;
    public String email;
    public String address;

    public final String getName() {
        return name;
    }

    public final void setName(String s) {
        name = s;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String s) {
        phone = s;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String s) {
        email = s;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String s) {
        address = s;
    }
}
