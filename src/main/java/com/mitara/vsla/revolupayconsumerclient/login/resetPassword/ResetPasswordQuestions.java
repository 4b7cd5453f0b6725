package com.mitara.vsla.revolupayconsumerclient.login.resetPassword;

import android.app.Activity;

// Screen to be written with its job (PROJECT.md job 4).
public class ResetPasswordQuestions extends Activity {
}
