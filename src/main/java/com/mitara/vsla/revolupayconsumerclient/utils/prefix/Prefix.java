/*
 * Holds one dialing entry as a display name, a dial code string and a short code; entries are
 * equal, and hash alike, only when all three fields match.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.prefix;

import java.io.Serializable;

public class Prefix implements Serializable {

    public String name;
    public String dialCode;
    public String code;

    private static final long serialVersionUID = -3016024562322385678L;

    public Prefix(String name, String dialCode, String code) {
        this.name = name;
        this.dialCode = dialCode;
        this.code = code;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Prefix prefix = (Prefix) o;

        // Each field check treats two nulls as equal and null against non-null as different, so
        // entries with missing fields compare without throwing.
        if (name != null ? !name.equals(prefix.name) : prefix.name != null)
            return false;
        if (dialCode != null ? !dialCode.equals(prefix.dialCode) : prefix.dialCode != null)
            return false;
        if (code != null ? !code.equals(prefix.code) : prefix.code != null)
            return false;

        return true;
    }

    public int hashCode() {
        // Mixes the field hashes with multiplier 31, using 0 for null, which keeps it consistent
        // with equals.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (dialCode != null ? dialCode.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }
}
