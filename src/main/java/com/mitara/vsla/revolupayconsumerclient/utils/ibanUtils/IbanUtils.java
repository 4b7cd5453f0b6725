/*
 * Checks bank account strings as IBANs through iban4j. isIban reports whether the string parses as
 * an IBAN with valid check digits, and isIbanFromSepa also requires the IBAN's country to be in a
 * fixed list of SEPA country codes. Both return false for null, remove every space before parsing,
 * and catch the three iban4j validation exceptions, print their stack trace and return false
 * instead of throwing.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.ibanUtils;

import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.iban4j.Iban;
import org.iban4j.IbanFormatException;
import org.iban4j.InvalidCheckDigitException;
import org.iban4j.UnsupportedCountryException;

public class IbanUtils {

    /**
     * Returns true only when the string parses as an IBAN and the parsed country's alpha-2 code is
     * one of the 36 codes listed below; null, malformed or bad-check-digit input gives false.
     */
    public static Boolean isIbanFromSepa(String bank_account){

        // Logs the account as received, before spaces are removed.
        CommonUtils.logger("BANK ACCOUNT== " + bank_account);

        Boolean isIbanFromSepa = false;

        if(bank_account == null){
            return isIbanFromSepa;
        }


        // Removing all spaces lets IBANs written in groups of four characters parse; trim then
        // strips other leading or trailing whitespace.
        bank_account = bank_account.replaceAll(" ", "").trim();

        // The list is rebuilt on every call and checked with a linear contains.
        List<String> listFromSepa = new ArrayList<>();
        listFromSepa.add("AT");
        listFromSepa.add("AD");
        listFromSepa.add("BE");
        listFromSepa.add("BG");
        listFromSepa.add("HR");
        listFromSepa.add("CY");
        listFromSepa.add("CZ");
        listFromSepa.add("DK");
        listFromSepa.add("EE");
        listFromSepa.add("FI");
        listFromSepa.add("FR");
        listFromSepa.add("DE");
        listFromSepa.add("GI");
        listFromSepa.add("GR");
        listFromSepa.add("HU");
        listFromSepa.add("IS");
        listFromSepa.add("IE");
        listFromSepa.add("IT");
        listFromSepa.add("LV");
        listFromSepa.add("LI");
        listFromSepa.add("LT");
        listFromSepa.add("LU");
        listFromSepa.add("MT");
        listFromSepa.add("MC");
        listFromSepa.add("NL");
        listFromSepa.add("NO");
        listFromSepa.add("PL");
        listFromSepa.add("PT");
        listFromSepa.add("RO");
        listFromSepa.add("SM");
        listFromSepa.add("SK");
        listFromSepa.add("SI");
        listFromSepa.add("ES");
        listFromSepa.add("SE");
        listFromSepa.add("CH");
        listFromSepa.add("GB");


        try {
            Iban iban = Iban.valueOf(bank_account);
            // The country comes from the parsed IBAN rather than from the raw string, so it is
            // only read after the check digits have been validated.
            if(listFromSepa.contains(iban.getCountryCode().getAlpha2())){
                isIbanFromSepa = true;
            }
        } catch (IbanFormatException | InvalidCheckDigitException | UnsupportedCountryException e) {
            e.printStackTrace();
        }

        return isIbanFromSepa;
    }

    /**
     * Unlike isIbanFromSepa, accepts an IBAN from any country that iban4j supports.
     */
    public static Boolean isIban(String bank_account){

        Boolean isIban = false;

        if(bank_account == null){
            return isIban;
        }


        bank_account = bank_account.replaceAll(" ", "").trim();

        try {
            Iban.valueOf(bank_account);
            // Reached only when Iban.valueOf did not throw.
            isIban = true;
        } catch (IbanFormatException | InvalidCheckDigitException | UnsupportedCountryException e) {
            e.printStackTrace();
        }

        return isIban;
    }
}
