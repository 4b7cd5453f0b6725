/*
 * Passes only when the whole text is one or more ASCII digits, so empty text, signs, spaces and
 * decimal points fail.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class NumericRequired extends Validator {


    public NumericRequired(String message) {
        super(message);
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().matches("[0-9]+");
    }
}
