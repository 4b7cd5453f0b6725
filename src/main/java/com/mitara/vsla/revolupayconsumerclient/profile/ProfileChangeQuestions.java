/*
 * Lets the consumer replace their security question answer using one question spinner and one
 * answer field. onCreateView loads the question list for the device language through
 * RegisterGetAllSecretQuestionsUseCase and fills the spinner. An empty list or no selection shows
 * an error modal whose action loads the list again. next validates the answer and sends a one-item
 * list through EditSecurityQuestionUseCase. On success the cached profile is refreshed, and
 * closing the success modal dismisses the progress dialog and returns to Profile.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditSecurityQuestionUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.register.RegisterGetAllSecretQuestionsUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.SecurityQuestionsProfileSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import java.util.ArrayList;
import java.util.List;

public class ProfileChangeQuestions extends BackPressedFragment {
	@BindView(R.id.scroll) ScrollView scroll;
	@BindView(R.id.firstSpinner) Spinner firstSpinner;
	@BindView(R.id.firstQuestion) FormEditText firstQuestion;
	@BindView(R.id.next) TextView next;
	private Dashboard mActivity;
	private ProgressDialog progressDialog;
	private ConsumerProfile consumerProfile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = (Dashboard) getActivity();
		progressDialog = new ProgressDialog(mActivity);
		consumerProfile = new ConsumerProfile(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.change_secret_questions, container, false);
		ButterKnife.bind(this, view);

		// The layout's button text is overridden so the shared layout reads as a change of
		// questions.
		next.setText(R.string.change_questions);

		setSecurityQuestions();

		InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		return view;
	}

	private void setSecurityQuestions() {
		// This is called from onCreateView and from the retry modal. Unlike the other calls, it
		// shows the dialog without an isAdded guard.
		progressDialog.show();

		RegisterGetAllSecretQuestionsUseCase getSecretQuestionsUseCase = new RegisterGetAllSecretQuestionsUseCase(Config.serverGateway.registerGetAllSecretQuestionsEndpoint);
		// The question texts are requested in the language given by CommonUtils.getLocaleLanguage
		// for the activity.
		RegisterGetAllSecretQuestionsUseCase.Request request = new RegisterGetAllSecretQuestionsUseCase.Request(new Language(CommonUtils.getLocaleLanguage(mActivity)));
		UseCaseRunner.CallBack<RegisterGetAllSecretQuestionsUseCase.Response> getSecretQuestions = response -> {
			progressDialog.dismiss();
			// The dialog is dismissed before the attachment check so it is not left showing. The
			// early return skips getString and the spinner, which need an attached fragment and
			// live views.
			if(!isAdded()) return;
			// An empty list leaves the spinner without an adapter. The modal's action calls this
			// method again, so closing it retries the load.
			if(response.securityQuestionsList.isEmpty()) GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.security_questions_are_empty), this::setSecurityQuestions);
			else  {
				SecurityQuestionsProfileSpinnerAdapter adapter = new SecurityQuestionsProfileSpinnerAdapter(mActivity, R.layout.custom_spinner_questions, response.securityQuestionsList);
				firstSpinner.setAdapter(adapter);
			}
		};
		UseCaseRunner.ExceptionHandler exceptionHandler = exception -> {
			exception.printStackTrace();
			progressDialog.dismiss();
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		};
		new UseCaseRunner<>(getSecretQuestionsUseCase, getSecretQuestions, exceptionHandler).run(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The answer field is emptied on every resume, including the first, so a previously typed
		// answer never survives leaving the screen.
		firstQuestion.setText("");
	}

	private void changeSecurityQuestions(List<SecurityQuestions> list) {
		if(isAdded()) progressDialog.show();

		EditSecurityQuestionUseCase editQuestionsUseCase = new EditSecurityQuestionUseCase(Config.serverGateway.editSecurityQuestionEndpoint);
		EditSecurityQuestionUseCase.Request request = new EditSecurityQuestionUseCase.Request(list);

		UseCaseRunner.CallBack<EditSecurityQuestionUseCase.Response> editQuestions = response -> {
			// null is passed instead of the dialog, so the refresh does not control it. The
			// fragment's own dialog stays visible through the refresh and is only dismissed when
			// the success modal is closed, right before returning to Profile.
			if(isAdded()) CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, null, consumerProfile, () -> GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.edit_security_questions_success), () -> {
				progressDialog.dismiss();
				onBackPressed();
			}));
		};

		UseCaseRunner.ExceptionHandler exceptionHandler = exception -> {
			exception.printStackTrace();
			if(isAdded()) progressDialog.dismiss();
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		};

		new UseCaseRunner<>(editQuestionsUseCase, editQuestions, exceptionHandler).run(request);
	}

	@OnClick(R.id.next) void next() {
		CommonUtils.hideKeyboard(mActivity, this);

		// ValidateForm takes an array, so the single answer field is wrapped in a one-element
		// array.
		FormEditText[] formEditTexts = new FormEditText[1];
		formEditTexts[0] = firstQuestion;

		SecurityQuestions securityQuestionsSpinner1 = (SecurityQuestions) firstSpinner.getSelectedItem();
		// getSelectedItem is null when the spinner has no adapter or no items, which happens when
		// the load failed or returned nothing. The same retry modal as in setSecurityQuestions is
		// shown.
		if (securityQuestionsSpinner1 == null) {
			GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.security_questions_are_empty), this::setSecurityQuestions);
			return;
		}

		boolean isValid = ValidateForm.isValid(formEditTexts);
		if(isValid) {
			List<SecurityQuestions> listQuestions = new ArrayList<>();
			// The item keeps the selected question's id and text and pairs them with the typed
			// answer.
			listQuestions.add(new com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions(securityQuestionsSpinner1.id, securityQuestionsSpinner1.question, firstQuestion.getText().toString()));
			changeSecurityQuestions(listQuestions);
		}
	}

	/**
	 * Cancel goes to Home, while back returns to Profile.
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
}
