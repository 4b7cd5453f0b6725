package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayPassport;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageBack;

/**
 * The passport step of KycQuestionsFromFullDueDiligence: expiry date, KYC answers and conditions
 * for the passport KycPassport stored in KycImageFront. It runs the ID-card screen (and its
 * view binding) with the document as type PASSPORT, which asks no document number: sending the
 * passport as the only, front, image then makes the same request as UpdatePassportDocument, or
 * fills the PASSPORT slots without validation for CA, CU and NG.
 */
public class KycQuestionsPassportFromFullDueDiligence extends KycQuestionsFromFullDueDiligence {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KycRevoluPayPassport kycRevoluPayPassport = (KycRevoluPayPassport) getArguments().getSerializable("kycRevoluPayPassport");
        getArguments().putSerializable("kycRevoluPayId", new KycRevoluPayId(kycRevoluPayPassport.document, "PASSPORT", null, null, null, null, null));
        // A passport has no back side, so no back image of an earlier ID card may go with it.
        new KycImageBack(getActivity()).delete();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("document", ((KycRevoluPayPassport) getArguments().getSerializable("kycRevoluPayPassport")).document);
        bundle.putString("nationality", getArguments().getString("nationality"));
        ((Dashboard) getActivity()).changeMainFragment(KycPassport.class, bundle);
    }
}
