// Stand-in for the uCrop library's crop screen (androidx build), which no registry serves.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source picture cut to the asked aspect ratio (centred) and scaled down to the maximum
 * size. The confirm button writes it to the destination in the asked format and returns RESULT_OK
 * with the destination in UCrop's output extra; back returns RESULT_CANCELED.
 */
public class UCropActivity extends Activity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        Bitmap picture = null;
        try (InputStream in = open(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (picture == null) {
            // Here a picture that cannot be read ends the screen with RESULT_CANCELED, unlike
            // uCrop, which returns UCrop.RESULT_ERROR with the error in the result intent.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The crop is fixed and centred at once, with no gestures to move, zoom or rotate it,
        // unlike uCrop's crop screen.
        cropped = crop(picture,
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR));
        layout.addView(title);

        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(cropped);
        // Here the round frame only clips the preview to an oval, where uCrop draws a dimmed layer
        // with a circular window over the picture.
        if (intent.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false)) {
            preview.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            preview.setClipToOutline(true);
        }
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));

        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setContentDescription("crop");
        int cropDrawable = intent.getIntExtra(UCrop.Options.EXTRA_UCROP_WIDGET_CROP_DRAWABLE, 0);
        if (cropDrawable != 0)
            confirm.setCompoundDrawablesWithIntrinsicBounds(cropDrawable, 0, 0, 0);
        confirm.setOnClickListener(v -> save(destination,
                intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME),
                intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90)));
        layout.addView(confirm);

        setContentView(layout);
    }

    /**
     * The largest centred part of picture with the ratio x:y (0:0 keeps the picture's own), then
     * scaled down, ratio kept, to fit maxWidth x maxHeight (0 = no limit).
     */
    static Bitmap crop(Bitmap picture, float x, float y, int maxWidth, int maxHeight) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (x > 0 && y > 0) {
            if (width * y > height * x)
                width = Math.round(height * x / y);
            else
                height = Math.round(width * y / x);
        }
        Bitmap result = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth)
            scale = (float) maxWidth / width;
        if (maxHeight > 0 && height * scale > maxHeight)
            scale = (float) maxHeight / height;
        if (scale < 1f)
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        return result;
    }

    private void save(Uri destination, String formatName, int quality) {
        Bitmap.CompressFormat format = formatName != null ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath())
                : getContentResolver().openOutputStream(destination)) {
            cropped.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write also gives RESULT_CANCELED here, where uCrop returns
            // UCrop.RESULT_ERROR.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only the destination comes back here, unlike uCrop, whose result intent also holds the
        // crop's aspect ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        // A file Uri is read by its path, whatever its authority
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }
}
