/*
 * Static helpers that map a currency code to a flag image, a drawable above a TextView, a
 * localized name or a symbol, and that pick a wallet from the user's wallet list. A null code is
 * treated as EUR throughout, and the string and wallet helpers also treat an empty code as EUR.
 * The wallet helpers read the list through WalletListUser, and selectWalletFromNationality writes
 * its pick into WalletSelected, which other code then reads. The four view setters know only EUR,
 * USD, CAD and GBP.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public class WalletsUtils {

    /**
     * Sets the large flag image for the code. Null gets the euro image, but any code outside the
     * four cases, including an empty string, leaves the ImageView showing whatever it had before.
     */
    public static void setCurrency(String currencyCode, ImageView imageView){
        if (currencyCode == null) {
            imageView.setImageResource(R.mipmap.eur_big);
            return;
        }

        switch (currencyCode) {
            case "EUR":
                imageView.setImageResource(R.mipmap.eur_big);
                break;
            case "USD":
                imageView.setImageResource(R.mipmap.usd_big);
                break;
            case "CAD":
                imageView.setImageResource(R.mipmap.cad_big);
                break;
            case "GBP":
                imageView.setImageResource(R.mipmap.uk_big);
                break;
        }
    }

    /**
     * Same mapping as setCurrency, using the smaller menu images; unknown codes also leave the
     * view unchanged.
     */
    public static void setCurrencyMenu(String currencyCode, ImageView imageView){
        if (currencyCode == null) {
            imageView.setImageResource(R.mipmap.eur);
            return;
        }

        switch (currencyCode) {
            case "EUR":
                imageView.setImageResource(R.mipmap.eur);
                break;
            case "USD":
                imageView.setImageResource(R.mipmap.usd);
                break;
            case "CAD":
                imageView.setImageResource(R.mipmap.cad);
                break;
            case "GBP":
                imageView.setImageResource(R.mipmap.uk);
                break;
        }
    }

    /**
     * Puts the flag in the top compound-drawable slot, with left, right and bottom cleared. Any
     * drawable already in the top slot stays when the code is unknown.
     */
    public static void setCurrencyAmountSelector(Activity activity, String currencyCode, TextView textView){
        if (currencyCode == null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.mipmap.eur), null, null);
            return;
        }

        switch (currencyCode) {
            case "EUR":
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.mipmap.eur), null, null);
                break;
            case "USD":
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.mipmap.usd), null, null);
                break;
            case "CAD":
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.mipmap.cad), null, null);
                break;
            case "GBP":
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.mipmap.uk), null, null);
                break;
        }
    }

    /**
     * Writes the localized currency name from string resources; an unknown code leaves the
     * existing text in place.
     */
    public static void setCurrencyName(Activity activity, String currencyCode, TextView textView){
        if (currencyCode == null) {
            textView.setText(activity.getString(R.string.eur));
            return;
        }

        switch (currencyCode) {
            case "EUR":
                textView.setText(activity.getString(R.string.eur));
                break;
            case "USD":
                textView.setText(activity.getString(R.string.usd));
                break;
            case "CAD":
                textView.setText(activity.getString(R.string.cad));
                break;
            case "GBP":
                textView.setText(activity.getString(R.string.gbp));
                break;
        }
    }

    /**
     * Multiplies exactly with BigDecimal, so the result's scale is the sum of both scales: "10.50"
     * times "1.2" gives "12.600", with no rounding. toPlainString keeps exponent notation out of
     * the result. A null or non-numeric argument makes the BigDecimal constructor throw.
     */
    public static String calculateCurrencyChange(String amount, String factor){
        BigDecimal n = new BigDecimal(amount);
        BigDecimal c = new BigDecimal(factor);

        BigDecimal result = n.multiply(c);

        return result.toPlainString();
    }


    /**
     * Null or empty falls back to the euro sign, matching the EUR defaults elsewhere in this
     * class.
     */
    public static String getCurrencySymbol(String currencyCode){
        if (currencyCode == null || currencyCode.equals(""))
            return  "€";

        // The symbol is looked up for the English locale. getInstance throws IllegalArgumentException for
        // a code that is not ISO 4217.
        return Currency.getInstance(currencyCode).getSymbol(Locale.ENGLISH);
    }


    /**
     * Normalizes a missing code to "EUR" and returns any other value unchanged, without checking
     * it.
     */
    public static String getCurrencyCodeHome(String currencyCode){
        if (currencyCode == null || currencyCode.equals(""))
            return  "EUR";

        return currencyCode;
    }

    /**
     * Behaves exactly like getCurrencyCodeHome.
     */
    public static String getCurrencyCode(String currencyCode){
        if (currencyCode == null || currencyCode.equals(""))
            return  "EUR";

        return currencyCode;
    }

    /**
     * Returns the first wallet in the stored list whose currency_code equals the code (null or
     * empty means "EUR"), or null if none matches. Callers must handle the null.
     */
    public static Wallet hasWalletCurrency(Activity activity, String currencyCode){

        WalletListUser walletListUser = new WalletListUser(activity);

        if (currencyCode == null || currencyCode.equals(""))
            currencyCode =  "EUR";

        for (Wallet wallet: walletListUser.get()){
            if (wallet.currency_code.equals(currencyCode)){
                return wallet;
            }
        }
        return null;
    }

    /**
     * Unlike hasWalletCurrency, a null or empty code gets no EUR default here, so it simply
     * matches nothing.
     */
    public static void selectWalletFromNationality(Activity activity, String currencyCode){

        WalletSelected walletSelected =  new WalletSelected(activity.getApplicationContext());
        WalletListUser walletListUser = new WalletListUser(activity);

        // The loop does not stop at a match, so if several wallets share the code, the last one in
        // the list ends up selected. With no match, WalletSelected keeps whatever it already held.
        for (Wallet wallet: walletListUser.get()){
            if (wallet.currency_code.equals(currencyCode))
                walletSelected.set(wallet);
        }

        // Falls back to the first wallet only when nothing usable is selected, that is, when the
        // selection is empty or has no wallet_id. This fallback needs the wallet list to be
        // non-empty, or get(0) throws.
        if (walletSelected.isEmpty() || walletSelected.get().wallet_id == null)
            walletSelected.set(new WalletListUser(activity).get().get(0));
    }


}
