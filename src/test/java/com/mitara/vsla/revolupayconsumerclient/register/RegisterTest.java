package com.mitara.vsla.revolupayconsumerclient.register;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A new phone registers through the register screens against the stand-in server and logs in;
 * the rules on the way: a registered phone, a PIN repeated differently, a wrong SMS code, and a
 * login of a phone not validated yet, which sends a new code.
 */
public class RegisterTest extends JobTestBase {
    static final String PHONE = "+12025550123";

    /** Get started with a US phone and a PIN typed twice; returns the screen after the second one. */
    String startRegistration(String pin, String repeatedPin) throws Exception {
        run("tap register", "type name Carla", "type surname Ruiz", "type email carla@example.com",
                "choose prefixSpinner 2", "type mobileNumber 2025550123", "tap acceptTerms", "tap next");
        return run("type keyboardNumeric " + pin, "tap next", "type keyboardNumeric " + repeatedPin, "tap next");
    }

    @Test
    public void newPhoneRegistersAndLogsIn() throws Exception {
        boot();
        assertTrue(startRegistration("2580", "2580").contains("activity RegisterValidationCode"));
        run("type keyboardNumeric " + code(PHONE),
                "type addressStreet 1600 Pennsylvania Ave", "type addressCity Washington", "type addressProvince DC",
                "type addressZipCode 20500", "choose addressCounrty 2", "type firstQuestion Rex", "tap next",
                "tap birthDate", "choose wheelData Mar 15 1990", "tap select", "tap next", "allow", "tap selfie");
        File picture = File.createTempFile("selfie", ".jpg");
        Bitmap face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(230, 190, 150));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        run("camera " + picture, "tap \"OK\"");
        assertTrue(run("tap next").contains("activity RegisterAccountSuccess"));

        // Complete on the server: active, with the USD wallet a US address gets
        assertTrue(operator("users").matches("(?s).*" + "\\" + PHONE + " Carla Ruiz ACTIVE.*wallet \\d+ USD.*"));
        // A complete profile logs in with the phone and PIN (the validated code is the device's)
        String screen = run("tap next", "type pin 2580", "tap next");
        assertTrue(screen, screen.contains("activity Dashboard  fragment Home"));
    }

    @Test
    public void registeredPhoneDifferentPinAndWrongCodeAreRefused() throws Exception {
        boot();
        run("tap register", "type name Ana", "type surname Gil", "type email ana@example.com",
                "type mobileNumber 600000001", "tap acceptTerms");
        assertTrue(run("tap next").contains("An account with this phone number already exists."));

        run("back", "back");
        String screen = startRegistration("2580", "2581");
        assertTrue(screen.contains("The PINs do not match") && screen.contains("Create your PIN"));
        assertFalse(operator("users").contains(PHONE));

        run("dialog Accept", "type keyboardNumeric 2580", "tap next", "type keyboardNumeric 2580", "tap next");
        String first = code(PHONE);
        screen = run("type keyboardNumeric " + (first.equals("000000") ? "111111" : "000000"));
        assertTrue(screen.contains("The validation code is not correct."));
        assertTrue(operator("users").contains(PHONE + " Carla Ruiz PENDING"));

        // A login of the phone not validated yet asks for a new code on the code screen
        run("dialog Accept", "back", "type pin 2580", "tap next", "dialog Accept");
        assertNotEquals(first, code(PHONE));
        assertTrue(run("dialog Accept", "type keyboardNumeric " + code(PHONE)).contains("activity RegisterSetAddress"));
        assertTrue(operator("users").contains(PHONE + " Carla Ruiz ACTIVE"));
    }
}
