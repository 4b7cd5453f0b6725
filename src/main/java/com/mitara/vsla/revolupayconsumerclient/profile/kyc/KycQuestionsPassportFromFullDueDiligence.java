package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

// Screen to be written with its job (PROJECT.md job 17).
public class KycQuestionsPassportFromFullDueDiligence extends BackPressedFragment {

    @Override
    public void onBackPressed() {
    }
}
