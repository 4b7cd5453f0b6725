package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

// Screen to be written with its job (PROJECT.md job 14).
public class RevoluCardConfirmAmountToRechargeOrWithdrawal extends BackPressedFragment {

    @Override
    public void onBackPressed() {
    }
}
