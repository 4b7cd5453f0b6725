/*
 * Maps a transfer's commission code, destination account and currency to one of seven bank fee
 * type strings, using IbanUtils to tell SEPA accounts from international ones.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.feeUtils;

import com.mitara.vsla.revolupayconsumerclient.utils.ibanUtils.IbanUtils;

public class FeeUtils {
    //To determine the bank fee type from the commission code, the destination account and the currency
    public static String getBankFeeType(String commission_code, String bank_account, String currency){

        // A null code returns the default fee type before the account or currency is looked at.
        if(commission_code == null){
            return "TRANSFER_SEPA_DEFAULT_CURRENCY";
        }else if(commission_code.equals("SHARE")){
            // For a SEPA account the currency is never checked, so any currency gets the same SEPA
            // fee type.
            if(IbanUtils.isIbanFromSepa(bank_account)){
                return "TRANSFER_SEPA_OTHER_CURRENCIES_SHARE";
            }else if(currency.equals("EUR")){
                return "TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_SHARE";
            }else{
                return "TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_SHARE";
            }
        }else{
            // Any non-null code other than "SHARE" takes this branch and gets an _OUR fee type.
            if(IbanUtils.isIbanFromSepa(bank_account)){
                return "TRANSFER_SEPA_OTHER_CURRENCIES_OUR";
            }else if(currency.equals("EUR")){
                return "TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_OUR";
            }else{
                return "TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_OUR";
            }
        }

    }
}
