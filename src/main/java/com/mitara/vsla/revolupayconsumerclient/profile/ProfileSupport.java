/*
 * Shows the support screen inside Dashboard. Each link row opens an external page whose address
 * comes from CommonUtils. Both the on-screen back control and the system back action replace the
 * main fragment with Profile. onCreate must run before any click, because every handler reads
 * mActivity.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

public class ProfileSupport extends BackPressedFragment {

    private Dashboard mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a Dashboard.
        mActivity = (Dashboard) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        View v = inflater.inflate(R.layout.profile_support, container, false);
        // Binding attaches the @OnClick handlers below to views in v, so all four ids must exist
        // in profile_support or binding throws.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.terms)
    void terms() {
        CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlToTerms(mActivity)));
    }

    @OnClick(R.id.helpCenter)
    void helpCenter() {
        CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlHelpCenter(mActivity)));
    }

    @OnClick(R.id.politics)
    void politics() { CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlToPolitics())); }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Profile.class);
    }
}
