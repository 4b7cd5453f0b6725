// Stand-in for the tamir7 Contacts library, which no registry serves: reads the device's contacts through ContactsContract.
package com.github.tamir7.contacts;

/** A phone number as stored in the contact. */
public class PhoneNumber {

    private final String number;

    PhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
