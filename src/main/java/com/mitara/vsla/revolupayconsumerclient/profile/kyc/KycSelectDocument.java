/*
 * Lets the user choose which identity document to submit for one KYC slot, then moves on to the
 * screen that captures it; it also lets the user retake an avatar photo. The slot, "PRIMARY" or
 * "SECONDARY", comes from the "document" argument. Together with the stored consumer profile, the
 * slot decides which document buttons are hidden, both when the view is built and on each resume.
 * A document choice may first ask for nationality in a spinner dialog, then replaces the main
 * fragment with KycFrontIdPhoto or KycPassport and passes a bundle. The avatar path goes from
 * camera or gallery to a UCrop crop, then base64 encoding, then an edit-consumer request whose
 * success refreshes the stored profile.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditConsumerInfoEndpoint;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditConsumerInfoUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.CountriesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.camera.CameraActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.imageUtils.ImageUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandlerNationality;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.yalantis.ucrop.UCrop;

import java.util.List;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class KycSelectDocument extends BackPressedFragment {
    @BindView(R.id.idDocument)
    TextView idDocument;
    @BindView(R.id.nif)
    TextView nif;
    @BindView(R.id.nie)
    TextView nie;
    @BindView(R.id.passport)
    TextView passport;
    @BindView(R.id.pressHere)
    TextView pressHere;
    @BindView(R.id.tooltipNIE)
    ImageView tooltipNIE;
    @BindView(R.id.tooltipNIF)
    ImageView tooltipNIF;
    @BindView(R.id.tooltipNS)
    ImageView tooltipNS;

    /**
     * Slot being filled, read from the "document" argument in onCreateView; each document choice
     * passes it on to the next screen, and the hiding rules depend on it.
     */
    private String document;
    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    /**
     * Base64 of the cropped avatar, set only after a successful crop and read by editAvatar to
     * build the request.
     */
    private String avatarBase64 = null;
    private ConsumerProfile consumerProfile;
    /**
     * Single output file for UCrop: both crop flows write here and the crop result is read back
     * from it, so each crop overwrites the last.
     */
    private Uri uriOutputAvatar;

    /**
     * Request code that routes the camera screen's result to the CAMERA_RESULT branch of
     * onActivityResult.
     */
    private static final int CAMERA_RESULT = 9875;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a Dashboard, and any other host throws
        // ClassCastException; all navigation goes through its changeMainFragment.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        // Built once per fragment creation from the path ImageUtils gives for "PayApp", prefixed
        // as a file URI.
        uriOutputAvatar = Uri.parse("file://" + ImageUtils.getImageFilePath(mActivity, "PayApp"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_select_document, container, false);
        consumerProfile = new ConsumerProfile(mActivity);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null here; a missing "document" key leaves the slot null, and
        // then neither slot-specific hiding rule applies.
        document = getArguments().getString("document");
        // Must run after ButterKnife.bind because hiding needs the bound views.
        hiddenDocumentButtonAlreadyUpdated();

        // Once either slot is approved, the avatar-photo entry is hidden; pressHere applies the
        // same test again and shows an error instead of opening the camera.
        if((consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED")) || (consumerProfile.get().complementaryDocumentStatus.equals("APPROVED"))){
            pressHere.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Hides the button for any document type already approved in either slot, and also the other
     * slot's type while that slot is not approved. Example: filling PRIMARY while the
     * complementary slot holds NIF under review hides NIF through the third check; if that NIF
     * were approved, the second check hides it instead. Every check only hides, so views hidden
     * earlier stay hidden on later calls.
     */
    private void hiddenDocumentButtonAlreadyUpdated(){
        String nationalIdentityDocumentStatus = consumerProfile.get().nationalIdentityDocumentStatus;
        String complementaryDocumentStatus = consumerProfile.get().complementaryDocumentStatus;

        // Hide document types that are already approved or used by the other document slot
        if("APPROVED".equals(nationalIdentityDocumentStatus)){
            hiddeDocument(consumerProfile.get().nationalIdentityDocumentType);
        }
        if("APPROVED".equals(complementaryDocumentStatus)){
            hiddeDocument(consumerProfile.get().complementaryDocumentType);
        }
        if("PRIMARY".equals(document) && !"APPROVED".equals(complementaryDocumentStatus)){
            hiddeDocument(consumerProfile.get().complementaryDocumentType);
        }
        if("SECONDARY".equals(document) && !"APPROVED".equals(nationalIdentityDocumentStatus)){
            hiddeDocument(consumerProfile.get().nationalIdentityDocumentType);
        }
    }

    /**
     * Maps a type string to its button and tooltip icon; passport has no tooltip. A type matching
     * no case changes nothing, while a null type throws NullPointerException from the string
     * switch.
     */
    private void hiddeDocument(String documentType){
        switch (documentType){
            case "IDENTITY":
                idDocument.setVisibility(View.GONE);
                tooltipNS.setVisibility(View.GONE);
                break;
            case "NIF":
                nif.setVisibility(View.GONE);
                tooltipNIF.setVisibility(View.GONE);
                break;
            case "NIE":
                nie.setVisibility(View.GONE);
                tooltipNIE.setVisibility(View.GONE);
                break;
            case "PASSPORT":
                passport.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.tooltipNIE)
    void tooltipNIE(){
        showTooltip(getString(R.string.nie_description), tooltipNIE);
    }

    @OnClick(R.id.tooltipNIF)
    void tooltipNIF(){
        showTooltip(getString(R.string.nif_description), tooltipNIF);
    }

    @OnClick(R.id.tooltipNS)
    void tooltipNS(){
        showTooltip(getString(R.string.id_document_description), tooltipNS);
    }

    /**
     * The text must contain a newline: the part before the first one is the title, and the second
     * part is wrapped in a justified HTML body and parsed with Html.fromHtml. Text without a
     * newline throws ArrayIndexOutOfBoundsException at partsInformation[1], and parts after the
     * second are dropped.
     */
    private void showTooltip(String informationText, View view){
        String[] partsInformation = informationText.split("\n");
        String title = partsInformation[0];
        String message ="<html><body style=\"text-align:justify\">"+partsInformation[1]+"<body><html>";
        // The tooltip is anchored below the tapped icon with a grey arrow and uses the custom
        // layout, with the text placed in tv_text.
        SimpleTooltip tooltip = new SimpleTooltip.Builder(mActivity)
                .anchorView(view)
                .text(title+"\n"+Html.fromHtml(message))
                .gravity(Gravity.BOTTOM)
                .animated(false)
                .transparentOverlay(true)
                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                .showArrow(true)
                .arrowColor(ContextCompat.getColor(mActivity, R.color.background_tootlip_grey))
                .build();
        tooltip.show();
    }

    @OnClick(R.id.cancel)
    void cancel(){
        onBackPressed();
    }

    /**
     * Without camera permission nothing happens on this tap.
     */
    @OnClick(R.id.pressHere)
    void pressHere(){
        if (CommonUtils.hasCameraPermissions(mActivity)) {
            // A photo change is refused with an error modal once either document slot is approved.
            if(consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED") || consumerProfile.get().complementaryDocumentStatus.equals("APPROVED")){
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.profile), getString(R.string.profile_change_foto_error));
            }else {
                Intent cameraActivity = new Intent(mActivity, CameraActivity.class);
                startActivityForResult(cameraActivity, CAMERA_RESULT);
            }
        }
    }

    @OnClick(R.id.back)
    void back(){
        onBackPressed();
    }

    @OnClick(R.id.idDocument)
    void idDocument(){
        // A Spanish ("ES") nationality gets an extra confirmation modal before continuing, while
        // other nationalities go straight to the front photo. Both paths send a KycRevoluPayId
        // with only the slot and "IDENTITY" set.
        selectDocumentNationality(nationality -> {
           if(nationality.equals("ES")){
               GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.important), getString(R.string.id_document_from_spain), () -> {
                   Bundle bundle = new Bundle();
                   bundle.putString("nationality", nationality);
                   bundle.putSerializable("kycRevoluPayId", new KycRevoluPayId(document, "IDENTITY",null,null,null,null, null));
                   mActivity.changeMainFragment(KycFrontIdPhoto.class, bundle);
               });
           }else {
               Bundle bundle = new Bundle();
               bundle.putString("nationality", "ES");
               // This second put replaces the "ES" written just above, so the chosen nationality
               // is what reaches KycFrontIdPhoto.
               bundle.putString("nationality", nationality);
               bundle.putSerializable("kycRevoluPayId", new KycRevoluPayId(document, "IDENTITY",null,null,null,null, null));
               mActivity.changeMainFragment(KycFrontIdPhoto.class, bundle);
           }
        });
    }

    @OnClick(R.id.nie)
    void nie(){
        // Users whose profile address is outside Spain must confirm a warning and then pick a
        // nationality. Addresses in Spain skip both, and "ES" is sent as the nationality.
        if(!consumerProfile.get().address.country.equals("ES")) {
            GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.important), getString(R.string.nie_out_of_spain), () -> {
                //Nationality modal
                selectDocumentNationality(nationality -> {
                    // Front document
                    Bundle bundle = new Bundle();
                    bundle.putString("nationality", nationality);
                    bundle.putSerializable("kycRevoluPayId", new KycRevoluPayId(document, "NIE", null, null, null, null, null));
                    mActivity.changeMainFragment(KycFrontIdPhoto.class, bundle);
                });
            });
        }else {
            // Continue with front document
            Bundle bundle = new Bundle();
            bundle.putString("nationality", "ES");
            bundle.putSerializable("kycRevoluPayId", new KycRevoluPayId(document, "NIE", null, null, null, null, null));
            mActivity.changeMainFragment(KycFrontIdPhoto.class, bundle);
        }
    }

    @OnClick(R.id.nif)
    void nif(){
        // Same flow as nie(), with type "NIF" and its own warning text.
        if(!consumerProfile.get().address.country.equals("ES")) {
            GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.important), getString(R.string.nif_out_of_spain), () -> {
                //Nationality modal
                selectDocumentNationality(nationality -> {
                    // Front document
                    Bundle bundle = new Bundle();
                    bundle.putString("nationality", nationality);
                    bundle.putSerializable("kycRevoluPayId", new KycRevoluPayId(document, "NIF", null, null, null, null, null));
                    mActivity.changeMainFragment(KycFrontIdPhoto.class, bundle);
                });
            });
        }else {
            // Continue with front document
            Bundle bundle = new Bundle();
            bundle.putString("nationality", "ES");
            bundle.putSerializable("kycRevoluPayId", new KycRevoluPayId(document, "NIF", null, null, null, null, null));
            mActivity.changeMainFragment(KycFrontIdPhoto.class, bundle);
        }
    }

    @OnClick(R.id.passport)
    void passport(){
        // Passports always ask for nationality and go to KycPassport, which gets the slot as a
        // plain "document" string, not inside a KycRevoluPayId.
        selectDocumentNationality(nationality -> {
            Bundle bundle = new Bundle();
            bundle.putString("nationality", nationality);
            bundle.putString("document", document);
            mActivity.changeMainFragment(KycPassport.class, bundle);
        });
    }

    /**
     * Builds a title-less dialog with a country spinner filled from PrefixListUtils. Next
     * dismisses it and passes the selected Prefix's code to the handler. Cancel only dismisses, so
     * the handler is never called, and tapping outside does not close the dialog.
     */
    private void selectDocumentNationality(ModalHandlerNationality modalHandlerNationality) {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_select_nationality_documents);
        dialog.setCanceledOnTouchOutside(false);
        Spinner nationality = (Spinner) dialog.findViewById(R.id.nationality);
        TextView next = (TextView) dialog.findViewById(R.id.next);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

        List<Prefix> listPrefix = PrefixListUtils.getListPrefixes();
        nationality.setAdapter(new CountriesSpinnerAdapter(mActivity, R.layout.custom_spinner_grey, listPrefix));
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        next.setOnClickListener(v -> {
            dialog.dismiss();
            Prefix prefix = (Prefix) nationality.getSelectedItem();
            if (modalHandlerNationality != null)
                modalHandlerNationality.onClose(prefix.code);
        });

        // The dialog is shown only while the fragment is attached; otherwise it is built but never
        // shown.
        if (isAdded()) {
            dialog.show();
        }
    }

    /**
     * Returns to Profile with "photo" set to false; the cancel and back buttons both lead here.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("photo", false);
        mActivity.changeMainFragment(Profile.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored profile and applies the hiding rules again each time the fragment
        // resumes.
        hiddenDocumentButtonAlreadyUpdated();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            case 1: {
                // Only the first permission's grant is checked here, and a full camera-permission
                // re-check must also pass before the camera opens. A denial shows an error whose
                // action requests the permissions again with the same code 1, so the user can go
                // round until they grant it.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission Granted
                    if (CommonUtils.hasCameraPermissions(mActivity)) {
                        // Permission Granted
                        Intent cameraActivity = new Intent(mActivity, CameraActivity.class);
                        startActivityForResult(cameraActivity, CAMERA_RESULT);
                    }
                } else {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error) ,getString(R.string.error_permission_repeat), () ->
                            requestPermissions(CommonUtils.getCameraPermissions(), 1));
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop options are built for every result, though only the branches that start UCrop use
        // them.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCircleDimmedLayer(true);
        options.setToolbarCropDrawable(R.mipmap.ok);
        options.setToolbarTitle(getString(R.string.push_to_continue));
        switch (requestCode){
            // Gallery branch: the picked image is decoded, turned into a URI through ImageUtils,
            // and cropped at 3:4 into uriOutputAvatar with results of up to 12000 by 8000.
            case 123:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = ImageUtils.getImageUri(mActivity, ImageUtils.setBitmapFromGallery(mActivity, data.getData()));
                    UCrop.of(uri, uriOutputAvatar)
                            .withMaxResultSize(12000, 8000)
                            .withOptions(options)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(3f, 4f).start(mActivity, this);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful crop, the image is read back from uriOutputAvatar,
                    // encoded and sent. A cancelled crop sends nothing.
                    avatarBase64 = ImageUtils.bitmapToBase64(ImageUtils.setBitmapFromGallery(mActivity, uriOutputAvatar));
                    editAvatar();
                }
                break;
            case CAMERA_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if(result != null) {
                        Uri uri = Uri.parse("file://storage" + result);
                        UCrop.of(uri, uriOutputAvatar)
                                .withMaxResultSize(12000, 8000)
                                .withOptions(options)
                                .useSourceImageAspectRatio()
                                .withAspectRatio(1f, 1f).start(mActivity, this);
                    }else {
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_image_not_found));
                    }
                }
                break;
        }
    }

    /**
     * Sends a Kyc whose only non-null value is the avatar base64, with an Address of all nulls. On
     * success the stored profile is refreshed through CommonUtilsCalls, then the progress dialog
     * is dismissed and a success modal shown. On failure the stack trace is printed and
     * PerformActionForException shows the message.
     */
    private void editAvatar(){
        if (isAdded()) {
            progressDialog.show();
        }

        EditConsumerInfoEndpoint editConsumerInfoEndpoint = Config.serverGateway.editConsumerInfoEndpoint;
        EditConsumerInfoUseCase editConsumerInfoUseCase = new EditConsumerInfoUseCase(editConsumerInfoEndpoint);

        EditConsumerInfoUseCase.Request request = new EditConsumerInfoUseCase.Request(new Kyc(null, null, null,
                new Address(null,null, null, null,null), null, null, null, avatarBase64, null, null, null, null,null,null, null));

        UseCaseRunner.CallBack<EditConsumerInfoUseCase.Response> callBack = (EditConsumerInfoUseCase.Response response) -> {
            CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
            // Dismissal is skipped when the fragment is no longer attached.
            if (isAdded()) {
                progressDialog.dismiss();
            }
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.edit_profile_avatar_success));
        };

        UseCaseRunner.ExceptionHandler exceptionHandler = (Exception e) -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
            }
            new PerformActionForException(e, mActivity).getExceptionShowMessage();
        };

        UseCaseRunner<EditConsumerInfoUseCase.Request, EditConsumerInfoUseCase.Response> runnerWrapper = new UseCaseRunner<>(editConsumerInfoUseCase, callBack, exceptionHandler);
        // The use case's outcome arrives through the callback or the exception handler above,
        // never as a return value here.
        runnerWrapper.run(request);
    }
}
