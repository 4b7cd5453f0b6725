/*
 * Static helpers shared by the consumer app's screens: permission checks, date and amount
 * formatting, soft keyboard control, span styling of balances, country and phone list handling,
 * KYC status checks, expand and collapse animations, session cleanup and opening URLs. Many
 * helpers read per-user state through the shared-preference wrappers (WalletSelected,
 * ConsumerProfile, ConsumerKycQuestionList, OauthToken and others), so their results depend on
 * what earlier screens stored there. The transaction amount helpers first build a signed string
 * with doubleToStringWithTwoDecimals or stringToStringWithTwoDecimals, and some then pass it to
 * setCurrencyFormat, which restyles its trailing characters. Locale choices all go through
 * getLocaleLanguage, which reduces the configuration locale to "es" or "en".
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.tamir7.contacts.Contact;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatro.sdkIslandPayConsumer.entities.KycCompleteQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerKycQuestionList;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageBack;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageFront;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.RevoluCardTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.OptionsResponseJsonFormatSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.OptionsResponseSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.deCryptor.AES;
import com.mitara.vsla.revolupayconsumerclient.utils.deCryptor.CommonCypherUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.kycQuestions.KycQuestionsBasic;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandler;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.vipIds.VipIds;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {
    /**
     * Check that all the given permissions are granted
     *
     * @param activity
     * @param permissions
     * @return
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission that is not granted and returns false. An empty array
        // never enters the loop, so it yields true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Check camera permissions
     *
     * @param activity
     * @return
     */
    public static boolean hasCameraPermissions(Activity activity) {
        // API level 33 and above checks a different permission set from Config than older levels.
        // The older branch uses PermissionChecker, which can also report an app-op denial. Any
        // result other than granted counts as missing.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : Config.PERMISSIONS_CAMERA_API_33) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            for (String permission : Config.PERMISSIONS_CAMERA_API_LOWER_33) {
                if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Return array with permission to take picture
     *
     * @return
     */
    public static String[] getCameraPermissions() {
        // Picks its set by the same API level test as hasCameraPermissions, so the permissions
        // requested match the permissions later checked.
        if (Build.VERSION.SDK_INT >= 33) {
            return Config.PERMISSIONS_CAMERA_API_33;
        } else {
            return Config.PERMISSIONS_CAMERA_API_LOWER_33;
        }
    }
    /**
     * Reapply the current locale to the resources
     * @param activity
     */
    public static void setLanguageDefault(Activity activity) {
        // Reads the locale already in the configuration and writes it back through
        // updateConfiguration, so the resources are refreshed with that locale and the current
        // display metrics.
        Locale locale = activity.getResources().getConfiguration().locale;
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(locale);
        resources.updateConfiguration(conf, dm);
    }



    /**
     * Debug logger
     *
     * @param message
     */
    public static void logger(String message) {
        // Logs only when DEBUG_MODE is set. The tag is Config.TAG written twice around a
        // separator.
        if (Config.DEBUG_MODE)
            Log.i(Config.TAG + " | " + Config.TAG + " == ", message);
    }

    public static Double toDouble(String value) {
        // Null or empty text gives 0.0. Any other non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (value != null && !("").equals(value))
            return Double.parseDouble(value);
        return Double.valueOf(0);
    }

    /**
     * Return date with new Format
     * @param date Date to transform
     * @param inputPattern The format of your date
     * @param outputPattern The format of output date
     * @return new date passed in outputPatter
     */
    public static String formatDate(Activity activity, String date, String inputPattern, String outputPattern) throws ParseException {
        // A null date gives an empty string. Unparsable text throws ParseException to the caller,
        // unlike formatDateUTC, which catches it.
        if (date == null)
            return "";
        SimpleDateFormat inputFormat;
        // Spanish-Spain is used only when getLocaleLanguage reports "es"; otherwise the device
        // default applies. The choice affects names produced by patterns such as MMM or EEEE.
        Locale local = new Locale("es", "ES");
        if (!getLocaleLanguage(activity).equals("es")) {
            local = Locale.getDefault();
        }
        inputFormat = new SimpleDateFormat(inputPattern, local);
        Date date1 = inputFormat.parse(date);
        SimpleDateFormat outDateFormat = new SimpleDateFormat(outputPattern, local);
        return outDateFormat.format(date1);
    }
    public static String formatDateUTC(Activity activity, String date, String inputPattern, String outputPattern) {
        if (date == null)
            return "";
        SimpleDateFormat inputFormat;
        Locale local = new Locale("es", "ES");
        if (!getLocaleLanguage(activity).equals("es")) {
            local = Locale.getDefault();
        }
        inputFormat = new SimpleDateFormat(inputPattern, local);
        // The input is read as GMT and the output is written in the device's zone, so the
        // wall-clock time shifts by the local offset.
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date1 = null;
        try {
            date1 = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure is printed and turned into an empty string, so callers never see the
            // exception.
            return "";
        }
        // "Z" is appended to the output pattern, so the text ends with the numeric zone offset.
        // For example, "HH:mm" becomes "HH:mmZ", and 10:00 GMT on a device at UTC+1 prints
        // "11:00+0100".
        SimpleDateFormat outDateFormat = new SimpleDateFormat(outputPattern + "Z", local);
        outDateFormat.setTimeZone(TimeZone.getDefault());//TRANSFORM IN CURRENT TIME
        return outDateFormat.format(date1);
    }

    /**
     * Convert the current date to string
     * @param patter output format
     * @return  date transform in string format
     */
    public static String getCurrentDate(String patter) {
        Date currenTimestamp = new Date();
        // Uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(patter);
        return format.format(currenTimestamp);
    }

    public static String getCurrentDateWeek() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Goes back six days, so together with today the range covers seven days; on the 10th of a
        // month it returns the 4th. The result is in month-day-year form.
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        SimpleDateFormat format = new SimpleDateFormat( "MM-dd-yyyy");

        return format.format(calendar.getTime());
    }
    public static String getCurrentDateMonth() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Calendar.add clamps to the end of a shorter month, so going back one month from the 31st
        // of March lands on the last day of February.
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat( "MM-dd-yyyy");

        return format.format(calendar.getTime());
    }


    /**
     * Convert Date to String
     * @param patter Output format
     * @param date Date object to transform to string
     * @return Date in string format
     */
    public static String stringDateFromDate(String patter, Date date){
        // Formats with the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(patter);
        return format.format(date);
    }

    /**
     * Rebuilds the row from scratch: all existing children are removed and totalPoints items are
     * inflated. The first `points` items get the checked image and the rest keep the layout's
     * default. For example, totalPoints 6 and points 2 give two checked and four empty points.
     * When showKeyboard is true, tapping any point opens the keyboard.
     */
    public static void credentialsPoints(Activity activity, LinearLayout linearLayout, int totalPoints, int points, Boolean showKeyboard){
        final LayoutInflater inflater = LayoutInflater.from(activity);
        linearLayout.removeAllViews();
        for (int i = 0; i < totalPoints; i++) {
            if (points > i) {
                View view = inflater.inflate(R.layout.item_credential_point, null, false);
                ImageView point = view.findViewById(R.id.point);
                point.setImageResource(R.mipmap.checked_password);
                if (showKeyboard)
                    point.setOnClickListener(v -> showKeyboard(activity));
                linearLayout.addView(view);
            }else{
                View view = inflater.inflate(R.layout.item_credential_point, null, false);
                ImageView point = view.findViewById(R.id.point);
                if (showKeyboard)
                    point.setOnClickListener(v -> showKeyboard(activity));
                linearLayout.addView(view);
            }

        }
    }

    public static void hideKeyboard(Activity activity, Fragment fragmentBase) {
        // A fragment without a view has no window token, so the method returns silently. Any
        // exception from the service lookup or the hide call is only printed.
        if (fragmentBase.getView() == null)
            return;
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragmentBase.getView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageRoundedWithGlide(String url, ImageView imageView, int defaultImage){
        // A null url, or the literal text "null", skips loading, so the ImageView keeps what it
        // already shows. Otherwise the image is centre-cropped and then clipped to a circle, with
        // defaultImage shown while it loads.
        if (url != null && !url.equals("null"))
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions().centerCrop().circleCrop())
                    .placeholder(defaultImage)
                    .into(imageView);
    }


    /**
     * Hides the keyboard using the given view's window token. The view must be attached, or there
     * is no token to hide against.
     */
    public static void hideKeyboardRegister(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput toggles, so calling this while the keyboard is already visible can hide it
     * instead.
     */
    public static void showKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void requestFocus(Activity activity, View view) {
        // Focus is requested before the toggle, so the keyboard that appears targets this view.
        view.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void setAmountTransactionsParser(Context context, Transaction transaction, TextView textView){
        String amount = "";
        WalletSelected walletSelected = new WalletSelected(context);
        // Because && binds tighter than ||, the first clause means a P2P_TRANSFER whose source
        // wallet is not the selected wallet. Each listed type after it matches on its own, and the
        // last clause covers certain WALLET_TRANSFERs. A match paints the text in the refund
        // colour and prefixes "+"; everything else gets "-" and keeps its current colour.
        if (transaction.type.equals("P2P_TRANSFER") && !transaction.source_wallet_id.equals(String.valueOf(walletSelected.get().wallet_id)) || transaction.type.equals("PURCHASE_REFUND") || transaction.type.equals("RECEIVED_P2P_TRANSFER") || transaction.type.equals("CASH_RECHARGE") || transaction.type.equals("CREDIT_CARD_RECHARGE") ||
                transaction.type.equals("BONUS") || transaction.type.equals("EXTERNAL_RECHARGE") || transaction.type.equals("BANK_TRANSFER_REFUND") || (transaction.type.equals("WALLET_TRANSFER") && !transaction.source_wallet_id.equals(walletSelected.get().wallet_id))) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.refund));
            // Wallet transfers carry separate source and destination amounts as strings. The
            // incoming side shows the destination amount, the outgoing side shows the source
            // amount, and every other type shows amount.amount.
            if (transaction.type.equals("WALLET_TRANSFER"))
                amount = "+ " + stringToStringWithTwoDecimals(transaction.destination_amount) + " " + Config.CURRENCY;
            else
                amount = "+ " + doubleToStringWithTwoDecimals(transaction.amount.amount) + " " + Config.CURRENCY;
        } else {
            if (transaction.type.equals("WALLET_TRANSFER"))
                amount = "- " + stringToStringWithTwoDecimals(transaction.source_amount) + " " + Config.CURRENCY;
            else
                amount = "- " + doubleToStringWithTwoDecimals(transaction.amount.amount) + " " + Config.CURRENCY;
        }

        // For example, an outgoing purchase of 1234.5 becomes "- 1,234.50 " followed by
        // Config.CURRENCY. setCurrencyFormat then shrinks and greys its tail.
        setCurrencyFormat(context, amount, textView);
    }

    public static void setAmountTransactionsInfoParser(Context context, Transaction transaction, TextView textView){
        String amount = "";
        WalletSelected walletSelected = new WalletSelected(context);
        // This uses the same rule as setAmountTransactionsParser, except that a WALLET_TRANSFER
        // with sub_type FEE_REFUND also counts as incoming. The currency text comes from the
        // selected wallet's currency code through WalletsUtils rather than from Config.
        if (transaction.type.equals("P2P_TRANSFER") && !transaction.source_wallet_id.equals(String.valueOf(walletSelected.get().wallet_id)) || transaction.type.equals("PURCHASE_REFUND") || transaction.type.equals("RECEIVED_P2P_TRANSFER") || transaction.type.equals("CASH_RECHARGE") || transaction.type.equals("CREDIT_CARD_RECHARGE") ||
                transaction.type.equals("BONUS") || transaction.type.equals("BANK_TRANSFER_REFUND") || transaction.type.equals("EXTERNAL_RECHARGE") || (transaction.type.equals("WALLET_TRANSFER") && transaction.sub_type.equals("FEE_REFUND")) || (transaction.type.equals("WALLET_TRANSFER") && !transaction.source_wallet_id.equals(walletSelected.get().wallet_id))) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.refund));
            if (transaction.type.equals("WALLET_TRANSFER"))
                amount = "+ " + stringToStringWithTwoDecimals(transaction.destination_amount) + " " + WalletsUtils.getCurrencyCode(walletSelected.get().currency_code);
            else
                amount = "+ " + doubleToStringWithTwoDecimals(transaction.amount.amount) + " " + WalletsUtils.getCurrencyCode(walletSelected.get().currency_code);
        } else {
            if (transaction.type.equals("WALLET_TRANSFER"))
                amount = "- " + stringToStringWithTwoDecimals(transaction.source_amount) + " " + WalletsUtils.getCurrencyCode(walletSelected.get().currency_code);
            else
                amount = "- " + doubleToStringWithTwoDecimals(transaction.amount.amount) + " " + WalletsUtils.getCurrencyCode(walletSelected.get().currency_code);
        }

        // The text is set without spans, unlike the list parser.
        textView.setText(amount);
    }

    public static void setAmountRevoluCardTransactionsParser(Context context, RevoluCardTransaction transaction, TextView textView){
        String amount = "";
        // Only RECHARGE gets the refund colour and a "+" prefix. Other types print the value as it
        // is, so a negative amount shows its own minus sign, for example "-12.00".
        if (transaction.type.equals("RECHARGE")) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.refund));
            amount = "+ " + doubleToStringWithTwoDecimals(transaction.amount) + " " + context.getString(R.string.currency_eur);
        } else {
            amount = doubleToStringWithTwoDecimals(transaction.amount) + " " + context.getString(R.string.currency_eur);
        }

        // The text ends with the localized euro string, and setCurrencyFormat then styles its
        // tail.
        setCurrencyFormat(context, amount, textView);
    }

    public static void setBalanceFormat(String amount, TextView textView){
        SpannableString s = new SpannableString(amount);
        // The last three characters are drawn at half size; for "1,234.50" that is ".50". The
        // amount must therefore have at least three characters.
        s.setSpan(new RelativeSizeSpan(0.5f), amount.length()-3, amount.length(), 0); // 0.5f = 50%
        textView.setText(s);
    }
    public static void setBalanceFormatHome(String amount, TextView textView){
        SpannableString s = new SpannableString(amount);
        // Amounts of nine or more characters, such as "12,345.67", switch the view to 35sp before
        // the decimals are shrunk.
        if (amount.length()>=9)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);

        s.setSpan(new RelativeSizeSpan(0.5f), amount.length()-3, amount.length(), 0); // 0.5f = 50%
        textView.setText(s);
    }
    public static void setCurrencyFormat(Context context, String amount, TextView textView){
        WalletSelected walletSelectedShared = new WalletSelected(context);
        Wallet wallet = walletSelectedShared.get();
        // With no selected wallet stored, the method returns without setting text, so the view
        // keeps its earlier contents.
        if(wallet == null)
            return;
        // The span length comes from the selected wallet's currency symbol. A one-character symbol
        // therefore styles only the final character of the amount.
        String currencySimbol = WalletsUtils.getCurrencySymbol(wallet.currency_code);
        Integer simbolLength = currencySimbol.length();
        SpannableString s = new SpannableString(amount);
        // The tail is drawn at 80% size and in dark grey. Both spans cover the same range.
        s.setSpan(new RelativeSizeSpan(0.8f), amount.length()-simbolLength, amount.length(), 0); // 0.8f = 80%
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_grey_dark)),amount.length()-simbolLength, amount.length(), 0);
        textView.setText(s);
    }

    public static void setDifferentColor(Context context, String text, TextView textView, Integer start, Integer end){
        SpannableString s = new SpannableString(text);
        // start is inclusive and end is exclusive; both must lie within the text.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.send)),start, end, 0);
        textView.setText(s);
    }

    public static String doubleToStringWithTwoDecimals(Double number) {

        // A null number shows the "-.--" placeholder instead of throwing.
        if (number == null)
            return "-.--";

        // Symbols are fixed to Locale.US, so the output uses comma grouping and a dot decimal on
        // every device; 1234.5 becomes "1,234.50". DecimalFormat rounds half-even, so 0.125 prints
        // "0.12".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", symbols);
        return decimalFormat.format(number);
    }

    public static String stringToStringWithTwoDecimals(String amount) {
        if (amount == null)
            return "-.--";

        Double number = toDouble(amount);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", symbols);

        return decimalFormat.format(number);
    }


    //SESSION UTILS
    public static String getLocaleLanguage(Activity activity) {
        // Only the exact locale es_ES counts as Spanish. Other Spanish locales such as es_MX, and
        // every other language, give "en".
        if (activity.getResources().getConfiguration().locale.toString().equals("es_ES"))
            return "es";
        else
            return "en";
    }

    public static void clearBackStack(FragmentManager fragmentManager){
        // Popping inclusively from the first entry removes the whole back stack. When the stack is
        // empty, nothing happens. The pop is queued and runs asynchronously.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void deleteTokens(Context context){
        OauthToken oauthToken = new OauthToken(context);
        oauthToken.delete();
    }

    public static Integer getPositionFromCountryArray(String code){
        // Runs a linear search over the prefix list and returns the index of the first matching
        // code. 0 is also returned when nothing matches, so a miss looks the same as the first
        // entry.
        for (int i=0; i<PrefixListUtils.getListPrefixes().size(); i++) {
            if (PrefixListUtils.getListPrefixes().get(i).code.equals(code)) {
                CommonUtils.logger("getPositionFromCountryArray= " + i);
                return i;
            }
        }

        return 0;
    }

    public static Prefix getCountryFromCountryArray(String code){
        for (int i=0; i<PrefixListUtils.getListPrefixes().size(); i++) {
            if (PrefixListUtils.getListPrefixes().get(i).code.equals(code)) {
                CommonUtils.logger("getPositionFromCountryArray= " + i);
                return PrefixListUtils.getListPrefixes().get(i);
            }
        }

        // When no code matches, the entry at index 1 is returned, which requires the list to hold
        // at least two prefixes.
        return PrefixListUtils.getListPrefixes().get(1);
    }

    //CONTACT LIST
    private static String formatPhone(String phone){
        // Strips spaces, hyphens and parentheses but keeps "+" and digits; "+34 (600) 12-34"
        // becomes "+346001234".
        return phone.replaceAll(" ", "").replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "");
    }
    public static List<String> getListContactNumbersPhone(Activity activity, List<Contact> contactList) {
        List<String> phoneNumbers = new ArrayList<String>();
        if (contactList == null) {
            return phoneNumbers;
        } else {
            for (Contact contact : contactList) {
                // Each number of each contact is normalized and skipped if it equals the user's
                // own normalized profile phone. The profile is read from preferences again for
                // every number, and it must have a non-null phone.
                for (int i=0; i<contact.getPhoneNumbers().size(); i++) {
                    // add phone number to phoneNumbers string array
                    if (!formatPhone(contact.getPhoneNumbers().get(i).getNumber()).equals(formatPhone(new ConsumerProfile(activity).get().phone)))
                        phoneNumbers.add(formatPhone(contact.getPhoneNumbers().get(i).getNumber()));
                }
            }
        }
        return phoneNumbers;
    }
    public static List<String> addUserPrefixOnPhoneList(List<String> listPhones, String userPrefix, String myPhone){
        List<String> liskPhoneGood = new ArrayList<>();
        // The dial code is looked up from the user's country code and falls back to the index-1
        // entry when that code is unknown.
        String prefix = getCountryFromCountryArray(userPrefix).dialCode;
        for (int i=0; i<listPhones.size(); i++){
            // Numbers starting with neither "+" nor "00" are treated as local and get the dial
            // code prepended. If the dial code were "+34", then "600123456" would become
            // "+34600123456". Either form is dropped when it equals myPhone.
            if (!listPhones.get(i).startsWith("+") && !listPhones.get(i).startsWith("00")) {
                if (!isMyPhoneNumber(prefix+listPhones.get(i), myPhone))
                    liskPhoneGood.add(prefix+listPhones.get(i));
            } else {
                if (!isMyPhoneNumber(listPhones.get(i), myPhone))
                    liskPhoneGood.add(listPhones.get(i));
            }
        }
        return liskPhoneGood;
    }

    private static Boolean isMyPhoneNumber(String receiver, String myPhone){
        // Uses exact string equality, so the same number in a different format, such as "00"
        // instead of "+", does not match.
        Boolean myNumber = false;
        if (receiver.equals(myPhone)) {
            myNumber = true;
        }
        return myNumber;
    }

    public static String getUrlToTerms(Activity activity) {
        // Spanish users get the Spanish terms document; every other language gets the English one.
        if (getLocaleLanguage(activity).equals("es"))
            return "http://files.example/documents/terms_es.pdf";
        else
            return "https://files.example/documents/terms_en.pdf";
    }

    public static String getUrlVisaConditions(Activity activity) {
        if (getLocaleLanguage(activity).equals("es"))
            return "https://docs.example/documents/visa_conditions_es.pdf";
        else
            return "https://docs.example/documents/visa_conditions_en.pdf";
    }

    public static String getUrlHelpCenter(Activity activity) {
        if (getLocaleLanguage(activity).equals("es"))
            return "https://help.example/hc/es";
        else
            return "https://help.example/hc/en-us";
    }

    public static void limitsExceeded(Dashboard dashboard, String title, String message){
        ConsumerProfile consumerProfile = new ConsumerProfile(dashboard);
        // With no server message, simplified due-diligence users get a confirm modal that leads to
        // Profile, and all other users get a plain modal with the full due-diligence text.
        if (message == null) {
            if (consumerProfile.get().kycStatus.equals("SIMPLIFIED_DUE_DILIGENCE"))
                GenericModalsUtils.showGenericConfirmModal(dashboard, title,
                        dashboard.getString(R.string.error_amount_limit_exceeded),
                        () -> dashboard.changeMainFragment(Profile.class));
            else
                GenericModalsUtils.showGenericModal(dashboard, title,
                        dashboard.getString(R.string.error_amount_limit_exceeded_fdd));
        } else if (!consumerProfile.get().complementaryDocumentStatus.equals("APPROVED") && !consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED")) {
            // "#" marks where the upload document hint goes
            GenericModalsUtils.showGenericConfirmModal(dashboard, title,
                    message.replace("#", dashboard.getString(R.string.error_limit_upload_document)),
                    () -> dashboard.changeMainFragment(Profile.class));
        } else {
            // Here a document is already approved, so the "#" marker is simply removed and a plain
            // modal is shown.
            GenericModalsUtils.showGenericModal(dashboard, title, message.replace("#", ""));
        }
    }

    public static Boolean isAnonymousUser (Activity activity) {
        ConsumerProfile profile = new ConsumerProfile(activity);
        // The constant is compared first, so a null kycStatus gives false. The stored profile
        // itself must exist.
        return "ANONYMOUS_DUE_DILIGENCE".equals(profile.get().kycStatus);
    }

    public static Boolean isPecuniaQuestionsResolved(Activity activity){
        ConsumerKycQuestionList consumerKycQuestionList = new ConsumerKycQuestionList(activity);
        // The stored list must hold at least two questions. The method returns false as soon as a
        // JOB or EMPLOYMENT_SITUATION answer is exactly the empty string; a null answer and all
        // other question types pass. isAnsware is never changed, so reaching the end returns true.
        if (!consumerKycQuestionList.isEmpty() && consumerKycQuestionList.get().size() >= 2) {
            Boolean isAnsware = true;
            for (KycCompleteQuestions consumerKycQuestionList1 : consumerKycQuestionList.get()){
                logger("consumerKycQuestionList = " + consumerKycQuestionList1.type);
                logger("consumerKycQuestionList = " + consumerKycQuestionList1.answer);
                if ("JOB".equals(consumerKycQuestionList1.type) && "".equals(consumerKycQuestionList1.answer))
                    return false;
                else if ("EMPLOYMENT_SITUATION".equals(consumerKycQuestionList1.type) && "".equals(consumerKycQuestionList1.answer))
                    return false;
            }
            return isAnsware;
        }
        return false;
    }

    public static KycCompleteQuestions getSharePreferenceKycQuestionFromType(Activity activity, String questionType){
        // Returns the first stored question whose type equals questionType, or null when the type
        // is null or no question matches.
        if (questionType == null)
            return null;
        ConsumerKycQuestionList list = new ConsumerKycQuestionList(activity);
        for (KycCompleteQuestions q : list.get())
            if (questionType.equals(q.type))
                return q;
        return null;
    }

    public static Boolean isFullDueDiligenceUserWithoutQuestions(Activity activity){
        ConsumerProfile consumerProfile = new ConsumerProfile(activity);
        ConsumerKycQuestionList consumerKycQuestionList = new ConsumerKycQuestionList(activity);
        // Both conditions must hold: the KYC status is full due-diligence approved, and the stored
        // question list reports that not every question has an answer.
        return "FULL_DUE_DILIGENCE_APPROVED".equals(consumerProfile.get().kycStatus) && !consumerKycQuestionList.allQuestionsHaveAnswers();
    }

    public static void deleteFolder(){
        logger("DELETE FOLDERS");
        // Targets a "Revolupay" folder at the root of external storage. Only its direct entries
        // are deleted, the folder itself is kept, and File.delete returns false without throwing
        // for non-empty subfolders.
        File directory = new File(Environment.getExternalStorageDirectory(), "Revolupay");
        if (directory.isDirectory() && directory.exists()) {
            // get all the files from a directory
            String[] files = directory.list();
            // File.list returns null on an I/O error, and that case is skipped.
            if (files != null)
                for (String file : files)
                    new File(directory, file).delete();
        }
    }


    public static void getFirstRevoluCardNotCancelled(Activity activity, List<RevoluCardInfo> revoluCardList) {
        // Same selection without a callback afterwards.
        getFirstRevoluCardNotCancelled(activity, revoluCardList, null);
    }
    public static void getFirstRevoluCardNotCancelled(Activity activity, List<RevoluCardInfo> revoluCardList, ModalHandler modalHandler) {
        // The stored card is cleared first, so if the list is empty or every card is CANCELLED, no
        // card remains stored. Otherwise the first non-cancelled card in list order is saved.
        InfoCardRevolupay infoCardRevolupay = new InfoCardRevolupay(activity);
        infoCardRevolupay.delete();
        for (int i=0; i<revoluCardList.size(); i++) {
            if (!revoluCardList.get(i).status.equals("CANCELLED")){
                infoCardRevolupay.set(revoluCardList.get(i));
                break;
            }
        }

        // The handler is notified after storage has been updated, whether or not a card was found.
        if (modalHandler != null)
            modalHandler.onClose();
    }

    public static void expand(View v){
        expand(v, null);
    }
    public static void expand(View v, Integer speed) {
        // Measures at the parent's current width, exactly, and with unbounded height to get the
        // view's natural height. The parent must already be laid out, or its width is 0.
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int targetHeight = v.getMeasuredHeight();

        // The view starts from a one-pixel height before it becomes visible, so the first frame
        // grows from nearly nothing.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames scale the measured height. The last frame switches to
                // WRAP_CONTENT, so later content changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        int duration = (int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density);
        // Height in pixels divided by density is the height in dp, so the duration is one
        // millisecond per dp. For example, 300px at density 2 gives 150 ms, and a speed of 3 cuts
        // that to 50 ms.
        a.setDuration(speed != null ? duration / speed : duration);
        v.startAnimation(a);
    }

    public static void collapse(View v){
        collapse(v, null);
    }
    public static void collapse(final View v, Integer speed) {
        // Uses the last measured height, so the view should already have been laid out. A height
        // of 0 gives a zero-length animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view with GONE and leaves the layout height at its
                // last intermediate value. expand overwrites that height before it shows the view
                // again.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        int duration = (int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        // Uses the same one-millisecond-per-dp duration as expand, divided by speed when one is
        // given.
        a.setDuration(speed != null ? duration / speed : duration);
        v.startAnimation(a);
    }

    /**
     * Clears the same stored entities as logOutAndDelete, but stays on the current screen instead
     * of opening login.
     */
    public static void deleteShares(Activity activity){
        /**
         * Delete user token
         */
        OauthToken oauthToken = new OauthToken(activity);
        oauthToken.delete();
        WalletSelected walletSelectedShared = new WalletSelected(activity);
        walletSelectedShared.delete();

        WalletListUser listUserShare = new WalletListUser(activity);
        listUserShare.delete();

        WalletTotalBalance totalBalance = new WalletTotalBalance(activity);
        totalBalance.delete();

        InfoCardRevolupay infoCardRevolupay = new InfoCardRevolupay(activity);
        infoCardRevolupay.delete();

        RevoluCardTotalBalance totalBalanceRevolu = new RevoluCardTotalBalance(activity);
        totalBalanceRevolu.delete();

        KycImageFront kycImageFront = new KycImageFront(activity);
        kycImageFront.delete();
        KycImageBack kycImageBack = new KycImageBack(activity);
        kycImageBack.delete();
    }

    /**
     * LOGOUT
     * @param context context
     */
    public static void logOutAndDelete(Activity context){
        /**
         * Delete user token
         */
        OauthToken oauthToken = new OauthToken(context);
        oauthToken.delete();
        WalletSelected walletSelectedShared = new WalletSelected(context);
        walletSelectedShared.delete();

        WalletListUser listUserShare = new WalletListUser(context);
        listUserShare.delete();

        WalletTotalBalance totalBalance = new WalletTotalBalance(context);
        totalBalance.delete();

        InfoCardRevolupay infoCardRevolupay = new InfoCardRevolupay(context);
        infoCardRevolupay.delete();

        RevoluCardTotalBalance totalBalanceRevolu = new RevoluCardTotalBalance(context);
        totalBalanceRevolu.delete();

        KycImageFront kycImageFront = new KycImageFront(context);
        kycImageFront.delete();
        KycImageBack kycImageBack = new KycImageBack(context);
        kycImageBack.delete();

        // After the stored session data is cleared, LoginActivity is started and the calling
        // activity is finished, so pressing back does not return to it.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    public static void unselectedItems(Activity activity, int totalWallets, int position, LinearLayout linearLayout){
        // totalWallets must not exceed the container's child count, and each child must contain
        // R.id.linearLayout. The item at `position` is left untouched so it keeps its selected
        // background.
        for (int i=0; i<totalWallets; i++) {
            LinearLayout linearLayoutHandler = linearLayout.getChildAt(i).findViewById(R.id.linearLayout);
            if (position != i)
                setUnselectedBackground(activity, totalWallets, i, linearLayoutHandler);
        }
    }

    public static void setUnselectedBackground(Activity activity, int totalWallets, int position, LinearLayout linearLayoutHandler){
        // A single wallet gets the standalone background. Otherwise the position picks the first,
        // last or middle drawable; with two wallets, position 0 is first and position 1 is last.
        if(totalWallets == 1) {
            linearLayoutHandler.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_modal_white));
        }else{
            if(position == 0) {
                linearLayoutHandler.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_wallet_first));
            }else if (position == totalWallets - 1) {
                linearLayoutHandler.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_wallet_last));
            } else {
                linearLayoutHandler.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_wallet_middle));
            }
        }
    }

    /**
     * Mirrors setUnselectedBackground with the selected variants, using the same position rules.
     */
    public static void setSelectedBackground(Activity activity, int totalWallets, int position, LinearLayout linearLayout){
        if(totalWallets == 1) {
            linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_modal_white_selected));
        }else{
            if(position == 0) {
                linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_wallet_first_selected));
            }else if (position == totalWallets - 1) {
                linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_wallet_last_selected));
            } else {
                linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_wallet_middle_selected));
            }
        }
    }

    /**
     * Percentage fee of an amount
     * @param mount
     * @param fee percentage
     * @return
     */
    public static BigDecimal calculatePercentageFee(String mount, String fee){
        // A null or empty fee gives zero. Otherwise the result is amount × fee ÷ 100; "50.00" and
        // "1.5" give 50.00 × 0.015 = 0.75000, with BigDecimal keeping the combined scale of 5. An
        // amount that is not a valid number throws NumberFormatException.
        BigDecimal feeFix = new BigDecimal("0");

        if (fee != null && !fee.equals("")) {
            BigDecimal mountBigDecimal = new BigDecimal(mount);
            BigDecimal feeBigDecimal = new BigDecimal(fee);
            feeFix = mountBigDecimal.multiply(feeBigDecimal.movePointLeft(2));
        }

        return feeFix;
    }

    public static void setOptionsResponseOnSelector(Activity activity, Spinner spinner, String optionsResponse){
        ArrayList<String> options = new ArrayList<>();
        if (optionsResponse == null)
            return;

        try {
            // Throws if the options are not in JSON format
            JSONObject jsonObject = new JSONObject(optionsResponse.split(";")[0]);
            Collections.addAll(options, optionsResponse.split(";"));
            spinner.setAdapter(new OptionsResponseJsonFormatSpinnerAdapter(activity, R.layout.custom_spinner_options, options));
        } catch (JSONException exception) {
            Collections.addAll(options, optionsResponse.split(";"));
            spinner.setAdapter(new OptionsResponseSpinnerAdapter(activity, R.layout.custom_spinner_options, options));
        }
    }

    public static void kycQuestions(Dashboard dashboard){
        // Acts only for a full due-diligence approved user with unanswered questions. The first
        // callback opens KycQuestionsBasic with fromVisa false. The second callback opens a
        // follow-up confirm modal whose first action calls CommonUtilsCalls.edit with a new
        // ProgressDialog and whose second action also opens the questions.
        if (isFullDueDiligenceUserWithoutQuestions(dashboard))
            GenericModalsUtils.showGenericConfirmModal(dashboard,
                    dashboard.getString(R.string.notice),
                    dashboard.getString(R.string.error_kyc_questions),
                    () -> {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromVisa", false);
                        dashboard.changeMainFragment(KycQuestionsBasic.class, bundle);
                    },
                    () -> GenericModalsUtils.showGenericConfirmModal(dashboard,
                            dashboard.getString(R.string.notice),
                            dashboard.getString(R.string.kyc_questions_declined_message),
                            () -> CommonUtilsCalls.edit(dashboard, new ProgressDialog(dashboard)),
                            () -> {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("fromVisa", false);
                                dashboard.changeMainFragment(KycQuestionsBasic.class, bundle);
                            }
                    )
            );
    }

    public static String getActivity(String countryCode){
        // A null code gives null. "ES" maps to national, the listed EU codes map to EU, and any
        // other value, including lowercase codes, maps to the rest-of-world value.
        if (countryCode == null)
            return null;
        switch (countryCode){
            case "ES":
                return "NATIONAL_PARTICULAR";

            case "AT":
            case "BE":
            case "BG":
            case "CY":
            case "CZ":
            case "DE":
            case "DK":
            case "EE":
            case "FI":
            case "FR":
            case "GR":
            case "HR":
            case "HU":
            case "IE":
            case "IT":
            case "LT":
            case "LU":
            case "LV":
            case "MT":
            case "NL":
            case "PL":
            case "PT":
            case "RO":
            case "SE":
            case "SI":
            case "SK":
                return "UE_PARTICULAR";

            default:
                return "REST_PARTICULAR";
        }
    }
    public static Boolean visaOnlyWithRevolucardInstant(Activity activity, String idSelvatro, String countryIsoCode){
        //GET CERTIFICATE AND SHA
        List<String> list = new ArrayList<>();
        try {
            String sha1 = null;
            // The VIP id list is decrypted with the app's signing-certificate SHA-1 fingerprint as
            // the key, then parsed as a JSON array of strings. Any exception leaves the list
            // empty, so no id can match.
            sha1 = CommonCypherUtils.getCertificateSHA1Fingerprint(activity);
            String vips = AES.decrypt(VipIds.getVipIdsEncrypt(), sha1);
            list = new Gson().fromJson(vips, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
        }

        // A VIP id returns false whatever the country.
        for (String id : list){
            if (id.equals(idSelvatro))
                return false;
        }

        // Every listed EU code, including ES, returns false. Any other code returns true.
        switch (countryIsoCode){
            case "AT":
            case "BE":
            case "BG":
            case "CY":
            case "CZ":
            case "DE":
            case "DK":
            case "EE":
            case "ES":
            case "FI":
            case "FR":
            case "GR":
            case "HR":
            case "HU":
            case "IE":
            case "IT":
            case "LT":
            case "LU":
            case "LV":
            case "MT":
            case "NL":
            case "PL":
            case "PT":
            case "RO":
            case "SE":
            case "SI":
            case "SK":
                return false;

            default:
                return true; //SEND ONLY WITH INSTANT CARD
        }
    }

    public static String feeTypeFilter(Activity activity, String feeFilter){
        // The two known filter keys map to localized labels; any other key is returned unchanged.
        switch (feeFilter){
            case "OTHER_FEES_WITHOUT_VAT":
                return activity.getString(R.string.other_fees_without_vat);
            case "OTHER_FEES":
                return activity.getString(R.string.other_fees);
            default:
                return feeFilter;
        }
    }

    public static void openURL(Context context, Uri uri) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();

        // A generic http VIEW intent is used only as a probe to discover which installed apps
        // handle web links.
        Intent activityIntent = new Intent()
                .setAction("android.intent.action.VIEW")
                .addCategory("android.intent.category.BROWSABLE")
                .setDataAndType(Uri.fromParts("http", "", null), "text/plain");

        // Default-category matches are tried first; if there are none, the query is widened to
        // MATCH_ALL.
        List<ResolveInfo> resList = context.getPackageManager().queryIntentActivities(activityIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resList.size()==0) {
            resList = context.getPackageManager().queryIntentActivities(activityIntent, PackageManager.MATCH_ALL);
        }

        try {
            // When a handler exists, the custom tab is pinned to the first package found.
            // Otherwise a plain VIEW intent is sent. If no activity can handle the URL, the
            // exception is swallowed and nothing opens.
            if (resList.size() > 0) {
                String packageNameb = resList.get(0).activityInfo.packageName;
                customTabsIntent.intent.setPackage(packageNameb);
                customTabsIntent.launchUrl(context, uri);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            }
        } catch (ActivityNotFoundException e) {
        }
    }
    public static void printStackTrace(Exception ex){
        // Stack traces are printed only when DEBUG_MODE is set.
        if (Config.DEBUG_MODE)
            ex.printStackTrace();
    }

    /**
     * Returns one fixed address, unlike the other URL getters, which choose by language.
     */
    public static String getUrlToPolitics() {
        return "http://www.app.example/privacy";
    }

}
