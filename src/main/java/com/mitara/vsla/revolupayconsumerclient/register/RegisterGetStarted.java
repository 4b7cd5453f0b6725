/*
 * Collects the form and requires the terms checkbox, then calls
 * CommonUtilsCalls.loginClientCredential with validatePhoneNumber as the step to run next.
 * validatePhoneNumber asks the server about the chosen dial code and number. A registered number
 * shows an error and stays here; otherwise RegisterSetPin starts with a "registerBasic" extra and
 * this activity closes. Back leaves for LoginActivity.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterBasic;
import com.selvatro.sdkIslandPayConsumer.entities.ValidatePhoneNumber;
import com.selvatro.sdkIslandPayConsumer.useCase.register.ValidatePhoneNumberToRegisterUseCase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.PrefixesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

/**
 * First registration step: name, surname, e-mail, the phone with its prefix and the acceptances.
 * A phone not yet registered goes on to RegisterSetPin with the RegisterBasic still without PIN.
 */
public class RegisterGetStarted extends Activity {
    /**
     * These fields are read only after bind in onCreate.
     */
    @BindView(R.id.name) FormEditText name;
    @BindView(R.id.surname) FormEditText surname;
    @BindView(R.id.email) FormEditText email;
    @BindView(R.id.prefixSpinner) Spinner prefixSpinner;
    @BindView(R.id.mobileNumber) FormEditText mobileNumber;
    /**
     * Required: next stops with a notice while it is unchecked.
     */
    @BindView(R.id.acceptTerms) CheckBox acceptTerms;
    /**
     * Optional; its state is passed on as it is.
     */
    @BindView(R.id.acceptMarketing) CheckBox acceptMarketing;
    private Activity mActivity;
    /**
     * Shared with loginClientCredential; both outcomes of validatePhoneNumber dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_get_started);
        mActivity = this;
        progressDialog = new ProgressDialog(mActivity);
        // Must follow setContentView, since the views are looked up in the layout it sets.
        ButterKnife.bind(this);

        // The spinner's items are Prefix objects, which validatePhoneNumber reads back from the
        // selection.
        prefixSpinner.setAdapter(new PrefixesSpinnerAdapter(mActivity, R.layout.custom_spinner_grey,
                PrefixListUtils.getListPrefixes()));
    }

    @OnClick(R.id.next) void next() {
        // The fields are validated before the terms, so a field error is shown before the terms
        // notice.
        if (!ValidateForm.isValid(new FormEditText[]{name, surname, email, mobileNumber})) return;
        // An unchecked box shows only the notice and makes no call.
        if (!acceptTerms.isChecked())
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.accept_data_grant_notice));
        else CommonUtilsCalls.loginClientCredential(mActivity, progressDialog, this::validatePhoneNumber);
    }

    private void validatePhoneNumber() {
        // The selection is read when the step runs, and the same prefix is used for the request
        // and for RegisterBasic.
        Prefix prefix = (Prefix) prefixSpinner.getSelectedItem();
        ValidatePhoneNumberToRegisterUseCase useCase = new ValidatePhoneNumberToRegisterUseCase(Config.serverGateway.validatePhoneNumberToRegisterEndpoint);
        // The dial code and the number are sent apart here but joined in RegisterBasic.
        ValidatePhoneNumberToRegisterUseCase.Request req = new ValidatePhoneNumberToRegisterUseCase.Request(
                new ValidatePhoneNumber(prefix.dialCode, mobileNumber.getText().toString()));

        new UseCaseRunner<>(useCase,
                response -> {
                    progressDialog.dismiss();
                    // Boolean.TRUE.equals treats a null isRegistered as not registered, so the
                    // flow goes on.
                    if (Boolean.TRUE.equals(response.validationPhoneNumberIsRegistered.isRegistered)) {
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_user_already_exist));
                        return;
                    }
                    Intent intent = new Intent(mActivity, RegisterSetPin.class);
                    // The phone is the dial code followed by the typed number with no separator;
                    // for example "34" and "600111222" give "34600111222". The terms checkbox
                    // fills both the sixth and the eighth argument.
                    intent.putExtra("registerBasic", new RegisterBasic(name.getText().toString(), surname.getText().toString(), null,
                            prefix.dialCode + mobileNumber.getText().toString(), email.getText().toString(),
                            acceptTerms.isChecked(), acceptMarketing.isChecked(), acceptTerms.isChecked(), null));
                    startActivity(intent);
                    // Closing this activity keeps back on RegisterSetPin from returning to this
                    // form.
                    finish();
                },
                e -> {
                    e.printStackTrace();
                    // On error the form stays filled, so next can be tried again.
                    progressDialog.dismiss();
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }).run(req);
    }

    @Override public void onBackPressed() {
        // super finishes the activity, and LoginActivity is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }
}
