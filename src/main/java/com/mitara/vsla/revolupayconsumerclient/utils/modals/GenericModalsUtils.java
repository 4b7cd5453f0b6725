/*
 * Builds and shows the app's one-off modal dialogs: confirm, info, success, failure and two wheel
 * date pickers. Every method follows the same order. It creates a Dialog on the activity, drops
 * its title and background, inflates a layout and blocks outside-tap dismissal. It then fills the
 * views, wires buttons that dismiss first and only then call an optional callback, and shows the
 * dialog if the activity is not finishing. No state is kept between calls; each dialog lives only
 * in its own locals and the lambdas that capture them.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.modals;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.datePicker.WheelDatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

public class GenericModalsUtils {

    public static void showGenericConfirmModal(Activity activity, String titleIn, String messageIn, ModalHandler handler) {
        // Passes a null refuse handler, so the cancel button only closes the dialog.
        showGenericConfirmModal(activity, titleIn, messageIn, handler, null);
    }

    public static void showGenericConfirmModal(Activity activity, String titleIn, String messageIn, ModalHandler acceptHandler,
                                               ModalHandler refuseHandler) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after the window already has content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background hides the default dialog frame, so only the layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_generic_confirm);
        // Outside taps never close the dialog, but the back key still cancels it because
        // cancelable keeps its default, and in that case no handler is called.
        dialog.setCanceledOnTouchOutside(false);

        TextView title = dialog.findViewById(R.id.titleModal);
        TextView message = dialog.findViewById(R.id.messageModal);
        TextView cancelTextView = dialog.findViewById(R.id.refuse);
        TextView acceptTextView = dialog.findViewById(R.id.confirm);

        title.setText(titleIn);
        message.setText(messageIn);

        // Each button dismisses before calling its handler, so the handler can open another modal
        // on the same activity after this one is gone.
        cancelTextView.setOnClickListener(v -> {
            dialog.dismiss();
            if (refuseHandler != null)
                refuseHandler.onClose();
        });

        acceptTextView.setOnClickListener(v -> {
            dialog.dismiss();
            if (acceptHandler != null)
                acceptHandler.onClose();
        });

        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is skipped then and neither handler will ever run.
        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    public static void showGenericModal(Activity activity, String titleIn, String messageIn) {
        // With no handler, the accept button only dismisses the dialog.
        showGenericModal(activity, titleIn, messageIn, null);
    }

    /**
     * Same flow as the confirm modal, but it uses the single-button info layout and takes one
     * optional handler.
     */
    public static void showGenericModal(Activity activity, String titleIn, String messageIn, ModalHandler handler) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_generic_info);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = dialog.findViewById(R.id.titleModal);
        TextView message = dialog.findViewById(R.id.messageModal);
        TextView acceptTextView = dialog.findViewById(R.id.confirm);

        title.setText(titleIn);
        message.setText(messageIn);

        acceptTextView.setOnClickListener(v -> {
            dialog.dismiss();
            if (handler != null)
                handler.onClose();
        });

        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }


    /**
     * Shows the success layout with a formatted amount and the currency symbol of the stored
     * selected wallet; only the accept button calls handler.
     */
    public static void showSuccess(Activity activity, String textIn, String amount, ModalHandler handler) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_generic_success);
        dialog.setCanceledOnTouchOutside(false);

        TextView info = dialog.findViewById(R.id.info);
        TextView amountTextView = dialog.findViewById(R.id.amount);
        TextView currency = dialog.findViewById(R.id.currency);
        TextView acceptTextView = dialog.findViewById(R.id.accept);

        // The raw amount string goes through stringToStringWithTwoDecimals and then
        // setBalanceFormat, which writes it into amountTextView; the parsing and formatting rules
        // belong to CommonUtils.
        CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(amount), amountTextView);

        // The currency comes from WalletSelected built on the application context, not from a
        // parameter, so it follows whatever wallet that store holds at this moment.
        WalletSelected walletSelected = new WalletSelected(activity.getApplicationContext());
        currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));

        info.setText(textIn);

        acceptTextView.setOnClickListener(v -> {
            dialog.dismiss();
            if (handler != null)
                handler.onClose();
        });

        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }


    /**
     * Reuses the success layout and overrides only its image, title and info text, so the amount
     * and currency fields keep whatever the layout itself shows.
     */
    public static void showFailed(Activity activity, ModalHandler handler) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_generic_success);
        dialog.setCanceledOnTouchOutside(false);

        TextView info = dialog.findViewById(R.id.info);
        TextView title = dialog.findViewById(R.id.title);
        ImageView success = dialog.findViewById(R.id.successImage);
        TextView acceptTextView = dialog.findViewById(R.id.accept);

        success.setImageResource(R.mipmap.ic_error_white_48dp);
        // DrawableCompat applies the red tint in a way that also works on older API levels.
        DrawableCompat.setTint(success.getDrawable(), ContextCompat.getColor(activity, R.color.red));

        info.setText(activity.getString(R.string.failed_transaction));
        title.setText(activity.getString(R.string.error));

        acceptTextView.setOnClickListener(v -> {
            dialog.dismiss();
            if (handler != null)
                handler.onClose();
        });

        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Lets the user pick a date on a wheel and writes it into tv as month-day-year when Select is
     * pressed; Cancel leaves tv untouched.
     */
    public static void showWheelDataPicker(Activity activity, String titleIn, TextView tv) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_wheel_datapicker);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleTextView = dialog.findViewById(R.id.titleModal);
        TextView acceptTextView = dialog.findViewById(R.id.select);
        TextView cancelTextView = dialog.findViewById(R.id.cancel);

        // A one-element array is used because lambdas can only capture effectively final locals;
        // the change listener writes the latest date here and the Select button reads it.
        final String[] date = new String[1];
        titleTextView.setText(titleIn);

        WheelDatePicker datePicker = dialog.findViewById(R.id.wheelData);
        // Locale.US is passed no matter what the device locale is.
        datePicker.setLocale(Locale.US);
        datePicker.setVisibleItems(5);
        // Only the second day, month and year triple is used, formatted month first with zero
        // padding. For example, month2 3 and day2 7 give 03-07- followed by the four-digit year2.
        datePicker.addDateChangedListener((picker, day, month, year, day2, month2, year2) -> {
            Log.i("WHEEL_APP", String.format("%02d-%02d-%04d", month2, day2, year2));
            date[0] = String.format("%02d-%02d-%04d", month2, day2, year2);
        });

        acceptTextView.setOnClickListener(v -> {
            dialog.dismiss();
            // date[0] stays null until the listener fires at least once, so pressing Select
            // without moving the wheel leaves tv unchanged.
            if (date[0] != null)
                tv.setText(date[0]);

        });

        cancelTextView.setOnClickListener(v -> {
            dialog.dismiss();
        });

        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }


    /**
     * Uses the same wheel, but limits it to the current and later years and hands the chosen date
     * to handler in a reformatted form instead of writing it to a view.
     */
    public static void showWheelDataPickerExpiryDate(Activity activity, String titleIn, ModalHandlerExpiryDate handler) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_wheel_datapicker);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleTextView = dialog.findViewById(R.id.titleModal);
        TextView acceptTextView = dialog.findViewById(R.id.select);
        TextView cancelTextView = dialog.findViewById(R.id.cancel);

        final String[] date = new String[1];
        titleTextView.setText(titleIn);

        WheelDatePicker datePicker = dialog.findViewById(R.id.wheelData);
        datePicker.setLocale(Locale.US);
        datePicker.setVisibleItems(5);
        // The year range runs from the current calendar year to 30 years later, Y to Y+30, so past
        // years cannot be picked.
        datePicker.setMinMaxYears(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR) + 30);
        datePicker.addDateChangedListener((picker, day, month, year, day2, month2, year2) -> {
            Log.i("WHEEL_APP", String.format("%02d-%02d-%04d", month2, day2, year2));
            date[0] = String.format("%02d-%02d-%04d", month2, day2, year2);
        });

        acceptTextView.setOnClickListener(v -> {
            dialog.dismiss();

            try {
                // The listener's MM-dd-yyyy string is given to CommonUtils.formatDate with the
                // source pattern MM-dd-yyyy and the target pattern yyyy-MM-dd; handler runs only
                // if that call returns without a ParseException.
                String finalDate = CommonUtils.formatDate(activity, date[0], "MM-dd-yyyy", "yyyy-MM-dd");
                handler.onClose(finalDate);
            } catch (ParseException e) {
                // On a parse failure the dialog is already dismissed and handler is never called,
                // so the caller receives no result.
                e.printStackTrace();
            }
        });

        cancelTextView.setOnClickListener(v -> {
            dialog.dismiss();
        });

        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }
}
