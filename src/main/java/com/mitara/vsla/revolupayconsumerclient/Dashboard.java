package com.mitara.vsla.revolupayconsumerclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mitara.vsla.revolupayconsumerclient.app.PrincipalActivity;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.login.LoginActivity;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the main activity of the application. Here users arrives after login.
 *
 */
public class Dashboard extends PrincipalActivity {

  /*Activity*/
  private Activity mActivity;

  /* Storage of views */
  private Map<String, Fragment> listFragments = new HashMap<>();
  /**
   * Last fragment attached to the activity, set in onAttachFragment. It is the fragment restored
   * when a fragment change fails.
   */
  private Fragment currentFragment;
  /**
   * Class most recently committed through changeMainFragment. A repeat request for the same class
   * skips the transaction entirely.
   */
  private Class<? extends Fragment> lastChangedFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The session is valid only with a non-empty token, the "role_consumer" role, and a profile
    // with street, country and avatar. Anything else falls to the expired-session and login paths.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dashboard);

    mActivity = this;

    OauthToken mTokenStorage = new OauthToken(mActivity);
    ConsumerProfile mConsumerProfile = new ConsumerProfile(mActivity);

    /* Check if there is a valid token */
    if (!mTokenStorage.isEmpty()
        && mTokenStorage.get().getRol() != null
        && ("role_consumer").equals(mTokenStorage.get().getRol())
        && mConsumerProfile.get().  address.street != null
        && mConsumerProfile.get().avatar != null
        && mConsumerProfile.get().  address.country != null ) {


        /*This is a link open*/
      if (getIntent() != null) {
        Intent intent = getIntent();
        // Only a data URI with a query string counts as a web link. Otherwise the "qrCode" extra
        // that LoginActivity receives in the else branch below is used.
        if (intent.getData() != null && intent.getData().getQuery() != null) {
            /* Obtain OrderReference from link to do a payment of ordinary user */
          paymentFromWebLinkWithTokenAndPermission(intent.getData().getQueryParameter("order_reference"));
          // Returning here skips the terms check, Home and the KYC questions, so Payment is the
          // first screen shown.
          return;
        } else if (intent.getExtras() != null) {
          paymentFromWebLinkWithTokenAndPermission(intent.getExtras().getString("qrCode"));
          return;
        }
      }

      /* check if the terms and conditions have been accepted */
      if (!mConsumerProfile.get().acceptTermsAndConditions) {
        // The token is deleted before the modal appears. This method does not return, so Home is
        // still loaded behind the modal.
        mTokenStorage.delete();

        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.accept_data_grant_message), () -> CommonUtils.logOutAndDelete(mActivity));
      }

        /* Swich to the dashboard (home)
         * Using "bundle" you can pass the next steps in case of change fragment after dashboard
         */
      Bundle bundle = new Bundle();
      // Home is told to load the balance on this first entry.
      bundle.putBoolean("setBalance", true);
      changeMainFragment(Home.class, bundle);

      // The KYC questions are requested after Home, so they run over the dashboard.
      CommonUtils.kycQuestions((Dashboard) mActivity);

    } else {
        /*This is a link open*/
      if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getQuery() != null) {
        Intent intent = getIntent();
            /*
             * If the user is not logged in Save the OrdenReference in an intent "qrCode"
             * and when the person is logged in they will return you to the same activity
             * together with the number of the order reference
             */
          String orderReference = intent.getData().getQueryParameter("order_reference");
            // With no token at all, the user goes straight to login. The order reference rides
            // along as "qrCode" so the payment can resume after login.
            if (mTokenStorage.isEmpty()){
                CommonUtils.deleteTokens(mActivity);
                /* You have to log in and once you log in, you can pay the QR */
                Intent newIntent = new Intent(mActivity, LoginActivity.class);
                newIntent.putExtra("qrCode", orderReference);
                startActivity(newIntent);
                finish();
            } else {
                /* If regardless of whether you're logged in continue to do things
                 * Lead you to the login page but tell you the token has expired because
                 * you were already logged in.
                 * */
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_token_time_out), () -> {
                    // A token is present but the session is not valid, so the user is told it
                    // expired before the tokens are cleared.
                    CommonUtils.deleteTokens(mActivity);
                    /* You have to log in and once you log in, you can pay the QR */
                    Intent newIntent = new Intent(mActivity, LoginActivity.class);
                    newIntent.putExtra("qrCode", orderReference);
                    startActivity(newIntent);
                    finish();
                });
            }
      } else {
        // This opens without link data and without a valid session: tokens are cleared and login
        // opens with no order reference.
        String title = getString(R.string.error);
        String body = getString(R.string.error_token_time_out);
        GenericModalsUtils.showGenericModal(mActivity, title, body, () -> {
          CommonUtils.deleteTokens(mActivity);
          Intent intent = new Intent(mActivity, LoginActivity.class);
          startActivity(intent);
          finish();
        });
      }


    }


  }

  @Override
  protected void onNewIntent(Intent intent){
    super.onNewIntent(intent);

    // Links reaching an already running Dashboard are handled like the ones read in onCreate.
    if (intent.getData() != null && intent.getData().getQuery() != null) {
      paymentFromWebLinkWithTokenAndPermission(intent.getData().getQueryParameter("order_reference"));
    } else if (intent.getExtras() != null){
      paymentFromWebLinkWithTokenAndPermission(intent.getExtras().getString("qrCode"));
    }

  }

  /**
   * Opens the payment fragment for the given order reference.
   * If the camera permission is missing, it is requested first.
   */
  private void paymentFromWebLinkWithTokenAndPermission(String orderReference) {
    // Both branches open Payment with the same bundle. Without the permission, the payment screen
    // opens at once and the request result arrives later in onRequestPermissionsResult.
    if (CommonUtils.hasCameraPermissions(mActivity)) {
    /* If the order reference is not null you change the fragment of payment */
      Bundle bundle = new Bundle();
      // "qrCode" carries the order reference, which may be null if the query lacks
      // "order_reference". "fromWeb" marks that the payment came from a link.
      bundle.putString("qrCode", orderReference);
      bundle.putBoolean("fromWeb", true);
      changeMainFragment(Payment.class, bundle);
    } else {
            // Request code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, CommonUtils.getCameraPermissions(), 1);
            /* If the order reference is not null you change the fragment of payment */
            Bundle bundle = new Bundle();
            bundle.putString("qrCode", orderReference);
            bundle.putBoolean("fromWeb", true);
            changeMainFragment(Payment.class, bundle);
    }
  }

  /**
   * If the camera permission is refused, an error is shown and the user is sent to the login screen.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1, the camera request, is handled here.
    if (requestCode == 1) {
      // Received permission result for camera permission.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Permission granted: nothing else to do
      } else {
        String title = getString(R.string.error);
        String body = getString(R.string.error_permission_repeat);
        GenericModalsUtils.showGenericModal(mActivity, title, body, () -> {
          Intent intent = new Intent(mActivity, LoginActivity.class);
          startActivity(intent);
          finish();
        });
      }
    }
  }

  /**
   * If the user presses back. The return action to be determined is deleted according to the view presented.
   * In this case the transition is from home to end so that if the user presses back, it is closed
   */
  @Override
  public void onBackPressed() {

    //* If you add bundles to the stack you need to respect them and perform them in the stack */
    if (getSupportFragmentManager().getBackStackEntryCount() > 0)
        super.onBackPressed();
    else
        /* If the fragment can work with its own backpressed is the fragments that works */
        if (currentFragment instanceof BackPressedFragment)
            ((BackPressedFragment) currentFragment).onBackPressed();

        else
            //** Only in the home the back pressed its make by the activity */
                if (currentFragment != null && currentFragment instanceof Home)
                    super.onBackPressed();

            //** If not the default action fars redirect to home */
                else
        changeMainFragment(Home.class);
  }

  /**
   * Change the fragment
   *
   * @param mainFragment
   */
  public void changeMainFragment(Class<? extends Fragment> mainFragment) {
    // A null bundle leaves the arguments of a cached fragment unchanged.
    changeMainFragment(mainFragment, null);
  }

  public void changeMainFragment(Class<? extends Fragment> mainFragment, Bundle bundle) {

    // A fragment transaction on a finishing or destroyed activity is refused, so nothing is
    // changed.
    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
        return;
    }

    if (currentFragment != null) {
      // The keyboard is closed for the outgoing fragment before it is replaced.
      CommonUtils.hideKeyboard(mActivity, currentFragment);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();

    boolean reused = true;
    try {
      // If the same class is requested again, no transaction runs. Only a ReinstanceFragment is
      // refreshed with the new bundle, which may be null.
      if ( (lastChangedFragment != null) && lastChangedFragment.getName().equals(mainFragment.getName())) {
        Fragment fragment = listFragments.get(mainFragment.getName());
        if (fragment instanceof ReinstanceFragment) ((ReinstanceFragment)fragment).onReinstance(bundle);
          return;
      }

      // One instance per fragment class is cached by class name for the life of this activity.
      Fragment fragment = listFragments.get(mainFragment.getName());
      if (fragment == null) {
        // This needs a public no-argument constructor. Otherwise the exceptions caught below are
        // thrown and the screen does not change.
        fragment = mainFragment.newInstance();
        listFragments.put(mainFragment.getName(), fragment);
        reused = false;
      }

      if (bundle != null) {
        // Arguments are replaced only when a bundle is given. setArguments throws
        // IllegalStateException on a fragment whose state is already saved, and that is caught
        // below.
        fragment.setArguments(bundle);
      }

      /* The "commit" can be done when the fragment manager has no state */
      if (fragmentManager.isStateSaved()) {
        /* If the state is saved, the renewal can be continued but will not be saved in the backstack. */
          fragmentManager.beginTransaction().replace(R.id.mainFragment, fragment).commitAllowingStateLoss();
      } else {
        fragmentManager.beginTransaction().replace(R.id.mainFragment, fragment).commit();
      }
      lastChangedFragment = mainFragment;

      if (reused && fragment instanceof ReinstanceFragment) {
          // The replace is run immediately, so a reused fragment is attached again before
          // onReinstance receives the bundle.
          fragmentManager.executePendingTransactions();
          ((ReinstanceFragment)fragment).onReinstance(bundle);
      }
    } catch (IllegalAccessException | IllegalStateException e) {
      e.printStackTrace();
      // On failure, the previously attached fragment is put back in the container.
      fragmentManager.beginTransaction().replace(R.id.mainFragment, currentFragment).commitAllowingStateLoss();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);

    // Keep the last displayed fragment
    currentFragment = fragment;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The ViewPump wrapper lets the Calligraphy font set up in Application apply to this
    // activity's views.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Stores a dummy value so the saved state is never empty.
   *
   * @param savedInstanceState
   */
  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    // work around
    savedInstanceState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    // The extra key is added before super, so it is part of the saved bundle.
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No menu is inflated, so the options menu stays empty.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    return super.onOptionsItemSelected(item);
  }

}
