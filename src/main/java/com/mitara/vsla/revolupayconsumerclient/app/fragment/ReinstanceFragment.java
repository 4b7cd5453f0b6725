package com.mitara.vsla.revolupayconsumerclient.app.fragment;

import android.os.Bundle;

/**
 * A Dashboard fragment that is told when it is shown again; bundle is the new arguments, or null.
 */
public interface ReinstanceFragment {

    void onReinstance(Bundle bundle);
}
