/*
 * Full-screen camera screen that takes one snapshot, writes its JPEG bytes to a fixed file in the
 * app's external Downloads folder and hands the file path back to the caller as the "result" extra
 * with RESULT_OK. onCreate binds the views and attaches the camera listener and a back callback.
 * The capture button starts a snapshot, and the listener's onPictureTaken feeds onPicture, which
 * saves through savePhoto, sets the result and triggers back handling to release the camera and
 * finish. The mCapturingPicture flag, shared by capturePhoto and onPicture, allows one snapshot at
 * a time, while the flash and facing buttons toggle camera settings and their icons.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.PrincipalActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import io.sentry.Sentry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends PrincipalActivity {
    @BindView(R.id.frontCamera)
    ImageView frontCamera;
    @BindView(R.id.capture)
    ImageView capture;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.camera)
    CameraView camera;

    /**
     * Holds this activity so the click handlers can pass it as the Context when loading drawables.
     */
    private CameraActivity mActivity;
    /**
     * True from the moment a snapshot is requested until its result reaches onPicture;
     * capturePhoto ignores taps while it is set.
     */
    private boolean mCapturingPicture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up the camera and
        // button views in it and fails if any is missing.
        setContentView(R.layout.camera_layout);
        mActivity = this;
        ButterKnife.bind(this);
        camera.setLifecycleOwner(this);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // Both branches pass the raw snapshot bytes on unchanged; the front-facing case
                // only adds a log line with the facing value.
                if (camera.getFacing() == Facing.FRONT) {
                    CommonUtils.logger("CAMERA FRONT== " + camera.getFacing());
                    byte[] image = result.getData();
                    onPicture(image);
                } else {
                    onPicture(result.getData());
                }
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                exception.printStackTrace();
                CommonUtils.logger("CAMERA ERROR== " + exception.getMessage());
            }
        });

        camera.setFlash(Flash.OFF);
        // Back presses, including the one onPicture issues, close and destroy the camera before
        // finishing, so the result set earlier is delivered with the camera already released.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        camera.close();
                        camera.destroy();
                        finish();
                    }
                });
    }

    @OnClick({R.id.capture})
    void capture() {
        capturePhoto();
    }

    private void onPicture(byte[] picture) {
        // Clears the guard first so a new capture is possible if this activity stays open; the
        // path is then set as the result before onBackPressed runs the callback that finishes.
        mCapturingPicture = false;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", savePhoto(picture));
        setResult(android.app.Activity.RESULT_OK, returnIntent);
        onBackPressed();
    }


    private void message(@NonNull String content, boolean important) {
        if (important) {
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }


    private void capturePhoto() {
        // Repeated taps while a snapshot is pending return here, so only one takePictureSnapshot
        // call is in flight at a time.
        if (mCapturingPicture) return;
        mCapturingPicture = true;
        message("Capturing picture...", false);
        camera.takePictureSnapshot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // valid ends true only if every entry is PERMISSION_GRANTED, e.g. [GRANTED, DENIED] gives
        // false; an empty grantResults array leaves it true.
        boolean valid = true;
        for (int grantResult : grantResults) {
            valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        // Opening is skipped when the camera is already open, avoiding a second open call.
        if (valid && !camera.isOpened()) {
            camera.open();
        }
    }


    private String savePhoto(byte[] picture) {
        // The same file name is used on every capture, so the previous photo is removed first and
        // each call replaces it.
        File photo = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Revolupay.jpg");
        if (photo.exists()) {
            photo.delete();
        }
        FileOutputStream outputStream;
        try {
            CommonUtils.logger("DIRECTORI=== " + photo.getPath());
            outputStream = new FileOutputStream(photo.getPath());
            outputStream.write(picture);
            outputStream.close();
        } catch (IOException e) {
            Log.e("PictureDemo", "Exception in photoCallback", e);
            Sentry.configureScope(scope -> {
                scope.setTag("Exception in photoCallback", e.getMessage());
            });
            Sentry.captureException(e);
        }
        return photo.getPath();
    }

    @OnClick(R.id.flash)
    void flash() {
        // Anything other than OFF, including the TORCH set here, switches back to OFF, so the
        // button toggles between the two.
        if (camera.getFlash().equals(Flash.OFF)) {
            camera.setFlash(Flash.TORCH);
            flash.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.flash_on));
        } else {
            camera.setFlash(Flash.OFF);
            flash.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.flash_off));
        }
    }

    @OnClick({R.id.frontCamera})
    void frontCamera() {
        // Switching to the front camera forces flash OFF and hides the flash button; switching
        // back only shows the button again, leaving flash OFF until it is tapped.
        if (camera.getFacing() == Facing.BACK) {
            camera.setFacing(Facing.FRONT);
            camera.setFlash(Flash.OFF);
            flash.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.flash_off));
            flash.setVisibility(View.INVISIBLE);
            frontCamera.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.camera_front));
        } else {
            camera.setFacing(Facing.BACK);
            flash.setVisibility(View.VISIBLE);
            frontCamera.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.camera_back));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Opening here and closing in onPause keeps the camera held only while the screen is in
        // the foreground.
        camera.open();
    }


    @Override
    protected void onPause() {
        super.onPause();
        camera.close();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        camera.destroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry into the bundle before the superclass saves its own state, so the
        // saved state always contains at least this key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
