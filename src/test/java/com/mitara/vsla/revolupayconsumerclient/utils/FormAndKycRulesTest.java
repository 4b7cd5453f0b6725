/*
 * Checks two groups of app rules under Robolectric, which supplies a real Activity as the Context:
 * how ValidateForm judges FormEditText fields that carry validators, and how three CommonUtils
 * gates read the stored KYC level and the saved KYC answers. The KYC test opens no screen. It
 * writes the level with level() and the answers with answers(), then asks CommonUtils through the
 * same activity. Its steps run in order, and each assertion sees only the latest level and answer
 * list, so moving a step changes what the later ones test.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerKycQuestionList;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.CompareInputs;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.MinLengthCharacters;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;
import com.selvatro.sdkIslandPayConsumer.entities.KycCompleteQuestions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN form's validators and the KYC gates of CommonUtils that decide which KYC screen a user is sent to. */
@RunWith(RobolectricTestRunner.class)
public class FormAndKycRulesTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own set-up Activity.
     * That Activity is the Context for every field and for the preferences both helpers write.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pinFormChecksEveryFieldLengthAndRepetition() {
        // The repeat field and the field it is compared with differ only in where the space sits,
        // and the test expects CompareInputs to accept that pair.
        FormEditText pin = field("123"), repeat = field("5555 ");
        pin.addValidator(new AndValidator(new MinLengthCharacters("short", 4)));
        repeat.addValidator(new AndValidator(new CompareInputs("differ", field(" 5555"))));
        FormEditText empty = field("");

        // pin fails first, yet the next two assertions find errors on pin and on the empty field.
        // So isValid checks every field instead of stopping at the first failure.
        assertFalse(ValidateForm.isValid(pin, empty, repeat));
        assertEquals("short", pin.getError().toString());
        // No validator was added to this field, yet it still gets an error for its empty text.
        assertNotNull(empty.getError());
        // "12 4" is four characters counting the space, which meets the minimum of 4, so the
        // length check counts spaces; "123" had only three.
        pin.setText("12 4");
        assertTrue(ValidateForm.isValid(pin, repeat));
        // One changed digit makes the two entries differ, so the compare validator fails again.
        repeat.setText("5556");
        assertFalse(ValidateForm.isValid(repeat));
    }

    @Test
    public void kycGatesFollowTheLevelAndTheAnswers() {
        // Only a userId is stored and no kycStatus yet; with that, the user counts as anonymous
        // and neither KYC gate opens.
        activity.getSharedPreferences("ConsumerProfileSharePreference", Context.MODE_PRIVATE).edit().putInt("userId", 1).commit();
        assertTrue(CommonUtils.isAnonymousUser(activity));
        assertFalse(CommonUtils.isFullDueDiligenceUserWithoutQuestions(activity));
        assertFalse(CommonUtils.isPecuniaQuestionsResolved(activity));

        level("FULL_DUE_DILIGENCE_APPROVED");
        // There are three answers and no ANNUAL_INCOME entry at all; at this level that makes the
        // without-questions gate true, while the first answers count as resolved.
        answers("Teacher", "Employed", "Salary");
        assertFalse(CommonUtils.isAnonymousUser(activity));
        assertTrue(CommonUtils.isFullDueDiligenceUserWithoutQuestions(activity));
        assertTrue(CommonUtils.isPecuniaQuestionsResolved(activity));
        // An ANNUAL_INCOME entry with empty text still leaves the gate true; only a non-empty one
        // turns it off.
        answers("Teacher", "Employed", "Salary", "");
        assertTrue(CommonUtils.isFullDueDiligenceUserWithoutQuestions(activity));
        answers("Teacher", "Employed", "Salary", "Under 20000");
        assertFalse(CommonUtils.isFullDueDiligenceUserWithoutQuestions(activity));

        // Emptying the JOB answer alone is enough to make isPecuniaQuestionsResolved false.
        answers("", "Employed", "Salary", "Under 20000");
        assertFalse(CommonUtils.isPecuniaQuestionsResolved(activity));
        level("SIMPLIFIED_DUE_DILIGENCE");
        assertFalse(CommonUtils.isFullDueDiligenceUserWithoutQuestions(activity));
    }

    private FormEditText field(String text) {
        FormEditText f = new FormEditText(activity);
        f.setText(text);
        return f;
    }

    private void level(String kycStatus) {
        activity.getSharedPreferences("ConsumerProfileSharePreference", Context.MODE_PRIVATE).edit().putString("kycStatus", kycStatus).commit();
    }

    /** Answers in the server's order: JOB, EMPLOYMENT_SITUATION, then two other questions. */
    private void answers(String... given) {
        // Each answer's type comes from its position, so at most four answers can be given; a
        // fifth would index past this array.
        String[] types = {"JOB", "EMPLOYMENT_SITUATION", "FUNDS_ORIGIN", "ANNUAL_INCOME"};
        List<KycCompleteQuestions> list = new ArrayList<>();
        for (int i = 0; i < given.length; i++) list.add(new KycCompleteQuestions(i + 1, "?", null, given[i], types[i], "en"));
        // Each call saves a whole new list, and the gates asserted next read what was saved here.
        new ConsumerKycQuestionList(activity).setListOfCompleteKycQuestions(list);
    }
}
