/*
 * Gathers the postal address and one security answer for registration. onCreate binds the views,
 * fills the country spinner from the prefix list and loads the security questions into
 * firstSpinner once a client-credential login succeeds. next validates the five text fields and
 * requires a selected question. It then passes the address and the single answered question on to
 * RegisterSetBirthDate and finishes this screen. Back deletes the tokens and returns to
 * LoginActivity.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterComplete;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.CountriesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes a validated account: the address and a security question with its answer start the
 * RegisterComplete that RegisterSetBirthDate and RegisterTakePictures fill in and send. Reached
 * after the code validation, or from LoginActivity for a profile without an address.
 */
public class RegisterSetAddress extends Activity {
    @BindView(R.id.addressStreet) FormEditText addressStreet;
    @BindView(R.id.addressCity) FormEditText addressCity;
    @BindView(R.id.addressProvince) FormEditText addressProvince;
    @BindView(R.id.addressZipCode) FormEditText addressZipCode;
    @BindView(R.id.addressCounrty) Spinner addressCounrty;
    @BindView(R.id.firstSpinner) Spinner firstSpinner;
    @BindView(R.id.firstQuestion) FormEditText firstQuestion;
    /**
     * Always this activity, used as the context for dialogs, intents and the shared calls.
     */
    private Activity mActivity;
    private ProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_set_address);
        mActivity = this;
        // The same dialog is handed to the login and question-loading calls, which share it.
        progressDialog = new ProgressDialog(mActivity);
        // bind has to follow setContentView because the views are looked up in the layout set just
        // before.
        ButterKnife.bind(this);

        // The entries are Prefix objects, so next reads the selected item as a Prefix and uses its
        // code as the address country.
        addressCounrty.setAdapter(new CountriesSpinnerAdapter(mActivity, R.layout.custom_spinner_countries, PrefixListUtils.getListPrefixes()));
        setSecurityQuestions();
    }

    private void setSecurityQuestions() {
        // The questions are fetched only inside the callback of a successful client-credential
        // login. This method is also the retry action of the empty-list modal in next.
        CommonUtilsCalls.loginClientCredential(mActivity, progressDialog,
                () -> CommonUtilsCalls.getAllSecurityQuestions(mActivity, progressDialog, firstSpinner, null, null));
    }

    @OnClick(R.id.next) void next() {
        // Only the four address fields and the answer are validated, and the spinners are checked
        // below. When any field fails, nothing leaves this screen.
        if (!ValidateForm.isValid(new FormEditText[]{addressStreet, addressCity, addressProvince, addressZipCode, firstQuestion})) return;
        SecurityQuestions question = (SecurityQuestions) firstSpinner.getSelectedItem();
        // No question is selected when the list failed to load or came back empty: load it again.
        if (question == null) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.security_questions_are_empty), this::setSecurityQuestions);
            return;
        }
        Prefix country = (Prefix) addressCounrty.getSelectedItem();
        List<SecurityQuestions> questions = new ArrayList<>();
        // The selected question's id and text are kept, and the typed answer is added as the third
        // value.
        questions.add(new SecurityQuestions(question.id, question.question, firstQuestion.getText().toString()));

        Intent intent = new Intent(mActivity, RegisterSetBirthDate.class);
        // Only the address and the question list are filled here. RegisterSetBirthDate later sets
        // birthDate on this same object.
        intent.putExtra("registerComplete", new RegisterComplete(
                new Address(addressStreet.getText().toString(), addressCity.getText().toString(),
                        addressProvince.getText().toString(), addressZipCode.getText().toString(), country.code),
                null, questions, null, null));
        startActivity(intent);
        // finish drops this screen. RegisterSetBirthDate's back opens a new instance, which
        // reloads the questions and starts with empty fields.
        finish();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Leaving the flow deletes the stored tokens and opens LoginActivity, instead of returning
        // to whatever screen lies below.
        CommonUtils.deleteTokens(mActivity);
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }
}
