/*
 * Shows a continuous camera scanner inside the Dashboard activity. On a frame that decodes to
 * text, it pauses scanning and swaps the main fragment for Payment with that text. The scanner
 * runs only between onResume and onPause, and both the on-screen back button and system back lead
 * to Home.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.qrScanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;

/**
 * Scans a merchant's QR code, which holds an order reference, and opens the payment of that order.
 */
public class QrScanner extends BackPressedFragment {

    private Dashboard mActivity;
    private CompoundBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a Dashboard, or this cast throws ClassCastException.
        mActivity = (Dashboard) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_scanner, container, false);
        view.findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        barcodeView = view.findViewById(R.id.barcode_scanner);
        barcodeView.setStatusText("");
        // decodeContinuous keeps decoding frame after frame and calls the callback for each
        // result, rather than stopping after the first one.
        barcodeView.decodeContinuous(callback);
        barcodeView.initializeFromIntent(integrator.createScanIntent());

        return view;
    }

    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Home.class);
    }

    /**
     * This is built with the fragment, before onCreateView hands it to the scanner. It reads
     * barcodeView only when a result arrives, by which time that view has been set.
     */
    private final BarcodeCallback callback = result -> {
        if (result.getText() != null) {
            // Paused so that further frames open nothing more
            barcodeView.pause();
            Bundle bundle = new Bundle();
            bundle.putString("qrCode", result.getText());
            bundle.putBoolean("fromWeb", false);
            mActivity.changeMainFragment(Payment.class, bundle);
        }
    };

    @Override
    public void onResume() {
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }
}
