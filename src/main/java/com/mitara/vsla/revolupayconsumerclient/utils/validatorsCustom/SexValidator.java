/*
 * Validator that passes when the lowercased text is exactly "male" or "female". "Female" passes,
 * but " male" with a leading space does not.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom;

import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class SexValidator extends Validator{

    public SexValidator(String message) {
        super(message);
    }

    @Override
    public boolean isValid(EditText editText) {
        return TextUtils.equals(editText.getText().toString().toLowerCase(),"male") ||
                TextUtils.equals(editText.getText().toString().toLowerCase(),"female") ;
    }
}
