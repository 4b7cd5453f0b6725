/*
 * Handles the front-side photo step of an identity-document check. The argument bundle supplies a
 * KycRevoluPayId and a nationality. takePhoto asks for camera permission if needed and then opens
 * CameraActivity. The returned picture is cropped with UCrop into uriOutputIdentity, and the
 * cropped bitmap is shown and kept as Base64 in frontId. Confirm stores that string through
 * kycImageFront and moves on to KycBackIdPhoto with the same id and nationality. Back deletes the
 * stored image and returns to KycSelectDocument. Until a crop succeeds and sets frontId, confirm
 * only restarts the capture.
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

import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageFront;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.camera.CameraActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.imageUtils.ImageUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.yalantis.ucrop.UCrop;

public class KycFrontIdPhoto extends BackPressedFragment implements ReinstanceFragment {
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
     * Request code that lets onActivityResult tell the camera result apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int CAMERA_RESULT = 9875;

    private Dashboard mActivity;

    private String nationality = null, frontId = null;
    private KycRevoluPayId kycRevoluPayId;
    private Uri uriOutputIdentity;
    private KycImageFront kycImageFront;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        // Crop target file: UCrop writes it and the REQUEST_CROP branch reads it back, so both
        // steps must use this one Uri.
        uriOutputIdentity = Uri.parse("file://" + ImageUtils.getImageFilePath(mActivity, "revoluayDriver"));
        kycImageFront = new KycImageFront(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kyc_identity_document, container, false);
        ButterKnife.bind(this, v);
        Bundle bundle = this.getArguments();
        // The arguments must exist and hold a KycRevoluPayId under "kycRevoluPayId". Nothing
        // checks for null, so a missing bundle or value fails here or in setTitles.
        kycRevoluPayId = (KycRevoluPayId) bundle.getSerializable("kycRevoluPayId");
        nationality = bundle.getString("nationality");
        setTitles(kycRevoluPayId.type);
        // A missing nationality shows an error whose dismiss action leaves the screen through
        // onBackPressed.
        if (nationality == null)
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_nationality_not_selected), this::onBackPressed);
        return v;
    }

    /**
     * Any type other than the three cases leaves the layout's own title and message texts.
     */
    private void setTitles(String type) {
        switch (type) {
            case "IDENTITY":
                title.setText(getString(R.string.scan_id));
                message.setText(getString(R.string.scan_message));
                break;
            case "NIE":
                title.setText(getString(R.string.scan_nie));
                message.setText(getString(R.string.scan_message_nie));
                break;
            case "NIF":
                title.setText(getString(R.string.scan_nif));
                message.setText(getString(R.string.scan_message_nif));
                break;
        }
    }

    @OnClick(R.id.takePhoto)
    void takePhoto() {
        // Permission request code 1 is matched in onRequestPermissionsResult, which calls
        // takePhoto again once the permission is granted.
        if (CommonUtils.hasCameraPermissions(mActivity))
            startActivityForResult(new Intent(mActivity, CameraActivity.class), CAMERA_RESULT);
        else
            requestPermissions(CommonUtils.getCameraPermissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults counts as a denial. The error modal requests the permission
            // again each time it is dismissed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                takePhoto();
            else
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_permission_repeat), () -> requestPermissions(CommonUtils.getCameraPermissions(), 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The options are built on every result but are used only when a camera result starts a
        // crop. This screen compresses crops as JPEG at quality 100.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarCropDrawable(R.mipmap.ok);
        options.setToolbarTitle(getString(R.string.push_to_continue));
        switch (requestCode) {
            case CAMERA_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (result != null) {
                        Uri myUri = Uri.parse("file://storage" + result);
                        // withAspectRatio comes after useSourceImageAspectRatio, so the crop frame
                        // is 4:3. Output is capped at 12000 by 8000 pixels, and the result comes
                        // back to this fragment as UCrop.REQUEST_CROP.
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
                    // The cropped file is read back from uriOutputIdentity. A cancelled crop
                    // leaves the earlier frontId and preview in place.
                    Bitmap bitmap = ImageUtils.setBitmapFromGallery(mActivity, uriOutputIdentity);
                    frontId = ImageUtils.bitmapToBase64(bitmap);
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
        if (frontId != null) {
            kycImageFront.set(frontId);
            // The id is rebuilt with null as its third constructor argument and every other field
            // copied. The front image travels through kycImageFront, not the bundle.
            kycRevoluPayId = new KycRevoluPayId(kycRevoluPayId.document, kycRevoluPayId.type, null, kycRevoluPayId.backId, kycRevoluPayId.expirtDate, kycRevoluPayId.documentId, kycRevoluPayId.kycAnswersList);
            Bundle bundle = new Bundle();
            bundle.putSerializable("kycRevoluPayId", kycRevoluPayId);
            bundle.putString("nationality", nationality);
            mActivity.changeMainFragment(KycBackIdPhoto.class, bundle);
        } else
            takePhoto();
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Deleting the stored front image means the next visit starts without it.
        kycImageFront.delete();
        Bundle bundle = new Bundle();
        bundle.putString("document", kycRevoluPayId.document);
        mActivity.changeMainFragment(KycSelectDocument.class, bundle);
    }

    @Override
    public void onReinstance(Bundle bundle) {
        // Clearing frontId makes the next confirm start a new capture; the preview already shown
        // is left as it is.
        frontId = null;
    }
}
