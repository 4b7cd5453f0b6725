/*
 * Checks IbanUtils on sample account numbers. It also shows how
 * ExceptionFilter.exceptionFilterForStatusCode turns a 400 invalid_request reply into an
 * exception, chosen from both the description and the endpoint name it is given. No Android
 * runtime is needed.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.utils.ibanUtils.IbanUtils;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidRequestException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WrongIBANFormatException;
import com.selvatro.sdkIslandPayConsumer.exceptions.WrongSWIFTFormatException;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import org.junit.Test;

/** The IBAN check the bank account form makes, and the server's IBAN and SWIFT refusals as the SDK reports them. */
public class IbanAndSwiftTest {

    @Test
    public void ibanNeedsItsFormatAndCheckDigitsAndSepaNeedsItsCountry() {
        assertTrue(IbanUtils.isIban("ES91 2100 0418 4502 0005 1332"));
        // Only the last digit differs from the valid number above, which breaks the IBAN check
        // digits.
        assertFalse(IbanUtils.isIban("ES91 2100 0418 4502 0005 1333"));
        assertFalse(IbanUtils.isIban("ES91 2100"));
        // Null gives false rather than an exception.
        assertFalse(IbanUtils.isIban(null));

        assertTrue(IbanUtils.isIbanFromSepa("GB82WEST12345698765432"));
        assertTrue(IbanUtils.isIban("BR1800360305000010009795493C1"));
        // A well-formed Brazilian IBAN passes isIban but not isIbanFromSepa, so the SEPA check
        // also looks at the country.
        assertFalse(IbanUtils.isIbanFromSepa("BR1800360305000010009795493C1"));
        // One wrong digit in a SEPA-country number is refused as well, so isIbanFromSepa also runs
        // the IBAN check.
        assertFalse(IbanUtils.isIbanFromSepa("GB82WEST12345698765431"));
    }

    @Test
    public void accountRefusalsNameTheWrongField() {
        assertThrows(WrongSWIFTFormatException.class, () -> refuse("Wrong Bic/swift format", "AddNewAcconut"));
        assertThrows(WrongSWIFTFormatException.class, () -> refuse("Wrong Bic/swift format", "EditAcconut"));
        assertThrows(WrongIBANFormatException.class, () -> refuse("Wrong IBAN format", "EditAcconut"));
        // the same words from another endpoint are a plain invalid request
        assertThrows(InvalidRequestException.class, () -> refuse("Wrong IBAN format", "no_type"));
    }

    private static void refuse(String description, String endpoint) {
        // The description is put into the JSON unescaped, so it must not contain a quote or a
        // backslash.
        ExceptionFilter.exceptionFilterForStatusCode(new Response() {
            public int getStatusCode() { return 400; }
            public String getBody() { return "{\"error\":\"invalid_request\",\"description\":\"" + description + "\"}"; }
        }, endpoint);
    }
}
