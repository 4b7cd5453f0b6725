/*
 * Shows and edits the consumer's postal address inside the Dashboard. onCreate grabs the hosting
 * Dashboard and creates the progress dialog and the ConsumerProfile holder. onCreateView and
 * onReinstance then fill the form from that cached profile. Pressing save validates the four text
 * fields and wraps the entered values in an Address inside an otherwise empty Kyc, which it sends
 * through UseCaseRunner. On success the cached profile is refreshed and a modal leads back to
 * Profile, and the form turns read-only once either identity document status is APPROVED.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditConsumerInfoEndpoint;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditConsumerInfoUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.CountriesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileAddress extends BackPressedFragment implements ReinstanceFragment {
	@BindView(R.id.name) TextView name;
	@BindView(R.id.save) TextView save;
	@BindView(R.id.avatar) CircleImageView avatar;
	@BindView(R.id.addressStreet) FormEditText addressStreet;
	@BindView(R.id.addressCity) FormEditText addressCity;
	@BindView(R.id.addressProvince) FormEditText addressProvince;
	@BindView(R.id.addressCounrty) Spinner addressCounrty;
	@BindView(R.id.addressZipCode) FormEditText addressZipCode;
	private Dashboard mActivity;
	private ProgressDialog progressDialog;
	private ConsumerProfile consumerProfile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast ties this fragment to Dashboard; changeMainFragment is called on it later, so
		// hosting it in any other activity fails here with a ClassCastException.
		mActivity = (Dashboard) getActivity();
		progressDialog = new ProgressDialog(mActivity);
		consumerProfile = new ConsumerProfile(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_address, container, false);
		ButterKnife.bind(this, view);

		// The spinner holds the list from PrefixListUtils.getListPrefixes(). editAddress casts the
		// selected item back to Prefix, so any replacement list must still contain Prefix objects.
		CountriesSpinnerAdapter adapter = new CountriesSpinnerAdapter(mActivity, R.layout.custom_spinner_countries, PrefixListUtils.getListPrefixes());
		addressCounrty.setAdapter(adapter);

		setConsumerInfoProfile();

		return view;
	}

	/**
	 * This fills the form from the cached profile and applies the read-only lock, and it is called
	 * both from onCreateView and onReinstance.
	 */
	private void setConsumerInfoProfile() {
		// With nothing cached, the fields are left as they are and the profile is requested
		// through CommonUtilsCalls with this fragment's dialog and holder instead.
		if(consumerProfile.isEmpty()) CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
		else {
			name.setText(String.format("%s %s", consumerProfile.get().name, consumerProfile.get().surname));
			CommonUtils.setImageRoundedWithGlide(consumerProfile.get().avatar, avatar, R.mipmap.profile_pic_before);

			addressStreet.setText(consumerProfile.get().address.street);
			addressProvince.setText(consumerProfile.get().address.province);
			addressCity.setText(consumerProfile.get().address.city);
			addressZipCode.setText(consumerProfile.get().address.zipCode);
			// The country is only selected when the cached address has one; otherwise the spinner
			// keeps its default first position.
			if(consumerProfile.get().address.country != null) addressCounrty.setSelection((CommonUtils.getPositionFromCountryArray(consumerProfile.get().address.country)));
		}
		// Either document being APPROVED is enough to lock the address. The text fields are
		// disabled and save is hidden, so save() can no longer be triggered.
		if(consumerProfile.get().complementaryDocumentStatus.equals("APPROVED") || consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED")) {
			name.setEnabled(false);
			addressStreet.setEnabled(false);
			addressProvince.setEnabled(false);
			addressCity.setEnabled(false);
			addressZipCode.setEnabled(false);
			save.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.save) void save() {
		if (!ValidateForm.isValid(new FormEditText[]{addressStreet, addressCity, addressProvince, addressZipCode})) return;
		editAddress();
	}

	private void editAddress() {
		// isAdded guards the dialog calls so they only run while the fragment is attached to its
		// activity; the dismiss calls in both callbacks follow the same rule.
		if(isAdded()) progressDialog.show();

		final Prefix prefix = (Prefix) addressCounrty.getSelectedItem();

		EditConsumerInfoEndpoint endpoint = Config.serverGateway.editConsumerInfoEndpoint;
		EditConsumerInfoUseCase editConsumerInfoUseCase = new EditConsumerInfoUseCase(endpoint);

		// The argument order is street, city, province, zip code, then the selected Prefix's code
		// as the country.
		Address address = new Address(addressStreet.getText().toString(), addressCity.getText().toString(),
				addressProvince.getText().toString(), addressZipCode.getText().toString(), prefix.code);

		// Of the fifteen Kyc arguments, only the fourth, the address, is filled, so the request
		// carries the address alone.
		Kyc kyc = new Kyc(null, null, null,
				address, null, null, null,
				null, null, null, null,
				null, null, null, null);

		EditConsumerInfoUseCase.Request requestAddress = new EditConsumerInfoUseCase.Request(kyc);

		// On success the dialog is closed and the cached profile is reloaded so the Profile screen
		// sees the new address. The modal's action then switches back to Profile.
		UseCaseRunner.CallBack<EditConsumerInfoUseCase.Response> update = response -> {
			if(isAdded()) progressDialog.dismiss();

			CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
			GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.edit_profile_success), () -> mActivity.changeMainFragment(Profile.class));
		};

		// Failures are printed and the dialog is closed, then PerformActionForException shows the
		// message for that exception.
		UseCaseRunner.ExceptionHandler exceptionHandler = exception -> {
			exception.printStackTrace();
			if(isAdded()) progressDialog.dismiss();
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		};

		new UseCaseRunner<>(editConsumerInfoUseCase, update, exceptionHandler).run(requestAddress);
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
		// When the Dashboard brings this fragment back, the form is refilled from the cache, which
		// discards unsaved edits.
		setConsumerInfoProfile();
	}
}
