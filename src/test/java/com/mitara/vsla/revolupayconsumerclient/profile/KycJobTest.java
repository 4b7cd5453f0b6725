package com.mitara.vsla.revolupayconsumerclient.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The KYC upgrades, with pictures from the phone's camera, checked by the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the phone runs: the date wheels show their labels
public class KycJobTest extends JobTestBase {

    @Test
    public void idCardThenPassportWithQuestionsRaiseTheKycLevel() throws Exception {
        boot();
        File picture = File.createTempFile("document", ".png");
        logIn("600000002", "4321", "tap menu", "tap profile", "shot " + picture);

        // ID card issued in Spain: front, back, then an expiry date five years ahead
        run("tap kycIdUpgrade", "tap idDocument", "tap next", "dialog \"Accept\"");

        // Refused, the camera is asked for again from the screen's own message; allowed, the camera opens
        String s = run("tap confirm", "deny");
        assertTrue(s, s.contains("fragment KycFrontIdPhoto") && s.contains("The app needs this permission to continue."));
        s = run("dialog \"Accept\"", "allow");
        assertTrue(s, s.startsWith("activity CameraActivity"));
        run("camera " + picture, "tap \"OK\"", "tap confirm");
        run("tap confirm", "camera " + picture, "tap \"OK\"", "tap confirm");
        s = run("choose wheelData Jan 1 " + (Calendar.getInstance().get(Calendar.YEAR) + 5), "tap select", "dialog \"Accept\"");
        assertTrue(s, s.contains("type_primary AppCompatTextView \"ID card\"") && s.contains("kycId AppCompatTextView \"Approved\""));

        // The passport, now that Ben is verified, asks the KYC questions before it is sent
        run("tap kycPassportUpgrade", "tap passport", "tap next", "tap confirm", "camera " + picture, "tap \"OK\"", "tap confirm");
        s = run("dialog \"OK\"", "tap accept_conditions", "tap send");
        assertTrue(s, s.contains("Please answer every question."));
        s = run("dialog \"Accept\"", "type responseInput Engineer", "tap send", "dialog \"Accept\"");
        assertTrue(s, s.contains("type_secondary AppCompatTextView \"Passport\"") && s.contains("kycPassport AppCompatTextView \"Approved\""));
        assertTrue(operator("users"), operator("users").contains("Ben Ortiz ACTIVE FULL_DUE_DILIGENCE_APPROVED"));
    }

    @Test
    public void basicQuestionsCompleteTheFullDueDiligence() throws Exception {
        boot();
        String s = logIn("600000012", "1212", "tap menu", "tap profile", "tap kycQuestionsUpgrade",
                "type responseInput Teacher", "tap send");
        assertTrue(s, s.contains("Tick the box to confirm that your answers are true."));
        s = run("dialog \"Accept\"", "tap accept_conditions", "tap send", "dialog \"Accept\"");
        assertTrue(s, s.contains("fragment Profile"));
        assertFalse(s, s.contains("kycQuestionsUpgrade"));
        assertTrue(operator("users"), operator("users").contains("Eva Marin ACTIVE FULL_DUE_DILIGENCE_APPROVED"));
    }
}
