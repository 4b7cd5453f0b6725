/*
 * Reports whether all given form fields pass, and returns true when no fields are given.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom;

import com.andreabaccega.widget.FormEditText;

public class ValidateForm {


    public static boolean isValid(FormEditText... allFields){

        boolean flagValid = true;

        for (FormEditText currentField : allFields) {
            // testValidity is evaluated first, so every field is tested even after one has failed.
            if (currentField.testValidity() && flagValid) {
                flagValid = true;
            } else {
                flagValid = false;
            }
        }
        return flagValid;
    }

}
