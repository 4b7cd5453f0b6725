package com.mitara.vsla.revolupayconsumerclient.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activities that host fragments or use the AppCompat toolkit (Dashboard, CameraActivity,
 * SecretCodeWebConfirmCode).
 */
public abstract class PrincipalActivity extends AppCompatActivity {
}
