/*
 * Fills the e-mail field from the stored profile when the view is built and again on onReinstance.
 * On save, the validated text goes to ProfileName.editConsumerInfo inside a Kyc whose other
 * arguments are null or an all-null address. The back button and the system back both return to
 * Profile through the Dashboard host.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

/**
 * Screen for changing the consumer's e-mail. It is filled from the stored ConsumerProfile and
 * saves through the same profile edit as the name and the address.
 */
public class ProfileEmail extends BackPressedFragment implements ReinstanceFragment {
	@BindView(R.id.email) FormEditText email;
	/**
	 * Host activity; the cast in onCreate throws ClassCastException if this fragment is shown
	 * outside a Dashboard.
	 */
	private Dashboard mActivity;
	private ConsumerProfile consumerProfile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = (Dashboard) getActivity();
		// Kept for the fragment's life; each fill of the field calls get() on it.
		consumerProfile = new ConsumerProfile(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_email, container, false);
		ButterKnife.bind(this, view);

		// Must follow ButterKnife.bind, since email is null until then.
		email.setText(consumerProfile.get().email);

		return view;
	}

	@OnClick(R.id.save) void save() {
		// Invalid input stops here and nothing is sent.
		if (!ValidateForm.isValid(new FormEditText[]{email})) return;
		editEmail();
	}

	private void editEmail() {
		// The e-mail is the seventh Kyc argument; the empty address sends no address.
		ProfileName.editConsumerInfo(this, new Kyc(null, null, null,
				new Address(null, null, null, null, null), null, null, email.getText().toString(),
				null, null, null, null,
				null, null, null, null));
	}

	@OnClick(R.id.back) void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The back button reaches this same target through back().
		mActivity.changeMainFragment(Profile.class);
	}

	@Override
	public void onReinstance(Bundle args) {
		// Refills from the store, so a reused fragment drops any unsaved text and shows the stored
		// e-mail.
		email.setText(consumerProfile.get().email);
	}
}
