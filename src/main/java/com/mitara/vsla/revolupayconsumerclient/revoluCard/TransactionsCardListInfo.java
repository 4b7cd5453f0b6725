/*
 * Shows the details of one card transaction, which TransactionsCardList passes in under the
 * "transaction" argument. It shows the creation time twice in different formats, the id, the
 * amount in euros and the description, and it picks a label and an icon from the type string. The
 * refund button and the fees view are always hidden. Back, from the button or the system, replaces
 * this screen with TransactionsCardList.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import java.text.ParseException;

public class TransactionsCardListInfo extends BackPressedFragment {
    private Dashboard mActivity;
    @BindView(R.id.typeIcon)
    ImageView typeIcon;
    @BindView(R.id.typeDescription)
    TextView typeDescription;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.fees)
    TextView fees;
    @BindView(R.id.dateDay)
    TextView dateDay;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.transactionId)
    TextView transactionId;
    @BindView(R.id.refundButton)
    Button refundButton;

    private RevoluCardTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same Dashboard-only cast as the list screen; the host is used for navigation, drawables
        // and date formatting.
        mActivity = (Dashboard) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.transactions_info, container, false);

        ButterKnife.bind(this, view);

        // Requires the arguments bundle that TransactionsCardList sets; opening this fragment
        // without it fails here.
        transaction = (RevoluCardTransaction) getArguments().getSerializable("transaction");

        refundButton.setVisibility(View.GONE);

        try {
            // The create text is parsed with a numeric zone offset and shown as day, short month
            // and year; the next line shows the weekday and 24-hour time. If this line throws,
            // both views keep their layout text.
            date.setText(CommonUtils.formatDate(mActivity, transaction.create, "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMM yyyy" ));
            dateDay.setText(CommonUtils.formatDate(mActivity, transaction.create, "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE HH:mm" ));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        transactionId.setText(String.format("%s %s", getString(R.string.transaction_id), transaction.id));

        // Appends a space and the euro sign to the amount as formatted by CommonUtils.
        amount.setText(String.format("%s \u20ac", CommonUtils.doubleToStringWithTwoDecimals(transaction.amount)));

        fees.setVisibility(View.GONE);
        String requestDescription = transaction.description;

        // Both an empty string and the literal text "null" count as no description and show the
        // placeholder string.
        if (requestDescription.equals("") || requestDescription.equals("null"))
            requestDescription = getString(R.string.description) + ": " + getString(R.string.not_description);
        else
            requestDescription = getString(R.string.description) + ": " + requestDescription;

        description.setText(requestDescription);

        // WITHDRAWAL and COMMISSION share one label and icon, NOT_DEFINED shows the amount as its
        // label, and any other type keeps the layout's default label and icon.
        switch (transaction.type) {

            case "PURCHASE":

                typeDescription.setText(getString(R.string.pay));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_purchase_oreange));

                break;

            case "RECHARGE":

                typeDescription.setText(getString(R.string.recharge_card));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_visa_recharge_orange));

                break;

            case "WITHDRAWAL":
            case "COMMISSION":

                typeDescription.setText(getString(R.string.amendment));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_visa_withdrawal));

                break;

            case "NOT_DEFINED":

                typeDescription.setText(CommonUtils.doubleToStringWithTwoDecimals(transaction.amount));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_purchase_oreange));

                break;

        }

        return view;
    }

    @OnClick(R.id.back)
    void back(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the list screen.
        mActivity.changeMainFragment(TransactionsCardList.class);
    }
}
