/*
 * Shows the review step of a person-to-person money send. The recipient and amount arrive in the
 * fragment arguments, and the amount is formatted with the currency of the stored selected wallet
 * beside the recipient's avatar, name and phone. Confirming runs a limit check for the transfer
 * and passes the same recipient and amount on to the confirmation-code screen. Cancel returns
 * home, and back returns to the amount keyboard. onCreate must run before onCreateView, because
 * the view setup reads the activity and wallet that onCreate prepares.
 */
package com.mitara.vsla.revolupayconsumerclient.sendMoney;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ConfirmationCodeToPayment;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendReviewAndConfirm extends BackPressedFragment {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.currencySelected)
    TextView currencySelected;

    @BindView(R.id.titleAction)
    TextView titleAction;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.currency)
    TextView currency;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.avatar)
    CircleImageView avatar;

    /**
     * Host activity, cast in onCreate, which throws if the fragment is attached to anything but a
     * Dashboard; every navigation step goes through it.
     */
    private Dashboard mActivity;

    private WalletSelected walletSelected;

    /**
     * Raw amount string from the arguments: it is formatted for display, converted to a double for
     * the limit check, and forwarded unchanged to the next screen.
     */
    private String totalAmount;

    private BasicConsumer usersToSend;

    private ConsumerProfile consumerProfile;
  private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
      progressDialog = new ProgressDialog(mActivity);
      consumerProfile= new ConsumerProfile(mActivity);
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.confirm_money_transfer, container, false);

        // Binding must come before setAmountAndCurrency and the text setters below, since they
        // write into the bound views.
        ButterKnife.bind(this, view);

        // Requires arguments holding "totalAmount" and a serializable BasicConsumer under
        // "usersToSend". Without a bundle, getString throws a NullPointerException, and without
        // the consumer the avatar line does.
        Bundle bundle = getArguments();
        totalAmount = bundle.getString("totalAmount");
        usersToSend = (BasicConsumer) bundle.getSerializable("usersToSend");

        setAmountAndCurrency();
        CommonUtils.setImageRoundedWithGlide(usersToSend.avatar,avatar,R.mipmap.profile_pic_before);
        name.setText(usersToSend.name);
        number.setText(usersToSend.phone);

        return view;
    }

    private void setAmountAndCurrency() {
        // Each call reads the selected wallet again through walletSelected.get() and uses its
        // currency_code for the code label, the selector and the symbol.
        currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
      WalletsUtils.setCurrencyAmountSelector(mActivity,
              walletSelected.get().currency_code,currencySelected);
        title.setText(getString(R.string.send_money));
        titleAction.setText(getString(R.string.review));
        // The amount is first normalized to two decimals, then handed to the balance formatter
        // that fills the amount view.
        CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(totalAmount), amount);
        currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
    }

    @OnClick(R.id.next)
    void next() {
      // CheckLimits carries the recipient phone, the amount as a double, the "P2P_TRANSFER" type
      // and the selected wallet id. The lambda is the continuation given to checkLimitsExceeded,
      // and it forwards "payment" set to "send" together with the same amount and recipient to
      // ConfirmationCodeToPayment.
      CommonUtilsCalls.checkLimitsExceeded(mActivity,
              progressDialog,new CheckLimits(usersToSend.phone,
                      CommonUtils.toDouble(totalAmount),"P2P_TRANSFER",
                      walletSelected.get().wallet_id,null), () -> {
                Bundle bundle = new Bundle();
                bundle.putString("payment", "send");
                bundle.putString("totalAmount", totalAmount);
                bundle.putSerializable("usersToSend", usersToSend);
                mActivity.changeMainFragment(ConfirmationCodeToPayment.class,bundle);
              });
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Goes straight to Home with no arguments, dropping the amount and the recipient.
        mActivity.changeMainFragment(Home.class);
    }

    @OnClick(R.id.back)
    void back() {
        // Reuses the back-key path so that both return to the same screen.
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.hideKeyboard(mActivity,this);
    }
  @Override
  public void onBackPressed() {
    // Only the recipient is sent back, so the amount keyboard opens without the total entered
    // earlier.
    Bundle bundle = new Bundle();
    bundle.putSerializable("usersToSend", usersToSend);
    mActivity.changeMainFragment(SendMoneyKeyboardAmount.class,bundle);
  }
}
