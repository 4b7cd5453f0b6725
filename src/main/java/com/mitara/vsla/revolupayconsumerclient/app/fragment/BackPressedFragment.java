package com.mitara.vsla.revolupayconsumerclient.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * A Dashboard fragment. Dashboard hands the back key to the current one, which navigates itself.
 */
public abstract class BackPressedFragment extends Fragment {

    public abstract void onBackPressed();
}
