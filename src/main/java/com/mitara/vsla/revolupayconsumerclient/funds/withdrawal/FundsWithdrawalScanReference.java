/*
 * Reads a transfer reference from a barcode and loads the matching bank transfer. The embedded
 * camera view decodes continuously. The first non-null result pauses it and sends the text to
 * GetBankTransferByReferenceUseCase. On success a modal appears, and closing it opens the review
 * screen with the returned transfer. On failure scanning resumes and the error is shown. onResume
 * and onPause start and stop the camera view with the fragment.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransferByReference;
import com.selvatro.sdkIslandPayConsumer.useCase.transfers.GetBankTransferByReferenceUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

public class FundsWithdrawalScanReference extends BackPressedFragment {

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreateView; onResume and onPause depend on it having been found in the layout.
     */
    private CompoundBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_scanner, container, false);
        ButterKnife.bind(this, view);

        // The integrator is used only to build the scan intent whose settings configure the
        // embedded view.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        barcodeView = view.findViewById(R.id.barcode_scanner);

        barcodeView.setStatusText("");
        // Continuous decoding keeps producing results until paused, so the callback pauses at once
        // to handle one reference at a time.
        barcodeView.decodeContinuous(callback);
        barcodeView.initializeFromIntent(integrator.createScanIntent());

        return view;
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Home.class);
    }

    /**
     * The callback is created with the fragment, before onCreateView registers it with the view.
     */
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            // A result with no text is ignored, and scanning goes on.
            if (result.getText() != null) {
                barcodeView.pause();
                getBankTransferByReference(result.getText());
            }
        }
    };

    @Override
    public void onResume() {
        // The camera runs only while the fragment is resumed and is released in onPause.
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    private void getBankTransferByReference(String referenceCode) {

        // A response can arrive after the fragment is detached, when getString and the dialogs
        // would fail, so every UI step is guarded by isAdded().
        if (isAdded()) {
            progressDialog.show();
        }

        GetBankTransferByReferenceUseCase getBankTransferUseCase = new GetBankTransferByReferenceUseCase(Config.serverGateway.getBankTransferbyReferenceEndpoint);
        // Only the reference code is filled in; the second field is null.
        BankTransferByReference bankTransferByReference = new BankTransferByReference(referenceCode, null);
        GetBankTransferByReferenceUseCase.Request request = new GetBankTransferByReferenceUseCase.Request(bankTransferByReference);

        // The first lambda handles a response and the second handles an error; run(request) starts
        // the call.
        new UseCaseRunner<>(getBankTransferUseCase, response -> {
            if (isAdded()) {
                progressDialog.dismiss();

                // Navigation happens only from the modal's callback, after the user closes the
                // success message.
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.get_bank_transger_successfully), () -> {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankTransfer", response.bankTransfer);

                    mActivity.changeMainFragment(FundsReviewAndConfirmPendingBankTransfer.class, bundle);

                });

            }
        }, (error) -> {
            // If the fragment is detached, only the stack trace is printed and the scanner stays
            // paused.
            error.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
                // Resume scanning so the user can try another reference
                barcodeView.resume();
                new PerformActionForException(error, mActivity, mActivity).getExceptionShowMessage();
            }
        }).run(request);
    }
}
