/*
 * Second step of ID-document capture: takes a photo of the document's back, crops it and submits
 * the front and back images. takePhoto checks camera permission and opens CameraActivity;
 * onActivityResult passes the returned path to UCrop, then reads the cropped file back, shows it
 * and keeps its base64 in backId. confirm saves backId in KycImageBack, then either moves on to a
 * questions screen or asks for an expiry date (plus a number for NIE) and calls one of two upload
 * methods. The front and back images held in KycImageFront and KycImageBack are deleted after a
 * successful upload or on back navigation.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.selvatro.sdkIslandPayConsumer.entities.UpdateDocumentsWithoutValidation;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdateDocumentsWithoutValidationUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdateIdDocumentUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageBack;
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
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;
import com.yalantis.ucrop.UCrop;

import static android.app.Activity.RESULT_OK;

public class KycBackIdPhoto extends BackPressedFragment implements ReinstanceFragment {
    /**
     * Request code that marks results coming from CameraActivity in onActivityResult; it only has
     * to differ from UCrop.REQUEST_CROP.
     */
    private static final int CAMERA_RESULT = 9875;

    private KycImageBack kycImageBack;
    /**
     * Holds the front image captured in the previous step; it is read only when building an upload
     * request.
     */
    private KycImageFront kycImageFront;
    private Dashboard mActivity;
    private ConsumerProfile consumerProfile;
    /**
     * One dialog reused by both upload methods and by the profile refresh after a successful
     * upload.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.takePhoto)
    TextView takePhoto;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.bankImage)
    ImageView bankImage;

    /**
     * Fixed file that UCrop writes the cropped image to and that is read back after a successful
     * crop; each new crop overwrites it.
     */
    private Uri uriOutputIdentity;

    /**
     * Base64 of the cropped back image. null means no photo has been taken yet, which makes
     * confirm open the camera instead of submitting; onReinstance resets it to null.
     */
    private String backId = null;

    /**
     * Comes from the fragment arguments; null shows an error modal that navigates back, and the
     * codes CA, CU and NG select the upload without validation.
     */
    private String nationality = null;
    /**
     * Document descriptor handed over by the previous step; its type picks the texts and its
     * document and type shape the upload requests.
     */
    private KycRevoluPayId kycRevoluPayId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        uriOutputIdentity = Uri.parse("file://" + ImageUtils.getImageFilePath(mActivity, "revoluayDriver"));
        kycImageFront = new KycImageFront(mActivity);
        kycImageBack = new KycImageBack(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_identity_document, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // getArguments must be non-null and must contain kycRevoluPayId with a non-null type,
        // otherwise these lines or setTitles throw NullPointerException.
        kycRevoluPayId = (KycRevoluPayId) bundle.getSerializable("kycRevoluPayId");
        nationality = bundle.getString("nationality");

        setTitles(kycRevoluPayId.type);

        // The view is still returned; when the error modal closes, its callback runs
        // onBackPressed.
        if(nationality == null)
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_nationality_not_selected), this::onBackPressed);

        return view;
    }

    private void setTitles(String type){
        // Only IDENTITY, NIF and NIE set texts; any other type leaves the title and message
        // defined in the layout.
        switch (type){
            case "IDENTITY":
                title.setText(getString(R.string.scan_id));
                message.setText(getString(R.string.scan_message2));
                break;
            case "NIF":
                title.setText(getString(R.string.scan_nif));
                message.setText(getString(R.string.scan_message2_nif));
                break;
            case "NIE":
                title.setText(getString(R.string.scan_nie));
                message.setText(getString(R.string.scan_message2_nie));
                break;
        }
    }

    /*METHOD FOR BIND VIEWS IN BUTTERKNIFE WITHOUT UNBINDER = CLICK METHOD*/
    @OnClick(R.id.takePhoto)
    void takePhoto() {
        // With permission the camera opens; without it, permissions are requested with code 1, and
        // onRequestPermissionsResult calls takePhoto again once they are granted.
        if (CommonUtils.hasCameraPermissions(mActivity)) {
            Intent startCustomCameraIntent = new Intent(mActivity, CameraActivity.class);
            startActivityForResult(startCustomCameraIntent, CAMERA_RESULT);
        } else {
            // The request is made from the fragment, so the answer comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(CommonUtils.getCameraPermissions(), 1);
        }
    }

    //CALL WHEN USER ACCEPT OR DENY THE NECESSARY PERMISSIONS
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1, used by takePhoto and by the retry below, is handled, and only
        // grantResults[0] decides the outcome.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                    // permission was granted
                } else {
                    // On denial the modal asks for the permissions again when it is closed, using
                    // the same code 1.
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_permission_repeat),
                            () -> requestPermissions(CommonUtils.getCameraPermissions(), 1));
                }
            }
        }
    }

    //CALL WHEN GET PHOTO OR CROP PHOTO
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The options are built on every result but only used in the CAMERA_RESULT branch: JPEG at
        // quality 100, with a custom toolbar icon and title.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarCropDrawable(R.mipmap.ok);
        options.setToolbarTitle(getString(R.string.push_to_continue));

        //CHECK REQUEST CODE = "69" FROM CALL CROP PHOTO
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                // A cancelled or failed crop leaves backId and the preview unchanged.
                if (resultCode == RESULT_OK) {
                    //SET BITMAP FROM URI CROPPED PHOTO TO BANK_IMAGE AND OPTIONALLY RESELECT THE PHOTO
                    Bitmap bitmap = ImageUtils.setBitmapFromGallery(mActivity, uriOutputIdentity);
                    // backId now holds the crop, so the buttons are relabelled: takePhoto retakes
                    // the photo and confirm submits it.
                    backId = ImageUtils.bitmapToBase64(bitmap);
                    bankImage.setImageBitmap(bitmap);
                    CommonUtils.logger(backId);

                    takePhoto.setVisibility(View.VISIBLE);
                    takePhoto.setText(R.string.take_photo);
                    confirm.setText(R.string.accept);
                }
                break;
            case CAMERA_RESULT:
                if(resultCode == RESULT_OK) {
                    // CameraActivity returns the saved image path in the extra "result"; a missing
                    // path shows an error and ends the handling.
                    String mPath = data.getStringExtra("result");

                    if(mPath == null){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_image_not_found));
                        return;
                    }

                    UCrop.of(Uri.parse("file://storage" + mPath), uriOutputIdentity)
                            .withMaxResultSize(12000, 8000)
                            .withOptions(options)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(4f, 3f)
                            .start(mActivity, this);
                }
                break;
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        // Without a cropped photo, confirm acts as take photo.
        if(backId == null){
            takePhoto();
        }else{
            // Saved before any branch so that the upload methods can read it through
            // kycImageBack.get().
            kycImageBack.set(backId);

            // Profiles with kycStatus SIMPLIFIED_DUE_DILIGENCE skip the upload here; only document
            // and type are forwarded, with the image and date fields null, to
            // KycQuestionsFromFullDueDiligence.
            if("SIMPLIFIED_DUE_DILIGENCE".equals(consumerProfile.get().kycStatus)){
                Bundle v = new Bundle();
                v.putSerializable("kycRevoluPayId", new KycRevoluPayId(kycRevoluPayId.document, kycRevoluPayId.type, null, null,null,null,null));
                v.putString("nationality", nationality);
                mActivity.changeMainFragment(KycQuestionsFromFullDueDiligence.class, v);
            }else {
                // NIE also needs a number, so it gets its own modal; other types only pick an
                // expiry date. nationality has to be non-null from here on because equals is
                // called on it.
                if ("NIE".equals(kycRevoluPayId.type)) {
                    nieModal();
                }else if(nationality.equals("CA") || nationality.equals("CU") || nationality.equals("NG")){
                    GenericModalsUtils.showWheelDataPickerExpiryDate(mActivity, getString(R.string.expiry_date_message), (date) -> updateDocumentsWithoutValidation(date, null));
                }else{
                    // The picked date is sent as the expiry date, with no NIE number.
                    GenericModalsUtils.showWheelDataPickerExpiryDate(mActivity, getString(R.string.expiry_date_message), (date) -> updateIdDocument(date, null));
                }
            }
        }
    }

    private void nieModal(){
        // A dialog with no title and a transparent window background that holds the NIE number
        // field, a date field and confirm and refuse actions.
        Dialog modalFloatingRequestPaymentNie = new Dialog(mActivity);
        modalFloatingRequestPaymentNie.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modalFloatingRequestPaymentNie.getWindow().setBackgroundDrawableResource(R.color.transparent);
        modalFloatingRequestPaymentNie.setContentView(R.layout.modal_nie_and_expirydate);
        // Touches outside the dialog do not close it; only confirm, after validation, or refuse
        // do.
        modalFloatingRequestPaymentNie.setCanceledOnTouchOutside(false);

        FormEditText numb = modalFloatingRequestPaymentNie.findViewById(R.id.nie_numb);
        TextView birthDate = modalFloatingRequestPaymentNie.findViewById(R.id.birthDate);
        TextView confirmModal = modalFloatingRequestPaymentNie.findViewById(R.id.confirm);
        TextView refuse = modalFloatingRequestPaymentNie.findViewById(R.id.refuse);

        // When the number field reports editor action id 5, the date picker opens; any other
        // action returns false and is left to the default handling.
        numb.setOnEditorActionListener((_v, actionId, event) -> {
            if (actionId == 5) {
                GenericModalsUtils.showWheelDataPickerExpiryDate(mActivity, getString(R.string.expiry_date_message),
                        (_date) -> {
                            birthDate.setText(_date);
                            birthDate.setError(null);
                        });
                return true;
            }
            return false;
        });

        // Tapping the date field opens the same expiry-date picker; the chosen date fills the
        // field and clears any earlier error, and on confirm it is sent as expiryDate.
        birthDate.setOnClickListener(_v -> GenericModalsUtils.showWheelDataPickerExpiryDate(mActivity, getString(R.string.expiry_date_message),
                (_date) -> {
                    birthDate.setText(_date);
                    birthDate.setError(null);
                }));

        confirmModal.setOnClickListener(_v -> {
            // The number field is checked through ValidateForm first; then an empty date, after
            // trimming, sets an error and keeps the dialog open.
            if (ValidateForm.isValid(new FormEditText[]{numb})) {
                if(birthDate.getText().toString().trim().equals("")){
                    birthDate.setError(getString(R.string.input_required_error));
                    return;
                }
                modalFloatingRequestPaymentNie.dismiss();
                if(nationality.equals("CA") || nationality.equals("CU") || nationality.equals("NG")){
                    //FOR CANADA, CUBA OR NIGERIA
                    updateDocumentsWithoutValidation(birthDate.getText().toString(), numb.getText().toString());
                }else {
                    updateIdDocument(birthDate.getText().toString(), numb.getText().toString());
                }
            }
        });
        // Refusing only closes the dialog; backId stays set, so confirm can be pressed again.
        refuse.setOnClickListener(_v -> modalFloatingRequestPaymentNie.dismiss());

        modalFloatingRequestPaymentNie.show();
    }

    /**
     * Sends document, type, both stored images, the expiry date and the NIE number (null unless it
     * came from nieModal) to the ID-document endpoint.
     */
    private void updateIdDocument(String expiryDate, String nieNumb){
        if(isAdded()) {
            progressDialog.show();
        }

        UpdateIdDocumentUseCase updateIdDocumentUseCase = new UpdateIdDocumentUseCase(Config.serverGateway.updateIdDocumentEndpoint);
        UpdateIdDocumentUseCase.Request request = new UpdateIdDocumentUseCase.Request(new KycRevoluPayId(
                kycRevoluPayId.document,
                kycRevoluPayId.type,
                kycImageFront.get(),
                kycImageBack.get(),
                expiryDate,
                nieNumb,
                null));
        new UseCaseRunner<>(updateIdDocumentUseCase,
                response -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    // The images are cleared only on success, so after a failure confirm can be
                    // pressed again without retaking the photos.
                    kycImageFront.delete();
                    kycImageBack.delete();
                    // Refreshes the stored consumer profile using the same progress dialog; the
                    // success modal moves to Profile once it is closed.
                    CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
                    GenericModalsUtils.showGenericModal(mActivity,
                            mActivity.getString(R.string.success),
                            mActivity.getString(R.string.kyc_success) + "\n" + mActivity.getString(R.string.kyc_success_2_1),
                            () -> mActivity.changeMainFragment(Profile.class));
                },
                e ->{
                    e.printStackTrace();
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    // On failure the user stays on this screen with backId and both stored images
                    // kept.
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }
        ).run(request);
    }

    private void updateDocumentsWithoutValidation(String expiryDate, String nieNumb){
        if(isAdded()) {
            progressDialog.show();
        }

        //FOR CANADA, CUBA OR NIGERIA
        UpdateDocumentsWithoutValidation documentsWithoutValidation = new UpdateDocumentsWithoutValidation(
                null,
                null, null, null, null, kycRevoluPayId.type, kycImageFront.get(), kycImageBack.get(), expiryDate, nieNumb, null);
        // The two constructors take type, images, date and number in different places: for a
        // PRIMARY document they lead the argument list, for any other they follow five nulls.
        // document must be non-null here.
        if(kycRevoluPayId.document.equals("PRIMARY")){
            documentsWithoutValidation = new UpdateDocumentsWithoutValidation(kycRevoluPayId.type, kycImageFront.get(), kycImageBack.get(), expiryDate, nieNumb, null, null, null, null, null, null);
        }

        UpdateDocumentsWithoutValidationUseCase updateDocumentsWithoutValidationUseCase = new UpdateDocumentsWithoutValidationUseCase(Config.serverGateway.updateDocumentWithoutValidationEndpoint);
        UpdateDocumentsWithoutValidationUseCase.Request request = new UpdateDocumentsWithoutValidationUseCase.Request(documentsWithoutValidation);
        new UseCaseRunner<>(updateDocumentsWithoutValidationUseCase,
                response -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    // Same clean-up, profile refresh and navigation to Profile as in
                    // updateIdDocument.
                    kycImageFront.delete();
                    kycImageBack.delete();
                    CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
                    GenericModalsUtils.showGenericModal(mActivity,
                            mActivity.getString(R.string.success),
                            mActivity.getString(R.string.kyc_success) + "\n" + mActivity.getString(R.string.kyc_success_2_1),
                            () -> mActivity.changeMainFragment(Profile.class));
                },
                e ->{
                    e.printStackTrace();
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    // A failure leaves the stored images in place, so the user can retry from
                    // confirm.
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }
        ).run(request);
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving this step discards both captured images, so the front photo has to be taken
        // again.
        kycImageFront.delete();
        kycImageBack.delete();

        Bundle v = new Bundle();
        // nationality and kycRevoluPayId are passed back in the keys the front step reads, so that
        // step can rebuild its state.
        v.putString("nationality", nationality);
        v.putSerializable("kycRevoluPayId", kycRevoluPayId);
        mActivity.changeMainFragment(KycFrontIdPhoto.class, v);
    }

    @Override
    public void onReinstance(Bundle bundle) {
        // Only backId is cleared, so the next confirm opens the camera instead of submitting an
        // earlier photo.
        backId = null;
    }
}
