/*
 * Adds the birth date to the registration data received from RegisterSetAddress and passes that
 * data on to RegisterTakePictures. Tapping the date text opens a wheel picker that writes into
 * that same text view. next refuses an empty date, stores the text and finishes this screen. Back
 * reopens RegisterSetAddress.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.RegisterComplete;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

/**
 * The birth date, picked on the date wheels as MM-dd-yyyy (the pattern RegisterTakePictures
 * parses), is added to the RegisterComplete handed on to RegisterTakePictures.
 */
public class RegisterSetBirthDate extends Activity {
    @BindView(R.id.birthDate) TextView birthDate;
    private Activity mActivity;
    private RegisterComplete registerComplete;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_set_birth_date);
        mActivity = this;
        ButterKnife.bind(this);
        // The intent must carry the "registerComplete" extra, as RegisterSetAddress's intent does.
        registerComplete = (RegisterComplete) getIntent().getExtras().getSerializable("registerComplete");
        // Coming back from RegisterTakePictures the date chosen before is shown again.
        if (registerComplete.birthDate != null) birthDate.setText(registerComplete.birthDate);
    }

    @OnClick(R.id.birthDate) void setBirthDate() {
        // The picker writes its result straight into the birthDate view, and next reads the date
        // from there.
        GenericModalsUtils.showWheelDataPicker(mActivity, getString(R.string.register_birth_date), birthDate);
    }

    @OnClick(R.id.next) void next() {
        // Empty text means no date has been picked yet.
        if (birthDate.getText().length() == 0) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.input_required_error));
            return;
        }
        // The date is stored exactly as the view shows it.
        registerComplete.birthDate = birthDate.getText().toString();
        Intent intent = new Intent(mActivity, RegisterTakePictures.class);
        intent.putExtra("registerComplete", registerComplete);
        startActivity(intent);
        finish();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // The new RegisterSetAddress has no extras, so the address and answer must be entered
        // again, and the object built so far is dropped.
        startActivity(new Intent(mActivity, RegisterSetAddress.class));
        finish();
    }
}
