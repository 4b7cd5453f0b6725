/*
 * Fills a five-field form from the "account" argument, or empties it, both when the view is built
 * and on onReinstance. save validates the fields and the IBAN format, builds an Account, and hands
 * an add or an edit use case to the generic saveAccount. On success a modal returns to
 * ManageAccounts; on failure the form stays as typed.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.manageAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.useCase.accountsBank.AddNewAccountUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.accountsBank.EditAccountUseCase;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.ibanUtils.IbanUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

/**
 * Form for one bank account (IBAN). With the Serializable "account" argument it edits that
 * account, without it it adds a new one. Both end back on ManageAccounts.
 */
public class EditAccountBank extends BackPressedFragment implements ReinstanceFragment {
	@BindView(R.id.name) FormEditText name;
	@BindView(R.id.surname) FormEditText surname;
	@BindView(R.id.alias) FormEditText alias;
	@BindView(R.id.accountNumber) FormEditText accountNumber;
	@BindView(R.id.swift) FormEditText swift;
	private Dashboard mActivity;
	private ProgressDialog progressDialog;
	/**
	 * The account being edited, or null when adding; setAccount sets it and save reads it to
	 * choose the use case and the id.
	 */
	private Account account;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = (Dashboard) getActivity();
		// Created once and shared by every save made from this fragment.
		progressDialog = new ProgressDialog(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.edit_account_bank, container, false);
		ButterKnife.bind(this, view);

		setAccount();

		return view;
	}

	/**
	 * Fills the form from the "account" argument, or empties it to add one. A reused fragment
	 * gets its new arguments here again, after its views have restored the last texts.
	 */
	private void setAccount() {
		// A null bundle and a bundle without "account" both mean adding, because getSerializable
		// returns null for a missing key.
		account = getArguments() == null ? null : (Account) getArguments().getSerializable("account");
		// An Account with empty strings clears every field, so no text from an earlier edit
		// remains when adding.
		Account shown = account == null ? new Account(null, "", "", "", "", "", null, null, null, true) : account;
		name.setText(shown.name);
		surname.setText(shown.surname);
		alias.setText(shown.alias);
		// The field is read under its name as declared, accounrNumber.
		accountNumber.setText(shown.accounrNumber);
		swift.setText(shown.swift);
	}

	@OnClick(R.id.save) void save() {
		// All five fields must pass their own validators before the IBAN is checked.
		if (!ValidateForm.isValid(new FormEditText[]{name, surname, alias, accountNumber, swift})) return;
		// The IBAN is checked on the text as typed; a failure shows an error modal and sends
		// nothing.
		if (!IbanUtils.isIban(accountNumber.getText().toString())) {
			GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_wrong_iban_format));
			return;
		}

		// The routing number, status and proof are kept as the server has them; the composers
		// leave null values out.
		Account edited = new Account(account == null ? null : account.id, name.getText().toString(), surname.getText().toString(),
				alias.getText().toString(), accountNumber.getText().toString(), swift.getText().toString(),
				null, null, null, true);

		// The choice rests on account alone: null adds with a null id, otherwise the edit is sent
		// under the kept id.
		if (account == null)
			saveAccount(new AddNewAccountUseCase(Config.serverGateway.addNewAccountEndpoint), new AddNewAccountUseCase.Request(edited));
		else
			saveAccount(new EditAccountUseCase(Config.serverGateway.editAccountEndpoint), new EditAccountUseCase.Request(edited));
	}

	/**
	 * Shared by add and edit: Q and S are the use case's request and response types, so one runner
	 * covers both.
	 */
	private <Q, S> void saveAccount(UseCase<Q, S> useCase, Q request) {
		if(isAdded()) progressDialog.show();

		new UseCaseRunner<>(useCase, response -> {
			if(isAdded()) progressDialog.dismiss();
			// A detached fragment stops here, since getString needs the fragment attached.
			if(!isAdded()) return;
			// Closing the success modal runs onBackPressed, so ManageAccounts opens and fetches
			// its list again.
			GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.accounts_manager_save_success), this::onBackPressed);
		}, exception -> {
			exception.printStackTrace();
			if(isAdded()) progressDialog.dismiss();
			// On error the form keeps the typed values, so the user can try again.
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		}).run(request);
	}

	@OnClick(R.id.back) void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		mActivity.changeMainFragment(ManageAccounts.class);
	}

	@Override
	public void onReinstance(Bundle args) {
		// Re-reads the arguments on each return, so a reused fragment takes up its new account or
		// its new empty bundle.
		setAccount();
	}
}
