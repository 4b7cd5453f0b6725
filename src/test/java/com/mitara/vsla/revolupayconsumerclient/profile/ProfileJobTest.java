/*
 * One long test changes each profile item in turn in a single logged-in session, so each step
 * starts where the last dialog left off. The PIN set midway is the one the final login uses. A
 * second test checks that tapping the avatar is refused for a user with an approved document.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import java.io.File;

import org.junit.Test;

/** Ben changes his profile, each item saved on the server and shown again from it. */
public class ProfileJobTest extends JobTestBase {

    @Test
    public void profileItemsAreSavedAndTheNewPinLogsIn() throws Exception {
        boot();
        logIn("600000002", "4321", "tap menu", "tap profile");

        // An empty last name is caught on the form itself as a field error, before anything is
        // saved.
        String s = run("tap showName", "type lastName \"\"", "tap save");
        assertTrue(s, s.contains("lastName FormEditText \"\" hint=\"Last name\" error="));
        s = run("type firstName Benito", "type lastName Ortega", "tap save", "dialog \"Accept\"");
        assertTrue(s, s.contains("fragment Profile") && s.contains("name AppCompatTextView \"Benito Ortega\""));

        // A malformed address gets a dialog instead, and only the corrected one is shown when the
        // email screen reopens.
        s = run("tap showEmail", "type email ben-at-example", "tap save");
        assertTrue(s, s.contains("The request is not valid."));
        s = run("dialog \"Accept\"", "type email benito@example.com", "tap save", "dialog \"Accept\"", "tap showEmail");
        assertTrue(s, s.contains("email FormEditText \"benito@example.com\""));

        s = run("tap back", "tap showAddress", "type addressStreet Calle Luna 5", "tap save", "dialog \"Accept\"", "tap showAddress");
        assertTrue(s, s.contains("addressStreet FormEditText \"Calle Luna 5\""));

        // The confirmation 5556 does not match 5555, so the change stops with a field error;
        // retyping it completes the change.
        s = run("tap back", "tap changePin", "type actualPin 4321", "type newPin 5555", "type confirmPin 5556", "tap next");
        assertTrue(s, s.contains("error=\"The PINs do not match\""));
        s = run("type confirmPin 5555", "tap next");
        assertTrue(s, s.contains("Your PIN has been changed."));

        s = run("dialog \"Accept\"", "tap changeQuestions", "choose firstSpinner 2", "type firstQuestion Lopez", "tap next");
        assertTrue(s, s.contains("Your security question has been changed."));

        s = run("dialog \"Accept\"", "tap notificationMethod");
        assertTrue(s, s.contains("Notifications will be sent by EMAIL."));

        // The terms and the cancellation request leave the app; the screen text records the
        // outgoing intent, and the mail carries the user's phone.
        s = run("dialog \"Accept\"", "tap support", "tap terms");
        assertTrue(s, s.contains("opened outside the app: VIEW https://files.example/documents/terms_en.pdf"));
        s = run("tap back", "tap accountCancellation");
        assertTrue(s, s.contains("opened outside the app: SEND SUBJECT=Account cancellation request") && s.contains("Phone: +34600000002"));

        // The temporary image is what the camera step hands back as the new picture.
        File picture = File.createTempFile("face", ".png");
        s = run("shot " + picture, "tap avatar", "allow", "camera " + picture, "tap \"OK\"");
        assertTrue(s, s.contains("Your profile picture has been updated."));

        // Logging in with 5555 shows the new PIN has replaced 4321.
        s = run("dialog \"Accept\"", "tap logout", "tap changeUser", "type mobileNumber 600000002", "type pin 5555", "tap next");
        assertTrue(s, s.contains("fragment Home"));
    }

    /** Eva's documents are approved: allowing the camera after a tap on her picture does not open it. */
    @Test
    public void anApprovedDocumentKeepsThePicture() throws Exception {
        boot();
        String s = logIn("600000012", "1212", "tap menu", "tap profile", "tap avatar", "allow");
        // The screen stays on the dashboard, not a camera activity, and shows the refusal message.
        assertTrue(s, s.startsWith("activity Dashboard") && s.contains("The picture cannot be changed once a document has been approved."));
    }
}
