/*
 * Lets the consumer change the PIN by entering the current PIN, a new one and a confirmation.
 * onCreateView binds the views, attaches the field validators and forces the soft keyboard open.
 * next runs the validators, and only when all three pass does editPin send the current and new PIN
 * through EditPinUseCase on UseCaseRunner. Success clears the fields and shows a modal that
 * returns to Profile, and onReinstance also clears the fields whenever the screen is brought back.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.EditPin;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditPinUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.CompareInputs;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.MinLengthCharacters;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

public class ProfileChangePin extends BackPressedFragment implements ReinstanceFragment {
	@BindView(R.id.actualPin) FormEditText actualPin;
	@BindView(R.id.newPin) FormEditText newPin;
	@BindView(R.id.confirmPin) FormEditText confirmPin;
	private Dashboard mActivity;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = (Dashboard) getActivity();
		progressDialog = new ProgressDialog(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_change_pin, container, false);
		ButterKnife.bind(this, view);

		validatorForm();

		InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the soft keyboard as soon as the screen appears, ready for PIN entry.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		return view;
	}

	private void editPin() {
		if(isAdded()) progressDialog.show();

		EditPinUseCase editPinUseCase = new EditPinUseCase(Config.serverGateway.editPinEndpoint);

		// Only the current and new PIN are sent; confirmPin is checked locally by its validator
		// and never leaves the device.
		EditPinUseCase.Request request = new EditPinUseCase.Request(new EditPin(actualPin.getText().toString(), newPin.getText().toString()));

		UseCaseRunner.CallBack<EditPinUseCase.Response> update = response -> {
			if(isAdded()) progressDialog.dismiss();
			// The fields are cleared whether or not the fragment is still attached, so a later
			// reinstance starts empty.
			actualPin.setText("");
			newPin.setText("");
			confirmPin.setText("");

			// getString needs an attached fragment, so the success modal is skipped after
			// detachment. Its action, onBackPressed, returns to Profile.
			if(isAdded()) GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.edit_pin_success), this::onBackPressed);
		};

		UseCaseRunner.ExceptionHandler exceptionHandler = exception -> {
			exception.printStackTrace();
			if(isAdded()) progressDialog.dismiss();
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		};

		new UseCaseRunner<>(editPinUseCase, update, exceptionHandler).run(request);
	}

	/**
	 * next is the only way editPin is started, so every request has passed the three validators.
	 */
	@OnClick(R.id.next) void next() {
		boolean isValid = ValidateForm.isValid(new FormEditText[]{actualPin, newPin, confirmPin});
		if(isValid) editPin();
	}

	/**
	 * Cancel leaves for Home, while back and the system back button return to Profile.
	 */
	@OnClick(R.id.cancel) void cancel() {
		mActivity.changeMainFragment(Home.class);
	}

	@OnClick(R.id.back) void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		mActivity.changeMainFragment(Profile.class);
	}

	/**
	 * The validators are attached once per created view. The first two enforce the length limit of
	 * 4 with the shared min-length message.
	 */
	private void validatorForm() {
		actualPin.addValidator(new AndValidator(new MinLengthCharacters(getString(R.string.input_pin_min_length_error), 4)));
		newPin.addValidator(new AndValidator(new MinLengthCharacters(getString(R.string.input_pin_min_length_error), 4)));
		// CompareInputs receives the newPin view itself rather than its text, which is still empty
		// when validators are attached, so the comparison can use newPin's value at validation
		// time.
		confirmPin.addValidator(new AndValidator(new CompareInputs(getString(R.string.input_pin_compare_error), newPin)));
	}

	@Override
	public void onReinstance(Bundle args) {
		actualPin.setText("");
		newPin.setText("");
		confirmPin.setText("");
	}
}
