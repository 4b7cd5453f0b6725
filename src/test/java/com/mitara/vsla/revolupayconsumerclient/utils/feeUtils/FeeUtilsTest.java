package com.mitara.vsla.revolupayconsumerclient.utils.feeUtils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bank fee type follows the expense type, whether the account is a SEPA IBAN, and the wallet currency. */
@RunWith(RobolectricTestRunner.class)
public class FeeUtilsTest {

    private static final String SEPA = "ES91 2100 0418 4502 0005 1332", US = "000123456789";

    @Test
    public void noExpenseTypeIsTheStandardTransferWhateverTheAccount() {
        assertEquals("TRANSFER_SEPA_DEFAULT_CURRENCY", FeeUtils.getBankFeeType(null, US, "USD"));
    }

    @Test
    public void sharedCosts() {
        assertEquals("TRANSFER_SEPA_OTHER_CURRENCIES_SHARE", FeeUtils.getBankFeeType("SHARE", SEPA, "EUR"));
        assertEquals("TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_SHARE", FeeUtils.getBankFeeType("SHARE", US, "EUR"));
        assertEquals("TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_SHARE", FeeUtils.getBankFeeType("SHARE", US, "USD"));
    }

    /** Any other expense type, also the empty one the SDK reads from a transfer without one, is OUR. */
    @Test
    public void otherExpenseTypesPayAllCosts() {
        assertEquals("TRANSFER_SEPA_OTHER_CURRENCIES_OUR", FeeUtils.getBankFeeType("", SEPA, "USD"));
        assertEquals("TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_OUR", FeeUtils.getBankFeeType("OUR", US, "EUR"));
        assertEquals("TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_OUR", FeeUtils.getBankFeeType("OUR", "GB00 0000 0000", "GBP"));
    }
}
