/*
 * Lets the user pick how to add funds to the selected wallet and shows that wallet's currency code
 * and symbol. onCreateView reads the navigation flags from the arguments. The card and bizum
 * handlers forward the same flags to Funds and differ only in fromBizum. Bank transfer opens
 * FundsAddWithTransfer with no arguments, and back always goes to Home.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;

public class FundsSelectAddType extends BackPressedFragment {

    private Dashboard mActivity;
    /**
     * Boxed, but always assigned the primitive result of getBoolean, so it is never null once the
     * view exists.
     */
    private Boolean addFunds;
    private boolean fromPayment, fromWeb;
    private String qrCode;
    @BindView(R.id.currencySelected)
    TextView currencySelected;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.currency)
    TextView currency;
    private WalletSelected walletSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        walletSelected = new WalletSelected(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_select_add_type, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // getArguments() must not be null here, or this throws. A missing key reads as false.
        addFunds = args.getBoolean("addFunds");
        fromPayment = args.getBoolean("fromPayment");
        if (fromPayment) {
            // Read only in a payment flow. Otherwise qrCode stays null and fromWeb false, and
            // neither is forwarded.
            qrCode = args.getString("qrCode");
            fromWeb = args.getBoolean("fromWeb");
        }

        setAmountAndCurrency();

        return view;
    }

    /**
     * Reads currency_code from walletSelected.get() for the code label, the amount selector on
     * that label, and the symbol view.
     */
    private void setAmountAndCurrency() {
        currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
        WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);
        currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.card)
    void cash() {
        Bundle args = new Bundle();
        args.putBoolean("addFunds", addFunds);
        args.putBoolean("fromPayment", fromPayment);
        args.putBoolean("fromBizum", false);
        if (fromPayment) {
            args.putString("qrCode", qrCode);
            args.putBoolean("fromWeb", fromWeb);
        }
        mActivity.changeMainFragment(Funds.class, args);
    }

    @OnClick(R.id.bankTransfer)
    void bankTransfer() {
        // Passes no arguments, so the transfer screen's back sends addFunds true and fromPayment
        // false, whatever flags this screen had.
        mActivity.changeMainFragment(FundsAddWithTransfer.class);
    }

    @OnClick(R.id.bizum)
    void creditCard() {
        Bundle args = new Bundle();
        args.putBoolean("addFunds", addFunds);
        args.putBoolean("fromPayment", fromPayment);
        args.putBoolean("fromBizum", true);
        if (fromPayment) {
            args.putString("qrCode", qrCode);
            args.putBoolean("fromWeb", fromWeb);
        }
        mActivity.changeMainFragment(Funds.class, args);
    }

    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Home.class);
    }

}
