/*
 * Shows the signed-in consumer's profile screen: name, ID, avatar, version, the review status of a
 * primary and a secondary identity document, and the chosen notification channel. It also sends
 * each tap on to another screen through the hosting Dashboard's changeMainFragment. Profile data
 * is read from the consumerProfile store, and CommonUtilsCalls.setConsumerProfileOnSharePreference
 * refreshes that store from the server, after which the display methods redraw the screen. Every
 * server call goes through UseCaseRunner with a success callback and a failure callback, and most
 * callbacks check isAdded before touching views or resources. Changing the avatar is a chain of
 * steps: camera permission, CameraActivity, a crop into a fixed output file, then a Base64 upload.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.selvatro.sdkIslandPayConsumer.entities.NotificationMethodEdit;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceUserNotFundErrorException;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditConsumerInfoUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.notifications.EditNotificationMethodUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.notifications.GetNotificationMethodUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardObtainSecurityCodeUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerKycQuestionList;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageBack;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageFront;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.profile.creditCards.ProfileCreditCardList;
import com.mitara.vsla.revolupayconsumerclient.profile.kyc.KycSelectDocument;
import com.mitara.vsla.revolupayconsumerclient.profile.manageAccount.ManageAccounts;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.SecretCodeWeb;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.camera.CameraActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.imageUtils.ImageUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.kycQuestions.KycQuestionsBasic;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.rey.material.widget.Switch;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

public class Profile extends BackPressedFragment implements ReinstanceFragment {

    /**
     * Request code for CameraActivity. It must differ from the other codes handled in
     * onActivityResult (123 and UCrop.REQUEST_CROP).
     */
    private static final int CAMERA_RESULT = 9875;
    /**
     * One dialog is shared by all server calls. Each call shows it before starting and dismisses
     * it in its success and failure callbacks, but only while the fragment is attached.
     */
    private ProgressDialog progressDialog;

    /**
     * Set in onCreate by casting getActivity(), so the fragment must be hosted by a Dashboard or
     * onCreate throws ClassCastException. Every navigation call goes through it.
     */
    private Dashboard mActivity;
    /**
     * Holds the stored consumer data that every display method and request reads through get().
     * The status fields must be non-null, because the display code calls equals and switch on them
     * directly.
     */
    private ConsumerProfile consumerProfile;
    private ConsumerKycQuestionList consumerKycQuestionList;
    /**
     * A single file URI that each crop writes into and that the REQUEST_CROP branch reads back.
     * The same URI is reused for every crop.
     */
    private Uri uriOutputAvatar;

    // VARIABLES UI
    @BindView(R.id.avatar) CircleImageView avatar;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.consumerId) TextView consumerId;
    @BindView(R.id.kycId) TextView kycId;
    @BindView(R.id.kycPassport) TextView kycPassport;
    @BindView(R.id.sms) TextView sms;
    @BindView(R.id.mail) TextView mail;
    @BindView(R.id.type_primary) TextView type_primary;
    @BindView(R.id.type_secondary) TextView type_secondary;
    @BindView(R.id.version) TextView version;
    @BindView(R.id.kycIdArrow) ImageView kycIdArrow;
    @BindView(R.id.kycPassportArrow) ImageView kycPassportArrow;
    @BindView(R.id.notificationMethod) Switch notificationMethod;

    @BindView(R.id.kycQuestionsUpgrade) LinearLayout kycQuestionsUpgrade;
    @BindView(R.id.kycIdUpgrade) LinearLayout kycIdUpgrade;
    @BindView(R.id.kycPassportUpgrade) LinearLayout kycPassportUpgrade;
    @BindView(R.id.questionsSeparator) ImageView questionsSeparator;

    /**
     * These bound labels are the only values setDocumentType can return.
     */
    @BindString(R.string.id_status) String id_status;
    @BindString(R.string.nie_status) String nie_status;
    @BindString(R.string.passport_status) String passport_status;
    @BindString(R.string.nif_status) String nif_status;
    @BindString(R.string.document) String document;

    // VARIABLES DE AVATAR EN BASE64
    private String avatarBase64 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here: the activity must be resolved first, because the dialog, the
        // output path and both stores are built from it.
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        // The path from ImageUtils is prefixed with the file scheme so that it can serve as the
        // crop library's destination URI.
        uriOutputAvatar = Uri.parse("file://" + ImageUtils.getImageFilePath(mActivity, "ExamplePay"));

        consumerProfile = new ConsumerProfile(mActivity);
        consumerKycQuestionList = new ConsumerKycQuestionList(mActivity);
        // The stored front and back KYC images are deleted each time this fragment is created.
        new KycImageFront(mActivity).delete();
        new KycImageBack(mActivity).delete();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.profile, container, false);

        // Binds the @BindView fields, @BindString values and @OnClick handlers. Every view field
        // is null until this runs, so no display method may be called before it.
        ButterKnife.bind(this, view);

        // Asks for a fresh profile without a progress dialog (null). Once it arrives, the callback
        // redraws the info and both document statuses, replacing whatever the cached data drew.
        CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, null, consumerProfile,
                () -> {
                    setConsumerInfoProfile();
                    setStatusKycId();
                    setStatusKycPassport();
                });

        // Starts the notification fetch asynchronously. The next line draws from the cached store
        // right away, so the screen shows stored values until the refresh callback redraws.
        getNotificationMethod();
        setConsumerInfoProfile();

        Bundle args = getArguments();
        CommonUtils.logger("EXTRAS== " + args);
        // When the caller passes the boolean "photo" as true, the avatar flow starts immediately,
        // with the same permission and approval checks as a tap.
        if (args != null) {
            if (args.getBoolean("photo"))
                avatar(); // Abrimos la camara automaticamente
        }

        return view;
    }

    //region CONSUMER
    //-----------------------------------------------------------------------------------------------------------------------------
    //CONSUMER
    //-----------------------------------------------------------------------------------------------------------------------------

    //Seteamos los datos del usuario que provienen de consumerProfile
    private void setConsumerInfoProfile() {

        // Guards against detachment, because this method also runs from asynchronous refresh
        // callbacks, and getString and the views need an attached fragment.
        if(!isAdded())
            return;
        //Seleccionamos el numero de version
        version.setText(String.format("%s %s", getString(R.string.app_version), getString(R.string.app_name_version)));

        // When nothing is stored yet, it fetches the profile and passes itself as the callback, so
        // drawing happens only once data has arrived.
        if (consumerProfile.isEmpty()) {
            CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, null, consumerProfile, this::setConsumerInfoProfile);
        } else {
            name.setText(String.format("%s %s", consumerProfile.get().name, consumerProfile.get().surname));
            // %d prints the numeric user ID; for example, userId 42 gives "ID: 42".
            consumerId.setText(String.format("ID: %d", consumerProfile.get().userId));

            setStatusKycId();
            setStatusKycPassport();

            CommonUtils.setImageRoundedWithGlide(consumerProfile.get().avatar, avatar, R.mipmap.profile_pic_before);

            // Converts 7 dp to pixels for the row padding. On a density-2.0 screen applyDimension
            // returns 14.0, and the cast gives 14 px.
            int p = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mActivity.getResources().getDisplayMetrics());

            // Builds a new question store here to test whether every KYC question has an answer.
            ConsumerKycQuestionList questionsList = new ConsumerKycQuestionList(mActivity);

            // The questions row and its separator appear only when all three conditions hold:
            // kycStatus is SIMPLIFIED_DUE_DILIGENCE or FULL_DUE_DILIGENCE_APPROVED, the secondary
            // document is APPROVED, and at least one question has no answer. The passport row's
            // background is chosen to match.
            if (("SIMPLIFIED_DUE_DILIGENCE".equals(consumerProfile.get().kycStatus) || "FULL_DUE_DILIGENCE_APPROVED".equals(consumerProfile.get().kycStatus)) && "APPROVED".equals(consumerProfile.get().complementaryDocumentStatus) && !questionsList.allQuestionsHaveAnswers()) {
                kycPassportUpgrade.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.background_modal_white_up_corners));
                // Padding is set again right after setBackground, because setting a background
                // drawable that carries its own padding replaces the view's padding.
                kycPassportUpgrade.setPadding(p, p, p, p);
                kycQuestionsUpgrade.setVisibility(View.VISIBLE);
                questionsSeparator.setVisibility(View.VISIBLE);
            } else {
                kycPassportUpgrade.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.background_modal_white));
                kycPassportUpgrade.setPadding(p, p, p, p);
                kycQuestionsUpgrade.setVisibility(View.GONE);
                questionsSeparator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the secondary document row from complementaryDocumentType and
     * complementaryDocumentStatus. It follows the same rules as setStatusKycId.
     */
    private void setStatusKycPassport() {

        if(!isAdded())
            return;
        // Formamos el texto a mostrar junto con el Kyc_Status strings.xml
        type_secondary.setText(setDocumentType(consumerProfile.get().complementaryDocumentType));

        // For the three statuses where a tap leads to no new upload, the arrow is made INVISIBLE,
        // so it keeps its space in the layout. The click handler makes the same split.
        if (consumerProfile.get().complementaryDocumentStatus.equals("APPROVED") || consumerProfile.get().complementaryDocumentStatus.equals("PENDING") || consumerProfile.get().complementaryDocumentStatus.equals("REVISION_NEEDED"))
            kycPassportArrow.setVisibility(View.INVISIBLE);   // Ocultamos la flecha siguiente

        // An empty status is shown the same way as NOT_USED.
        if (consumerProfile.get().complementaryDocumentStatus.equals("")) {

            kycPassport.setText(R.string.not_used);
            kycPassport.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        } else {

            // Maps each status to a label and color: APPROVED uses the approved color; PENDING and
            // REVISION_NEEDED share the pending label; REJECTED is red; EXPIRED is black; anything
            // else shows not_used in black.
            switch (consumerProfile.get().complementaryDocumentStatus) {

                case "APPROVED":
                    kycPassport.setText(R.string.approved);
                    kycPassport.setTextColor(ContextCompat.getColor(mActivity, R.color.approved));

                    break;
                case "PENDING":
                case "REVISION_NEEDED":
                    kycPassport.setText(R.string.pending);
                    kycPassport.setTextColor(ContextCompat.getColor(mActivity, R.color.pending));
                    break;
                case "REJECTED":

                    kycPassport.setText(R.string.rejected);
                    kycPassport.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                    break;
                case "EXPIRED":

                    kycPassport.setText(R.string.expired);
                    kycPassport.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                    break;
                // NOT_USED has no body of its own and falls through into default, as any unknown
                // status does.
                case "NOT_USED":

                default:

                    kycPassport.setText(R.string.not_used);
                    kycPassport.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                    break;
            }
        }
    }

    /**
     * Draws the primary document row from nationalIdentityDocumentType and
     * nationalIdentityDocumentStatus, following the same mapping as the secondary row.
     */
    private void setStatusKycId() {

        if(!isAdded())
            return;

        // Formamos el texto a mostrar junto con el Kyc_Status strings.xml
        type_primary.setText(setDocumentType(consumerProfile.get().nationalIdentityDocumentType));

        // The arrow is hidden for APPROVED, PENDING and REVISION_NEEDED, matching the statuses for
        // which kycIdUpgrade opens no document picker.
        if (consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED") || consumerProfile.get().nationalIdentityDocumentStatus.equals("PENDING") || consumerProfile.get().nationalIdentityDocumentStatus.equals("REVISION_NEEDED"))
            kycIdArrow.setVisibility(View.INVISIBLE); // Ocultamos la flecha siguiente

        if (consumerProfile.get().nationalIdentityDocumentStatus.equals("")) {

            kycId.setText(R.string.not_used);
            kycId.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        } else {

            // For example, REVISION_NEEDED shows the pending label in the pending color, and an
            // unknown code shows not_used in black.
            switch (consumerProfile.get().nationalIdentityDocumentStatus) {

                case "APPROVED":
                    kycId.setText(R.string.approved);
                    kycId.setTextColor(ContextCompat.getColor(mActivity, R.color.approved));

                    break;
                case "PENDING":
                case "REVISION_NEEDED":
                    kycId.setText(R.string.pending);
                    kycId.setTextColor(ContextCompat.getColor(mActivity, R.color.pending));
                    break;
                case "REJECTED":

                    kycId.setText(R.string.rejected);
                    kycId.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                    break;
                case "EXPIRED":

                    kycId.setText(R.string.expired);
                    kycId.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                    break;
                case "NOT_USED":

                default:

                    kycId.setText(R.string.not_used);
                    kycId.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                    break;
            }
        }
    }

    /**
     * Maps a document type code to its bound label; for example, "NIE" gives nie_status. An
     * unrecognized code gives the generic document label, and a null code throws when the switch
     * runs.
     */
    private String setDocumentType(String type) {

        switch (type) {

            case "IDENTITY":
                return id_status;
            case "NIE":
                return nie_status;
            case "PASSPORT":
                return passport_status;
            case "NIF":
                return nif_status;
            default:
                return document;
        }
    }
    //endregion

    //region NOTIFICATION METHOD
    //-----------------------------------------------------------------------------------------------------------------------------
    //NOTIFICATION METHOD
    //-----------------------------------------------------------------------------------------------------------------------------
    private void setNotificationMethod(String notificationType) {

        // A checked switch stands for EMAIL. Any value other than EMAIL, including unknown ones,
        // is shown as SMS, with the active label in the approved color and the other in black.
        switch (notificationType) {

            case "EMAIL":

                mail.setTextColor(ContextCompat.getColor(mActivity, R.color.approved));
                sms.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                notificationMethod.setChecked(true);

                break;

            case "SMS":
            default:

                sms.setTextColor(ContextCompat.getColor(mActivity, R.color.approved));
                mail.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                notificationMethod.setChecked(false);

                break;
        }
    }

    private void getNotificationMethod() {

        // Reads the current notification method for the stored user ID, sent as a string.
        GetNotificationMethodUseCase useCase = new GetNotificationMethodUseCase(Config.serverGateway.getNotificationMethodEndpoint);
        GetNotificationMethodUseCase.Request request = new GetNotificationMethodUseCase.Request(
                new UserId(String.valueOf(consumerProfile.get().userId)));

        new UseCaseRunner<>(
                useCase,
                response -> {

                    // The response can arrive after the fragment is detached, so views are touched
                    // only while it is attached.
                    if(!isAdded())
                        return;
                    setNotificationMethod(response.notificationMethod.notification_type);
                },
                exception -> {
                    exception.printStackTrace();

                    // Failures are told apart by the class name of the exception's cause's cause.
                    // When the server reports the method as not obtainable, SMS is saved on the
                    // server and shown locally; any other error goes to PerformActionForException
                    // for display.
                    if ("com.selvatro.sdkIslandPayConsumer.exceptions.NotificationMethodNonObtainable".equals(exception.getCause().getCause().getClass().getName())) {

                        editNotificationMethod("SMS");
                        setNotificationMethod("SMS");

                    } else {

                        new PerformActionForException(exception, mActivity).getExceptionShowMessage();
                    }

                })
                .run(request);
    }

    /**
     * Saves the chosen channel for the stored user. It shows the dialog, then on success dismisses
     * it and shows a modal.
     */
    private void editNotificationMethod(String methodType) {

        if(isAdded())
            progressDialog.show();
        EditNotificationMethodUseCase useCase = new EditNotificationMethodUseCase(Config.serverGateway.editNotificationMethodEndpoint);
        EditNotificationMethodUseCase.Request request = new EditNotificationMethodUseCase.Request(
                new NotificationMethodEdit(
                        String.valueOf(consumerProfile.get().userId), methodType));

        new UseCaseRunner<>(
                useCase,
                response -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                        // The message template's "##" is replaced by the method name; for example,
                        // choosing EMAIL puts "EMAIL" in its place.
                        String message = getString(R.string.notification_method_success).replace("##", methodType);
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notification_method), message);
                    }
                },
                exception -> {
                    if(isAdded()) {
                        exception.printStackTrace();
                        progressDialog.dismiss();
                        // Flips the switch back to undo the change that the click handler already
                        // showed before the server answered. The label colors set by
                        // setNotificationMethod are left as they are.
                        notificationMethod.setChecked(!notificationMethod.isChecked());
                        new PerformActionForException(exception, mActivity).getExceptionShowMessage();
                    }

                })
                .run(request);
    }

    /**
     * Reads the switch state when the click handler runs: checked maps to EMAIL, unchecked to SMS.
     * It sends the change and updates the labels at once, without waiting for the server.
     */
    @OnClick(R.id.notificationMethod)
    void notificationMethod() {

        String methodType = "SMS";

        if (notificationMethod.isChecked())
            methodType = "EMAIL";

        editNotificationMethod(methodType);
        setNotificationMethod(methodType);
    }
    //endregion

    //region ONCLICKS
    //-----------------------------------------------------------------------------------------------------------------------------
    //ONCLICKS
    //-----------------------------------------------------------------------------------------------------------------------------
    @OnClick(R.id.kycQuestionsUpgrade)
    void kycQuestionsUpgrade() {

        Bundle bundle = new Bundle();
        // Opens the basic KYC questions with fromVisa false.
        bundle.putBoolean("fromVisa", false);
        mActivity.changeMainFragment(KycQuestionsBasic.class, bundle);
    }

    //KYC
    @OnClick(R.id.kycIdUpgrade)
    void kycIdUpgrade() {

        // An approved primary document makes a tap do nothing.
        if ("APPROVED".equals(consumerProfile.get().nationalIdentityDocumentStatus))
            return;

        // PENDING or REVISION_NEEDED shows a waiting modal. Every other status, including empty,
        // REJECTED, EXPIRED and NOT_USED, opens the document picker for the PRIMARY slot.
        if ("PENDING".equals(consumerProfile.get().nationalIdentityDocumentStatus) || "REVISION_NEEDED".equals(consumerProfile.get().nationalIdentityDocumentStatus)) {

            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.important), getString(R.string.document_pending));

        } else {

            Bundle bundle = new Bundle();
            bundle.putString("document", "PRIMARY");
            mActivity.changeMainFragment(KycSelectDocument.class, bundle);
        }
    }

    @OnClick(R.id.kycPassportUpgrade)
    void kycPassportUpgrade() {

        // The checks run in order, and the first that matches wins. An approved secondary does
        // nothing. A primary that is not approved blocks the secondary upload with a modal. A
        // pending secondary shows the waiting modal. For example, primary PENDING with secondary
        // REJECTED gives the secondary-document message.
        if ("APPROVED".equals(consumerProfile.get().complementaryDocumentStatus))
            return;

        if (!"APPROVED".equals(consumerProfile.get().nationalIdentityDocumentStatus)) {

            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.important), getString(R.string.document_secundary_message));
            return;
        }

        if ("PENDING".equals(consumerProfile.get().complementaryDocumentStatus) || "REVISION_NEEDED".equals(consumerProfile.get().complementaryDocumentStatus)) {

            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.important), getString(R.string.document_pending));
            return;
        }

        Bundle bundle = new Bundle();
        // Only reached when the primary is APPROVED and the secondary is neither approved nor
        // pending, so the picker opens for the SECONDARY slot.
        bundle.putString("document", "SECONDARY");
        mActivity.changeMainFragment(KycSelectDocument.class, bundle);
    }

    // MANAGE ACCOUNT
    @OnClick(R.id.manageAccount)
    void manageAccounts() {

        mActivity.changeMainFragment(ManageAccounts.class);
    }

    //ADD CREDID CARD
    @OnClick(R.id.addCard)
    void addCreditCard() {

        mActivity.changeMainFragment(ProfileCreditCardList.class);
    }

    //LOGOUT
    @OnClick(R.id.logout)
    void logout() {

        // Leaves the session through CommonUtils.logOutAndDelete, using the host activity.
        CommonUtils.logOutAndDelete(mActivity);
    }

    //SUPPORT
    @OnClick(2131231511)
    void support() {

        mActivity.changeMainFragment(ProfileSupport.class);
    }

    // ACTUALIZAR NOMBRE
    @OnClick(2131231464)
    void showName (){

        mActivity.changeMainFragment(ProfileName.class);
    }

    // ACTUALIZAR EMAIL
    @OnClick(2131231461)
    void showEmail (){

        mActivity.changeMainFragment(ProfileEmail.class);
    }

    // ACTUALIZAR ADDRESS
    @OnClick(2131231459)
    void showAddress (){

        mActivity.changeMainFragment(ProfileAddress.class);
    }

    //BACK PROFILE
    @OnClick(R.id.back_simple_toolbar_icon)
    void back() {

        // Redraws from the stored profile, then opens Home with setBalance false. onBackPressed
        // uses the same path.
        setConsumerInfoProfile();
        Bundle bundle = new Bundle();
        bundle.putBoolean("setBalance", false);
        mActivity.changeMainFragment(Home.class, bundle);
    }

    // CAMBIAR PREGUNTAS DE SEGURIDAD
    @OnClick(R.id.changeQuestions)
    void changeQuestions() {

        mActivity.changeMainFragment(ProfileChangeQuestions.class);
    }

    // CAMBIAR PIN
    @OnClick(R.id.changePin)
    void changePin() {

        mActivity.changeMainFragment(ProfileChangePin.class);
    }

    // MOSTRAR CODIGO DE TARJETAS VIRTUALES
    @OnClick(R.id.changeSecretCode)
    void changeSecretCode() {

        // The card secret code is fetched from the server before any screen opens; see
        // obtainVisaSecretCode.
        obtainVisaSecretCode();
    }

    // ENVIO DE CORREO ELECTRONICO PARA CANCELAR LA CUENTA
    @OnClick(2131230774)
    void accountCancellation() {

        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks the chooser for apps that handle mail.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"helpdesk@examplepay.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.account_cancellation_subject));
        // The body carries the account cancellation text followed by the stored user ID and phone
        // number, each on its own line.
        email.putExtra(Intent.EXTRA_TEXT, getString(R.string.account_cancellation_messaje) + "\nId: " + consumerProfile.get().userId + "\n" + getString(R.string.phone) + ": " + consumerProfile.get().phone);
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the chooser intent, a short toast shows the cancellation
            // error instead.
            Toast.makeText(mActivity, getString(R.string.account_cancellation_error), Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    //region AVATAR
    //-----------------------------------------------------------------------------------------------------------------------------
    //AVATAR
    //-----------------------------------------------------------------------------------------------------------------------------
    @OnClick(R.id.avatar)
    void avatar() {

        // Camera permission is checked first. Once it is granted, an approved primary or secondary
        // document blocks any change of photo; otherwise CameraActivity starts with CAMERA_RESULT.
        if (CommonUtils.hasCameraPermissions(mActivity)) {

            if("APPROVED".equals(consumerProfile.get().nationalIdentityDocumentStatus) || "APPROVED".equals(consumerProfile.get().complementaryDocumentStatus)){

                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.profile), getString(R.string.profile_change_foto_error));

            }else {

                Intent cameraIntent = new Intent(mActivity, CameraActivity.class);
                startActivityForResult(cameraIntent, CAMERA_RESULT);
            }
        } else {
            // Permission request code 1 is the only code that onRequestPermissionsResult handles.
            requestPermissions(CommonUtils.getCameraPermissions(), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first grant result is inspected. hasCameraPermissions is then checked
                // again before avatar() runs a second time, so the avatar flow starts only when
                // the full permission set is held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (CommonUtils.hasCameraPermissions(mActivity)) {
                        avatar();
                    }
                } else {

                    // After a denial, a modal offers an action that asks for the same permissions
                    // again with code 1.
                    GenericModalsUtils.showGenericModal(mActivity,
                            getString(R.string.error),
                            getString(R.string.error_permission_repeat),
                            () -> requestPermissions(
                                    CommonUtils.getCameraPermissions(),
                                    1));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // These options are built on every result and shared by both crop starts: JPEG output, a
        // circular dimmed overlay and a custom toolbar.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCircleDimmedLayer(true);
        options.setToolbarCropDrawable(R.mipmap.ok);
        options.setToolbarTitle(getString(R.string.push_to_continue));

        switch (requestCode) {

            case CAMERA_RESULT:

                if (resultCode == Activity.RESULT_OK) {
                    // CameraActivity returns the captured path in the "result" extra. A missing
                    // path stops the flow with an error modal.
                    String imageUri = data.getStringExtra("result");
                    if (imageUri == null) {

                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_image_not_found));
                        return;
                    }
                    Uri uriImage = Uri.parse("file://storage" + imageUri);

                    // Crops into uriOutputAvatar with a 1:1 ratio and a result no larger than
                    // 12000 by 8000. Starting with this fragment sends the crop result back to
                    // this method as REQUEST_CROP.
                    UCrop.of(uriImage, uriOutputAvatar)
                            .withMaxResultSize(12000, 8000)
                            .withOptions(options)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(1, 1)
                            .start(mActivity, this);

                }
                break;
            case 123:

                if (resultCode == Activity.RESULT_OK) {

                    // For request 123, the picked image's URI is decoded to a bitmap and saved
                    // again through ImageUtils.getImageUri. That URI is then cropped with a 3:4
                    // ratio into the same output file.
                    Bitmap bitmap = ImageUtils.setBitmapFromGallery(mActivity, data.getData());
                    Uri uriImage = ImageUtils.getImageUri(mActivity, bitmap);

                    UCrop.of(uriImage, uriOutputAvatar)
                            .withMaxResultSize(12000, 8000)
                            .withOptions(options)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(3, 4)
                            .start(mActivity, this);
                }

                break;
            // upload result avatar
            case UCrop.REQUEST_CROP:

                if (resultCode == Activity.RESULT_OK) {
                    // Reads the cropped file back, stores its Base64 form for editAvatar, and
                    // shows the new image before the upload finishes.
                    Bitmap bitmapAvatar = ImageUtils.setBitmapFromGallery(mActivity, uriOutputAvatar);
                    avatarBase64 = ImageUtils.bitmapToBase64(bitmapAvatar);
                    avatar.setImageBitmap(bitmapAvatar);
                    editAvatar();
                }
                break;
        }
    }

    /**
     * Uploads only the avatar: every other field of the Kyc request, including each address part,
     * is null.
     */
    private void editAvatar() {

        if(isAdded())
            progressDialog.show();
        EditConsumerInfoUseCase editConsumerUserCase = new EditConsumerInfoUseCase(Config.serverGateway.editConsumerInfoEndpoint);
        EditConsumerInfoUseCase.Request request =
                new EditConsumerInfoUseCase.Request(
                        new Kyc(null, null,
                                null, new Address(null, null, null, null, null),
                                null, null, null, avatarBase64, null, null, null, null, null, null, null));

        new UseCaseRunner<>(
                editConsumerUserCase,
                response -> {

                    // On success, the stored profile is refreshed with the shared dialog passed
                    // along.
                    CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);

                    if(isAdded()) {
                        progressDialog.dismiss();
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.edit_profile_avatar_success));
                    }
                },
                exception -> {
                    exception.printStackTrace();
                    if(isAdded()) {
                        progressDialog.dismiss();
                        // Failures are shown through PerformActionForException only while the
                        // fragment is attached.
                        new PerformActionForException(exception, mActivity).getExceptionShowMessage();
                    }
                })
                .run(request);
    }
    //endregion

    private void obtainVisaSecretCode () {

        // Requests the card security code for the stored user and, on success, opens SecretCodeWeb
        // with that code.
        if(isAdded())
            progressDialog.show();
        RevoluCardObtainSecurityCodeUseCase useCase = new RevoluCardObtainSecurityCodeUseCase(Config.serverGateway.revoluCardObtainSecurityCodeEndpoint);
        RevoluCardObtainSecurityCodeUseCase.Request request = new RevoluCardObtainSecurityCodeUseCase.Request(
                new VisaObtainSecurityCode(new UserId(String.valueOf(consumerProfile.get().userId)), true));

        new UseCaseRunner<>(
                useCase,
                response -> {

                    if(!isAdded())
                        return;
                    progressDialog.dismiss();
                    Bundle bundle = new Bundle();
                    // The code and URL are passed under the keys "code" and "ulrToken", spelled as
                    // they are here, together with isUpdate and fromProfile both set to true.
                    bundle.putString("code", response.visaSecurityCode.code);
                    bundle.putString("ulrToken", response.visaSecurityCode.url);
                    bundle.putBoolean("isUpdate", true);
                    bundle.putBoolean("fromProfile", true);
                    mActivity.changeMainFragment(SecretCodeWeb.class, bundle);
                },
                exception -> {
                    exception.printStackTrace();

                    if(isAdded())
                        progressDialog.dismiss();
                    // If the cause's cause is CardServiceUserNotFundErrorException, a notice says
                    // the card is not available. This text comes through mActivity rather than the
                    // fragment; any other failure is handed to PerformActionForException with the
                    // activity passed twice.
                    if (exception.getCause().getCause() instanceof CardServiceUserNotFundErrorException)
                        GenericModalsUtils.showGenericModal(
                                mActivity, mActivity.getString(R.string.notice),
                                mActivity.getString(R.string.card_not_available));
                    else
                        new PerformActionForException(exception, mActivity, mActivity).getExceptionShowMessage();
                })
                .run(request);
    }

    @Override
    public void onReinstance(Bundle data) {

        // The passed Bundle is not read. Reinstancing only refreshes the stored profile and then
        // redraws the info and both document rows.
        CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, null, consumerProfile,
                () -> {
                    setConsumerInfoProfile();
                    setStatusKycId();
                    setStatusKycPassport();
                });
    }

    @Override
    public void onBackPressed() {

        // Hardware back behaves exactly like the toolbar back icon.
        back();
    }
}
