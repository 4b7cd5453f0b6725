/*
 * Validator that passes when the field's untrimmed text has at least minLength characters, so
 * spaces count. With minLength 0, any text passes.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class MinLengthCharacters extends Validator {

    private Integer minLength;

    public MinLengthCharacters(String message, Integer minLength) {
        super(message);
        this.minLength = minLength;
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().length() >= minLength;
    }
}
