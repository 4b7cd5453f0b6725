/*
 * Final registration step: the user takes or picks a photo, crops it with UCrop to a square PNG,
 * and the result is held as Base64 in userAvatar. Pressing next starts a chain of server calls,
 * each launched from the previous one's success callback: login with the stored phone, PIN and
 * security code; complete registration with the avatar and the reformatted birth date; fetch and
 * store the consumer profile; then, for US, GB or CA, create a wallet in that country's currency.
 * On success the chain ends on RegisterAccountSuccess with the PIN and tokens cleared, and any
 * failure dismisses the progress dialog and shows an error. Going back clears the same data and
 * returns to RegisterSetBirthDate.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.AddExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.Login;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterComplete;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.exceptions.ExpireSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.IncorrectSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeDoesNotExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeNotFundException;
import com.selvatro.sdkIslandPayConsumer.useCase.consumer.ConsumerProfileUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.exchanges.ExchangeWalletsCreateUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.LoginUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.register.RegisterCompleteConsumerUseCase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PhoneUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.PinUserLogin;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.SecurityCode;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.camera.CameraActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.imageUtils.ImageUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;

public class RegisterTakePictures extends Activity {
    /**
     * Request code for CameraActivity; it differs from the gallery code 123 and from
     * UCrop.REQUEST_CROP, so onActivityResult can tell the three results apart.
     */
    private static final int CAMERA_RESULT = 9875;
    @BindView(R.id.avatar) CircleImageView avatar;
    @BindView(R.id.next) Button next;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    private Uri uriOutputAvatar;
    /**
     * Base64 of the cropped avatar; it stays empty until a crop succeeds, and next() refuses to
     * continue while it is empty.
     */
    private String userAvatar = "";
    /**
     * Registration data handed over by the previous screen; completeRegister replaces it with a
     * copy that carries the avatar.
     */
    private RegisterComplete registerComplete;
    /**
     * Birth date reformatted for the server; it stays null if parsing fails in onCreate.
     */
    private String birthDate;
    private PhoneUserLogin phoneUserLogin;
    private PinUserLogin pinUserLogin;
    private SecurityCode securityCode;
    private ConsumerProfile consumerProfile;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_take_picture);
        mActivity = this;
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        phoneUserLogin = new PhoneUserLogin(mActivity);
        pinUserLogin = new PinUserLogin(mActivity);
        securityCode = new SecurityCode(mActivity);
        // Every crop writes its output to this single URI, and the REQUEST_CROP branch reads the
        // image back from the same place.
        uriOutputAvatar = Uri.parse("file://" + ImageUtils.getImageFilePath(mActivity, "Revolupay"));
        ButterKnife.bind(this);
        // The previous screen must put a RegisterComplete under the key "registerComplete" in the
        // intent extras.
        registerComplete = (RegisterComplete) getIntent().getExtras().getSerializable("registerComplete");

        try {
            // Converts month-first to year-first, e.g. "03-25-1990" becomes "1990-03-25"; a parse
            // failure is only logged, which leaves birthDate null.
            birthDate = CommonUtils.formatDate(mActivity, registerComplete.birthDate, "MM-dd-yyyy", "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Requests the permission up front with request code 1, the code that
        // onRequestPermissionsResult checks.
        if (!CommonUtils.hasCameraPermissions(mActivity)) {
            ActivityCompat.requestPermissions(mActivity, CommonUtils.getCameraPermissions(), 1);
        }
    }

    @OnClick(R.id.next) void next() {
        if (userAvatar == null || userAvatar.equals(""))
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_avatar));
        else login();
    }

    /**
     * Without camera permission this only requests it, so the user has to tap again after granting
     * before the camera opens.
     */
    @OnClick(R.id.selfie) void getSelfie() {
        if(CommonUtils.hasCameraPermissions(mActivity)) {
            Intent intent = new Intent(mActivity, CameraActivity.class);
            startActivityForResult(intent, CAMERA_RESULT);
        } else ActivityCompat.requestPermissions(mActivity, CommonUtils.getCameraPermissions(), 1);
    }

    /**
     * Only the first grant result is checked. On refusal, the modal's action asks for the
     * permission again, so the prompt repeats until it is granted.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
            GenericModalsUtils.showGenericModal(mActivity,
                    getString(R.string.error),
                    getString(R.string.error_permission_repeat),
                    () -> ActivityCompat.requestPermissions(mActivity, CommonUtils.getCameraPermissions(), 1)
            );
    }

    @OnClick(R.id.gallery) void getGallery() {
        // The gallery path is gated on the same camera permissions as the selfie path.
        if(CommonUtils.hasCameraPermissions(mActivity)) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 123);
        } else ActivityCompat.requestPermissions(mActivity, CommonUtils.getCameraPermissions(), 1);
    }

    /**
     * First network step. The progress dialog shown here stays up across every chained call and is
     * dismissed only at an end point or on an error.
     */
    private void login() {
        progressDialog.show();
        LoginUseCase useCase = new LoginUseCase(Config.serverGateway.loginEndpoint);
        LoginUseCase.Request req = new LoginUseCase.Request(new Login(
                "https://changeit.example/user/password",
                Config.clientId,
                Config.clientSecret,
                phoneUserLogin.get(),
                pinUserLogin.get(),
                securityCode.get()));

        new UseCaseRunner<>(useCase,
                response -> completeRegister(),
                e -> {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // The security-code exception is looked for two cause levels down. Any of
                    // these five failures means the stored code cannot be used, so tokens and the
                    // code are dropped and the user is sent to LoginActivity.
                    if(e.getCause().getCause() instanceof SecurityCodeNotFundException
                            || e.getCause().getCause() instanceof SecurityCodeDoesNotExistException
                            || e.getCause().getCause() instanceof InvalidSecurityCodeException
                            || e.getCause().getCause() instanceof ExpireSecurityCodeException
                            || e.getCause().getCause() instanceof IncorrectSecurityCodeException)
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.get_started), getString(R.string.error_security_code_register),
                                () -> {
                                    CommonUtils.deleteTokens(mActivity);
                                    securityCode.delete();
                                    startActivity(new Intent(mActivity, LoginActivity.class));
                                    finish();
                                });
                    else new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }).run(req);
    }

    /**
     * Rebuilds the request from the old object's address and security questions, plus the
     * reformatted birthDate, the Base64 avatar and a value derived from the address country. The
     * old fields are read before the field is overwritten.
     */
    private void completeRegister() {
        registerComplete = new RegisterComplete(
                registerComplete.address,
                birthDate,
                registerComplete.securityQuestionsList,
                userAvatar,
                CommonUtils.getActivity(registerComplete.address.country)
        );

        RegisterCompleteConsumerUseCase useCase = new RegisterCompleteConsumerUseCase(Config.serverGateway.registerCompleteEndpoint);
        RegisterCompleteConsumerUseCase.Request req = new RegisterCompleteConsumerUseCase.Request(registerComplete);
        new UseCaseRunner<>(useCase,
                response -> consumerProfile(),
                e -> {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // The tokens obtained by login are cleared before the error is shown, so a
                    // retry through next() logs in again.
                    CommonUtils.deleteTokens(mActivity);
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }).run(req);
    }

    /**
     * Fetches the profile and stores it in consumerProfile before createWalletFromNationality
     * runs, because that method reads the country and userId back from storage.
     */
    private void consumerProfile() {
        ConsumerProfileUseCase useCase = new ConsumerProfileUseCase(Config.serverGateway.consumerProfileEndpoint);
        ConsumerProfileUseCase.Request req = new ConsumerProfileUseCase.Request(new VoidEntity());
        new UseCaseRunner<>(useCase,
                response -> {
                    consumerProfile.set(response.consumer);
                    createWalletFromNationality();
                },
                e -> {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    CommonUtils.deleteTokens(mActivity);
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }).run(req);
    }

    private void createWalletFromNationality() {
        // Maps the stored country to a currency, e.g. "GB" becomes addWallet("GBP"). Any other
        // country skips wallet creation and finishes with the same cleanup as a successful wallet
        // call.
        switch (consumerProfile.get().address.country) {
            case "US":
                addWallet("USD");
                break;
            case "GB":
                addWallet("GBP");
                break;
            case "CA":
                addWallet("CAD");
                break;
            default:
                progressDialog.dismiss();
                pinUserLogin.delete();
                CommonUtils.deleteTokens(mActivity);
                startActivity(new Intent(mActivity, RegisterAccountSuccess.class));
                finish();
                break;
        }
    }

    /**
     * Creates an exchange wallet in the given currency for the stored profile's user id.
     */
    private void addWallet(String currencyCode) {
        ExchangeWalletsCreateUseCase useCase = new ExchangeWalletsCreateUseCase(Config.serverGateway.exchangeWalletsCreateEndpoint);
        ExchangeWalletsCreateUseCase.Request req = new ExchangeWalletsCreateUseCase.Request(
                new AddExchangeWallets(consumerProfile.get().userId, currencyCode));

        // On failure the error is shown, and since the account is already registered the user
        // then continues to the success screen.
        new UseCaseRunner<>(useCase,
                response -> {
                    // Success end point: the dialog is dismissed, the stored PIN and tokens are
                    // removed, and the success screen replaces this activity.
                    progressDialog.dismiss();
                    pinUserLogin.delete();
                    CommonUtils.deleteTokens(mActivity);
                    startActivity(new Intent(mActivity, RegisterAccountSuccess.class));
                    finish();
                },
                e -> {
                    e.printStackTrace();
                    // The account already exists at this point, so the same cleanup runs before
                    // the error modal, and closing it still leads to the success screen.
                    progressDialog.dismiss();
                    pinUserLogin.delete();
                    CommonUtils.deleteTokens(mActivity);
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.failed_transaction),
                            () -> {
                                startActivity(new Intent(mActivity, RegisterAccountSuccess.class));
                                finish();
                            });
                }).run(req);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data){
            // The crop options are built on every result and used by both the gallery and camera
            // branches: PNG output, a circular dimmed overlay, and a custom toolbar icon and
            // title.
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setCircleDimmedLayer(true);
            options.setToolbarCropDrawable(R.mipmap.ok);
            options.setToolbarTitle(getString(R.string.push_to_continue));
        switch(requestCode) {
            case 123:
                // The picked image is decoded to a bitmap and turned back into a URI before
                // cropping. withAspectRatio(1, 1) comes after useSourceImageAspectRatio and sets
                // the same values, so the crop is square, and the output is capped at 1200 by 800
                // pixels.
                if(resultCode == Activity.RESULT_OK)
                    UCrop.of(ImageUtils.getImageUri(mActivity, ImageUtils.setBitmapFromGallery(mActivity, data.getData())), uriOutputAvatar)
                            .withMaxResultSize(1200, 800)
                            .withOptions(options)
                            .useSourceImageAspectRatio()
                            .withAspectRatio(1, 1)
                            .start(mActivity);
                break;
            case CAMERA_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = data.getStringExtra("result");
                    if(imagePath == null) {
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_image_not_found));
                    } else
                        UCrop.of(Uri.parse("file://storage" + imagePath), uriOutputAvatar)
                                .withMaxResultSize(1200, 800)
                                .withOptions(options)
                                .useSourceImageAspectRatio()
                                .withAspectRatio(1, 1)
                                .start(mActivity);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image is read back from uriOutputAvatar, encoded to Base64 for
                    // the request, and shown in the avatar view.
                    Bitmap bitmapResult = ImageUtils.setBitmapFromGallery(mActivity, uriOutputAvatar);
                    userAvatar = ImageUtils.bitmapToBase64(bitmapResult);
                    avatar.setImageBitmap(bitmapResult);
                    // The next button is revealed only here, once an avatar exists.
                    next.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Clears the tokens and PIN saved so far and drops the avatar, then passes registerComplete
     * back to RegisterSetBirthDate so the earlier answers carry over.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.deleteTokens(mActivity);
        pinUserLogin.delete();
        registerComplete.avatar = null;
        Intent intent = new Intent(mActivity, RegisterSetBirthDate.class);
        intent.putExtra("registerComplete", registerComplete);
        startActivity(intent);
        finish();
    }
}
