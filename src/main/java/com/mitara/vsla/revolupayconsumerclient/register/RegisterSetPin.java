package com.mitara.vsla.revolupayconsumerclient.register;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

// Screen to be written with its job (PROJECT.md job 5).
public class RegisterSetPin extends Activity {

    EditText keyboardNumeric;
    TextView title;
    TextView subTitle;
    Button next;
    LinearLayout pinViewPoints;

    void next() {
    }
}
