package com.mitara.vsla.revolupayconsumerclient.payment;

import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

// Screen to be written with its job (PROJECT.md job 13).
public class Payment extends BackPressedFragment {

    @Override
    public void onBackPressed() {
    }
}
