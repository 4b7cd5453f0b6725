package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;

// Screen to be written with its job (PROJECT.md job 5).
public class RegisterSetAddress extends Activity {
}
