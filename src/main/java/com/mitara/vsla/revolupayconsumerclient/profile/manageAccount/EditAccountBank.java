package com.mitara.vsla.revolupayconsumerclient.profile.manageAccount;

import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

// Screen to be written with its job (PROJECT.md job 16).
public class EditAccountBank extends BackPressedFragment {

    @Override
    public void onBackPressed() {
    }
}
