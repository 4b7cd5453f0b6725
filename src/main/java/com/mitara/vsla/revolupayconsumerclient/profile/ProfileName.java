package com.mitara.vsla.revolupayconsumerclient.profile;

import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;

import de.hdodenhof.circleimageview.CircleImageView;

// Screen to be written with its job (PROJECT.md job 15).
public class ProfileName extends BackPressedFragment {

    TextView name;
    TextView phone;
    CircleImageView avatar;
    TextView birthDate;
    FormEditText firstName;
    FormEditText lastName;
    TextView save;

    void setBirthDate() {
    }

    void save() {
    }

    void back() {
    }

    @Override
    public void onBackPressed() {
    }
}
