/*
 * Validator that passes when this field's text equals another field's text after both are trimmed,
 * so "abc " matches " abc". The comparison is case-sensitive.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class CompareInputs extends Validator{

    private EditText textToCompare;

    public CompareInputs(String message, EditText textToCompare) {
        super(message);
        this.textToCompare = textToCompare;
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().trim().equals(textToCompare.getText().toString().trim());
    }
}
