package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;

/**
 * End of the registration: the account is complete and the user logs in with the phone and PIN.
 */
public class RegisterAccountSuccess extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_account_success);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.next) void next() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override public void onBackPressed() {
        next();
    }
}
