/*
 * Loads the user's accounts from the server each time the view is built and each time onReinstance
 * runs. It shows them through HandlerViewAccountManager and toggles an empty-list label. Add opens
 * EditAccountBank with an empty bundle, and back returns to Profile.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.manageAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.useCase.accountsBank.GetAccountsListUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewAccountManager;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

/**
 * Lists the user's bank accounts; each row edits or deletes its account, and the add button opens
 * EditAccountBank without an account. The list is loaded again whenever this screen comes back.
 */
public class ManageAccounts extends BackPressedFragment implements ReinstanceFragment {
	/**
	 * Filled by the adapter set in getAccounts.
	 */
	@BindView(R.id.accountsList) ListView accountsList;
	/**
	 * Visible only when the server returns no accounts.
	 */
	@BindView(R.id.emptyList) TextView emptyList;
	private Dashboard mActivity;
	private ProgressDialog progressDialog;
	/**
	 * Supplies the user id for the list request.
	 */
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
		View view = inflater.inflate(R.layout.manage_accounts, container, false);
		ButterKnife.bind(this, view);

		getAccounts();

		return view;
	}

	/**
	 * Asks for the account list and fills the list view; each call is a new request.
	 */
	private void getAccounts() {
		// The dialog is shown only while attached, since it belongs to the host activity.
		if(isAdded()) progressDialog.show();

		GetAccountsListUseCase getAccountsListUseCase = new GetAccountsListUseCase(Config.serverGateway.getAccountsListEndpoint);
		// The id is sent as text through String.valueOf, so for example 42 becomes "42".
		GetAccountsListUseCase.Request request = new GetAccountsListUseCase.Request(new UserId(String.valueOf(consumerProfile.get().userId)));

		new UseCaseRunner<>(getAccountsListUseCase, response -> {
			// A reply that arrives after the fragment left is dropped without touching the views.
			if(!isAdded()) return;
			progressDialog.dismiss();
			// The adapter is given the list view and the empty label as well as the accounts.
			accountsList.setAdapter(new HandlerViewAccountManager(mActivity, response.accountList, accountsList, emptyList));
			// For example, an empty accountList shows the label, and one or more accounts hide it.
			emptyList.setVisibility(response.accountList.isEmpty() ? View.VISIBLE : View.GONE);
		}, exception -> {
			exception.printStackTrace();
			// On error the old list and label stay as they were, and a message is shown.
			if(isAdded()) progressDialog.dismiss();
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		}).run(request);
	}

	@OnClick(R.id.addAccount) void addAccount() {
		// An empty bundle replaces the arguments of an earlier edit, so EditAccountBank adds.
		mActivity.changeMainFragment(EditAccountBank.class, new Bundle());
	}

	@OnClick(R.id.back) void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		mActivity.changeMainFragment(Profile.class);
	}

	@Override
	public void onReinstance(Bundle args) {
		// Reloads on return, so edits and additions made in EditAccountBank show up.
		getAccounts();
	}
}
