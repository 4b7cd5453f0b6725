package com.mitara.vsla.revolupayconsumerclient.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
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
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Screen for viewing and editing the consumer's first name, last name and birth date. Like
 * ProfileAddress, it is filled from the stored ConsumerProfile and becomes read-only when either
 * identity document status is "APPROVED".
 */
public class ProfileName extends BackPressedFragment implements ReinstanceFragment {
	@BindView(R.id.name) TextView name;
	@BindView(R.id.phone) TextView phone;
	@BindView(R.id.avatar) CircleImageView avatar;
	@BindView(R.id.birthDate) TextView birthDate;
	@BindView(R.id.firstName) FormEditText firstName;
	@BindView(R.id.lastName) FormEditText lastName;
	@BindView(R.id.save) TextView save;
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
		View view = inflater.inflate(R.layout.profile_name, container, false);
		ButterKnife.bind(this, view);

		setConsumerInfoProfile();

		return view;
	}

	private void setConsumerInfoProfile() {
		if(consumerProfile.isEmpty()) CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
		else {
			name.setText(String.format("%s %s", consumerProfile.get().name, consumerProfile.get().surname));
			phone.setText(consumerProfile.get().phone);
			CommonUtils.setImageRoundedWithGlide(consumerProfile.get().avatar, avatar, R.mipmap.profile_pic_before);

			firstName.setText(consumerProfile.get().name);
			lastName.setText(consumerProfile.get().surname);
			// Shown as the server keeps it. The picker writes MM-dd-yyyy, the pattern the profile
			// uses, and save sends the text as it is shown.
			birthDate.setText(consumerProfile.get().birthDate);
		}
		// The name and birth date belong to the identity, so an approved document locks them.
		if(consumerProfile.get().complementaryDocumentStatus.equals("APPROVED") || consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED")) {
			firstName.setEnabled(false);
			lastName.setEnabled(false);
			birthDate.setEnabled(false);
			save.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.birthDate) void setBirthDate() {
		GenericModalsUtils.showWheelDataPicker(mActivity, getString(R.string.profile_birth_date), birthDate);
	}

	@OnClick(R.id.save) void save() {
		if (!ValidateForm.isValid(new FormEditText[]{firstName, lastName})) return;
		editName();
	}

	private void editName() {
		// Last name, first name and birth date are the second, third and fifth Kyc arguments; the
		// empty address sends no address.
		editConsumerInfo(this, new Kyc(null, lastName.getText().toString(), firstName.getText().toString(),
				new Address(null, null, null, null, null), birthDate.getText().toString(), null, null,
				null, null, null, null,
				null, null, null, null));
	}

	/**
	 * Sends the profile fields set in kyc, as ProfileAddress does, for this screen and
	 * ProfileEmail. On success the stored profile is refreshed and the modal returns to Profile.
	 */
	static void editConsumerInfo(BackPressedFragment fragment, Kyc kyc) {
		Dashboard mActivity = (Dashboard) fragment.getActivity();
		ProgressDialog progressDialog = new ProgressDialog(mActivity);
		if(fragment.isAdded()) progressDialog.show();

		EditConsumerInfoUseCase editConsumerInfoUseCase = new EditConsumerInfoUseCase(Config.serverGateway.editConsumerInfoEndpoint);

		UseCaseRunner.CallBack<EditConsumerInfoUseCase.Response> update = response -> {
			if(fragment.isAdded()) progressDialog.dismiss();

			CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, new ConsumerProfile(mActivity));
			GenericModalsUtils.showGenericModal(mActivity, mActivity.getString(R.string.success), mActivity.getString(R.string.edit_profile_success), () -> mActivity.changeMainFragment(Profile.class));
		};

		UseCaseRunner.ExceptionHandler exceptionHandler = exception -> {
			exception.printStackTrace();
			if(fragment.isAdded()) progressDialog.dismiss();
			new PerformActionForException(exception, mActivity).getExceptionShowMessage();
		};

		new UseCaseRunner<>(editConsumerInfoUseCase, update, exceptionHandler).run(new EditConsumerInfoUseCase.Request(kyc));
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
		setConsumerInfoProfile();
	}
}
