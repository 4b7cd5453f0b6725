/*
 * Handles the passport photo step of the document check. Capture and crop run as on the ID-card
 * screens and yield a Base64 PNG in passport. Confirm then takes one of three paths. A profile
 * whose kycStatus is SIMPLIFIED_DUE_DILIGENCE goes on to a questionnaire screen. Otherwise the
 * user picks an expiry date from a wheel, and the passport is uploaded either without validation,
 * for three listed nationalities, or through the passport endpoint. Both uploads show
 * progressDialog, refresh the stored consumer profile on success and then lead to Profile. Each of
 * their callbacks checks isAdded before touching the fragment.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayPassport;
import com.selvatro.sdkIslandPayConsumer.entities.UpdateDocumentsWithoutValidation;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdateDocumentsWithoutValidationUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdatePassportDocumentUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageFront;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.camera.CameraActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.imageUtils.ImageUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.yalantis.ucrop.UCrop;

public class KycPassport extends BackPressedFragment implements ReinstanceFragment {
    @BindView(R.id.bankImage)
    ImageView bankImage;
    @BindView(R.id.takePhoto)
    TextView takePhoto;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.title)
    TextView title;


    /**
     * Request code for the camera result; it only has to differ from UCrop.REQUEST_CROP within
     * this fragment.
     */
    private static final int CAMERA_RESULT = 9875;

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    private ConsumerProfile consumerProfile;

    /**
     * document comes from the arguments and is sent back to KycSelectDocument on back. It is also
     * placed in each upload request, and in updateDocumentsWithoutValidation it decides which
     * argument slots hold the passport.
     */
    private String nationality = null, passport = null, document;
    private KycImageFront kycImageFront;
    private Uri uriOutputIdentity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        // The single crop output file, written by UCrop and read back in the REQUEST_CROP branch.
        uriOutputIdentity = Uri.parse("file://" + ImageUtils.getImageFilePath(mActivity, "revoluayDriver"));
        kycImageFront = new KycImageFront(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kyc_identity_document, container, false);
        ButterKnife.bind(this, v);
        Bundle bundle = this.getArguments();
        // Arguments are optional here. Without them, document and nationality stay null and the
        // nationality error below is shown.
        if (bundle != null) {
            document = bundle.getString("document");
            nationality = bundle.getString("nationality");
        }
        title.setText(getString(R.string.scan_passport));
        message.setText(getString(R.string.scan_message3));
        // The error modal's dismiss action leaves through onBackPressed, which deletes any stored
        // image.
        if (nationality == null)
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_nationality_not_selected), this::onBackPressed);
        return v;
    }


    @OnClick(R.id.takePhoto)
    void takePhoto() {
        // Request code 1 pairs with onRequestPermissionsResult, which retries takePhoto once the
        // permission is granted.
        if (CommonUtils.hasCameraPermissions(mActivity))
            startActivityForResult(new Intent(mActivity, CameraActivity.class), CAMERA_RESULT);
        else
            requestPermissions(CommonUtils.getCameraPermissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A denial, or an empty result array, shows a modal that asks for the permission again
            // each time it is dismissed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                takePhoto();
            else
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_permission_repeat), () -> requestPermissions(CommonUtils.getCameraPermissions(), 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UCrop.Options options = new UCrop.Options();
        // The crop is saved as PNG. Bitmap compression ignores the quality value for this lossless
        // format.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setToolbarCropDrawable(R.mipmap.ok);
        options.setToolbarTitle(getString(R.string.push_to_continue));
        switch (requestCode) {
            case CAMERA_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (result != null) {
                        Uri myUri = Uri.parse("file://storage" + result);
                        // Because withAspectRatio follows useSourceImageAspectRatio, the crop
                        // frame is 4:3. The result returns here as UCrop.REQUEST_CROP.
                        UCrop.of(myUri, uriOutputIdentity)
                                .withMaxResultSize(12000, 8000)
                                .withOptions(options)
                                .useSourceImageAspectRatio()
                                .withAspectRatio(4, 3)
                                .start(mActivity, this);
                    } else
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_image_not_found));
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = ImageUtils.setBitmapFromGallery(mActivity, uriOutputIdentity);
                    // passport holds the Base64 of the cropped bitmap and is the only value
                    // confirm checks before continuing.
                    passport= ImageUtils.bitmapToBase64(bitmap);
                    bankImage.setImageBitmap(bitmap);
                    takePhoto.setVisibility(View.VISIBLE);
                    takePhoto.setText(R.string.take_photo);
                    confirm.setText(R.string.accept);
                }
                break;
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        if (passport == null)
            takePhoto();
        else {
            // The image is stored before the branch, so it is saved on every path, including the
            // questionnaire path that uploads nothing here.
            kycImageFront.set(passport);
            // Simplified due diligence profiles skip the expiry date here and go to the
            // questionnaire with the document value and the nationality.
            if ("SIMPLIFIED_DUE_DILIGENCE".equals(consumerProfile.get().kycStatus)) {
                Bundle bundle = new Bundle();
                // This passport entity carries only document; its other three fields are null, and
                // the image is not in the bundle.
                KycRevoluPayPassport kycRevoluPayPassport = new KycRevoluPayPassport(document, null, null, null);
                bundle.putSerializable("kycRevoluPayPassport", kycRevoluPayPassport);
                bundle.putString("nationality", nationality);
                mActivity.changeMainFragment(KycQuestionsPassportFromFullDueDiligence.class, bundle);
            } else if ("CA".equals(nationality) || "CU".equals(nationality) || "NG".equals(nationality))
                // These nationalities upload the passport without document validation
                GenericModalsUtils.showWheelDataPickerExpiryDate(mActivity, getString(R.string.expiry_date_message), this::updateDocumentsWithoutValidation);
            else
                GenericModalsUtils.showWheelDataPickerExpiryDate(mActivity, getString(R.string.expiry_date_message), this::updatePassportDocument);
        }
    }

    private void updatePassportDocument(String date) {
        // The dialog is shown only while the fragment is attached, but the request is sent either
        // way.
        if (isAdded())
            progressDialog.show();
        UpdatePassportDocumentUseCase useCase = new UpdatePassportDocumentUseCase(Config.serverGateway.updatePassportDocumentEndpoint);
        // The request carries document, the Base64 image, the date text from the wheel picker and
        // a null fourth field.
        UpdatePassportDocumentUseCase.Request request = new UpdatePassportDocumentUseCase.Request(new KycRevoluPayPassport(document, passport, date, null));
        // UseCaseRunner gets the use case, a success callback and an error callback, and
        // run(request) hands it the request. Each callback checks isAdded, so a detached fragment
        // neither dismisses the dialog nor calls getString.
        new UseCaseRunner<>(useCase,
                response -> {
                    if (isAdded()) {
                        progressDialog.dismiss();
                        // The stored profile is refreshed before the success modal, whose dismiss
                        // action opens Profile.
                        CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.success),
                                getString(R.string.kyc_success) + "\n" + getString(R.string.kyc_success_2_1),
                                () -> mActivity.changeMainFragment(Profile.class));
                    }
                },
                throwable -> {
                    if (isAdded()) {
                        // On failure the dialog is closed, and the throwable and activity go to
                        // PerformActionForException to show a message.
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        new PerformActionForException(throwable, mActivity).getExceptionShowMessage();
                    }
                }).run(request);
    }


    private void updateDocumentsWithoutValidation(String date) {
        if (isAdded())
            progressDialog.show();
        // By default, "PASSPORT", the image and the date sit in the sixth, seventh and ninth of
        // eleven arguments. When document is "PRIMARY" they move to the first, second and fourth,
        // so document chooses which group of fields carries the passport.
        UpdateDocumentsWithoutValidation updateDocumentsWithoutValidation = new UpdateDocumentsWithoutValidation(null, null, null, null, null, "PASSPORT", this.passport, null, date, null, null);
        if ("PRIMARY".equals(document))
            updateDocumentsWithoutValidation = new UpdateDocumentsWithoutValidation("PASSPORT", this.passport, null, date, null, null, null, null, null, null, null);
        // The rest follows updatePassportDocument, with the same dialog handling, profile refresh,
        // success modal and error path, but against the endpoint for uploads without validation.
        UpdateDocumentsWithoutValidationUseCase useCase = new UpdateDocumentsWithoutValidationUseCase(Config.serverGateway.updateDocumentWithoutValidationEndpoint);
        UpdateDocumentsWithoutValidationUseCase.Request request = new UpdateDocumentsWithoutValidationUseCase.Request(updateDocumentsWithoutValidation);
        new UseCaseRunner<>(useCase,
                response -> {
                    if (isAdded()) {
                        progressDialog.dismiss();
                        CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.success),
                                getString(R.string.kyc_success) + "\n" + getString(R.string.kyc_success_2_1),
                                () -> mActivity.changeMainFragment(Profile.class));
                    }
                },
                throwable -> {
                    if (isAdded()) {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        new PerformActionForException(throwable, mActivity).getExceptionShowMessage();
                    }
                }).run(request);
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back deletes the stored image and returns the same document value to KycSelectDocument.
        kycImageFront.delete();
        Bundle bundle = new Bundle();
        bundle.putString("document", document);
        mActivity.changeMainFragment(KycSelectDocument.class, bundle);
    }


    @Override
    public void onReinstance(Bundle bundle) {
        // Reinstancing deletes the stored image and clears passport, so the next confirm starts a
        // fresh capture.
        kycImageFront.delete();
        passport = null;
    }

}
