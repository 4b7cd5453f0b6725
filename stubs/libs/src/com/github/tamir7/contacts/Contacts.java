// Stand-in for the tamir7 Contacts library, which no registry serves: reads the device's contacts through ContactsContract.
package com.github.tamir7.contacts;

import android.content.Context;

/**
 * Entry point: initialize once with a Context, then build queries.
 */
public final class Contacts {

    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context context) {
        Contacts.context = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (context == null)
            throw new IllegalStateException("Contacts library not initialized");
        return new Query(context);
    }
}
