// Stand-in for the tamir7 Contacts library, which no registry serves: reads the device's contacts through ContactsContract.
package com.github.tamir7.contacts;

import java.util.ArrayList;
import java.util.List;

/** One contact of the device and its phone numbers. */
public class Contact {

    private final List<PhoneNumber> phoneNumbers = new ArrayList<>();

    void addPhoneNumber(PhoneNumber phoneNumber) {
        phoneNumbers.add(phoneNumber);
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }
}
