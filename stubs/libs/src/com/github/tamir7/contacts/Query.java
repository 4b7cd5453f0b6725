// Stand-in for the tamir7 Contacts library, which no registry serves: reads the device's contacts through ContactsContract.
package com.github.tamir7.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A contacts query. The phone-number rows of ContactsContract are read and grouped by contact, so
 * find() returns the contacts that have a phone number.
 */
public class Query {

    private final Context context;

    Query(Context context) {
        this.context = context;
    }

    /** Only contacts with at least one phone number (the only ones find() reads). */
    public Query hasPhoneNumber() {
        return this;
    }

    public List<Contact> find() {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contacts.put(id, contact);
                }
                contact.addPhoneNumber(new PhoneNumber(cursor.getString(1)));
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
