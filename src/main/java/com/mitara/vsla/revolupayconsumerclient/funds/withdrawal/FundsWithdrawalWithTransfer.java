package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

// Screen to be written with its job (PROJECT.md job 9).
public class FundsWithdrawalWithTransfer extends BackPressedFragment {

    @Override
    public void onBackPressed() {
    }
}
