/*
 * InputFilter that accepts an edit only if the resulting text, parsed as a number, lies between
 * min and max in either order. A rejected edit is dropped, and a notice modal shows either the
 * given message or a max-amount text with max formatted to two decimals.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

public class InputMaxAmountFilterText implements InputFilter {

    private Double min, max;
    private Activity mActivity;
   private String messageError;

    public InputMaxAmountFilterText(Activity mActivity, Double min, Double max) {
       this.mActivity = mActivity;
        this.min = min;
        this.max = max;
        this.messageError = null;
    }
    public InputMaxAmountFilterText(Activity mActivity, Double min, Double max, String messageError) {
       this.mActivity = mActivity;
        this.min = min;
        this.max = max;
        this.messageError = messageError;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An empty source is a deletion, which is always accepted.
        if (source.toString().equals("")) return null;

        try {
            // Rebuilds the text the edit would produce. With dest "12", dstart and dend 2, and
            // source "3", it parses "123".
            Double input = CommonUtils.toDouble(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
            return null;
        } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
        // Text that fails to parse is let through.
        return null;
        }

        String errorMessage = messageError != null ? messageError:mActivity.getString(R.string.max_import).replace("#", CommonUtils.doubleToStringWithTwoDecimals(max));
        GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.notice),errorMessage);

        return "";
    }

    private boolean isInRange(Double a, Double b, Double c) {
        // Whichever bound is larger is taken as the top, and both ends are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
