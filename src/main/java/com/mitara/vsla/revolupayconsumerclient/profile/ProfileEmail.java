package com.mitara.vsla.revolupayconsumerclient.profile;

import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

// Screen to be written with its job (PROJECT.md job 15).
public class ProfileEmail extends BackPressedFragment {

    @Override
    public void onBackPressed() {
    }
}
