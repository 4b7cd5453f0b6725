/*
 * Shows the current card's transaction list and reloads it on demand. On view creation and on
 * pull-to-refresh, setTransactionsList reads the stored user and card ids, runs the
 * card-transactions use case through UseCaseRunner, and puts the response into the ListView
 * through HandlerViewRevoluCardTransactions. Tapping a row sends that row's item to
 * TransactionsCardListInfo. When the load fails with a nested authentication-code-required
 * exception, a notice opens SecretCodeWebConfirmCode, and a RESULT_OK reply under SECRET_CODE
 * reloads the list. Back, from the button or the system, goes to RevoluCardHome.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.TransactionsRevoluCardUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewRevoluCardTransactions;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.io.Serializable;
import java.text.ParseException;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsCardList extends BackPressedFragment implements WaveSwipeRefreshLayout.OnRefreshListener{
    /**
     * Host activity, cast once in onCreate and used for navigation, stored preferences, dialogs
     * and resources.
     */
    private Dashboard mActivity;
    /**
     * One loading dialog for the fragment; setTransactionsList shows it only when asked, and
     * either callback dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Request code that links onActivityResult to the secret-code screen started from the failure
     * path.
     */
    private static final int SECRET_CODE = 9875;
    @BindView(R.id.main_swipe)
    WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;
    @BindView(R.id.listTransactions)
    ListView listTransactions;
    @BindView(R.id.filter)
    ImageView filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a Dashboard host; any other activity throws ClassCastException here.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.transactions, container, false);

        // Must run before any @BindView field is used; it also wires the filter and back clicks
        // through TransactionsCardList_ViewBinding.
        ButterKnife.bind(this, view);

        // INVISIBLE keeps the icon's layout space while it is not shown, so the date-filter dialog
        // is not reachable from this screen.
        filter.setVisibility(View.INVISIBLE);

        mWaveSwipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.BLACK);
        mWaveSwipeRefreshLayout.setOnRefreshListener(this);
        mWaveSwipeRefreshLayout.setWaveColor(ContextCompat.getColor(mActivity, R.color.background_grey_home));

        // The first load shows the progress dialog; refresh passes false because the swipe
        // layout's own wave shows progress.
        setTransactionsList(true);

        listTransactions.setOnItemClickListener((parent, itemView, position, id) -> {

            // The item is cast to Serializable so it fits in the Bundle; TransactionsCardListInfo
            // reads it back under the same "transaction" key as a RevoluCardTransaction.
            Serializable sObj = (Serializable) parent.getAdapter().getItem(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable("transaction", sObj);

            mActivity.changeMainFragment(TransactionsCardListInfo.class, bundle);
        });

        return view;
    }

    /**
     * Both ids are read again on every call, so a card change stored in InfoCardRevolupay is used
     * by the next load; showLoader is a boxed Boolean and is unboxed at the first check.
     */
    private void setTransactionsList(Boolean showLoader) {

        if (showLoader) this.progressDialog.show();

        String identificationID = String.valueOf(new ConsumerProfile(mActivity).get().userId);
        String cardID = new InfoCardRevolupay(mActivity).get().cardId;

        TransactionsRevoluCardUseCase transactionsRevoluCardUseCase = new TransactionsRevoluCardUseCase(Config.serverGatewayHighTimeOut.transactionsRevoluCardEndpoint);

        TransactionsRevoluCardUseCase.Request request = new TransactionsRevoluCardUseCase.Request(new RevoluCardRequest(identificationID, cardID));

        new UseCaseRunner<TransactionsRevoluCardUseCase.Request, TransactionsRevoluCardUseCase.Response>(
                transactionsRevoluCardUseCase,

                // on success
                response -> {

                    // Dismisses only while the fragment is still attached, so a reply that arrives
                    // after the fragment is detached leaves the dialog alone.
                    if (this.progressDialog.isShowing() && isAdded()) this.progressDialog.dismiss();

                    // Each success installs a new adapter over the response list and does not
                    // update the old one.
                    listTransactions.setAdapter(new HandlerViewRevoluCardTransactions(mActivity, response.revoluCardTransactions));

                    // Stops the wave only when a swipe started this load; loads started with the
                    // loader never set it refreshing.
                    if (mWaveSwipeRefreshLayout.isRefreshing()) mWaveSwipeRefreshLayout.setRefreshing(false);
                },

                // on fail
                e -> {

                    e.printStackTrace();

                    if (this.progressDialog.isShowing() && isAdded()) this.progressDialog.dismiss();

                    if (mWaveSwipeRefreshLayout.isRefreshing()) mWaveSwipeRefreshLayout.setRefreshing(false);

                    // The SDK exception is expected two causes below e and is matched by class
                    // name as a string; every other failure goes to PerformActionForException for
                    // its standard message.
                    if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")) {

                        GenericModalsUtils.showGenericModal(this.mActivity, getString(R.string.notice), getString(R.string.card_service_authentication_code_required), () -> {

                            try {

                                // The inner exception's message must be JSON with a "url" field;
                                // if parsing fails, the trace is printed and no screen opens.
                                JSONObject jsonObject = new JSONObject(e.getCause().getCause().getMessage());

                                String url = jsonObject.getString("url");

                                CommonUtils.logger("URL === " + url);

                                Intent intentSecretCodeWeb = new Intent(this.mActivity, SecretCodeWebConfirmCode.class);

                                intentSecretCodeWeb.putExtra("method","setTransactionsList");
                                intentSecretCodeWeb.putExtra("ulrToken", url);

                                // The fragment's startActivityForResult sends the reply back to
                                // this fragment's onActivityResult with SECRET_CODE.
                                startActivityForResult(intentSecretCodeWeb, SECRET_CODE);

                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }

                        });

                    } else new PerformActionForException(e, this.mActivity, this.mActivity).getExceptionShowMessage();

                }).run(request);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the secret-code request with RESULT_OK reloads; a cancel leaves the list as it was.
        if (requestCode == SECRET_CODE) {
            if(resultCode == Activity.RESULT_OK){

                data.getStringExtra("result");

                setTransactionsList(true);
            }
        }
    }

    @OnClick(R.id.back)
    void back(){
        onBackPressed();
    }

    @OnClick(R.id.filter)
    void filter(){
        showFilterByDateModal();
    }

    private void refresh() {

        setTransactionsList(false);

    }

    @Override
    public void onRefresh() {
        // WaveSwipeRefreshLayout calls this after a pull because it was registered as the listener
        // in onCreateView.
        refresh();
    }

    /**
     * Builds a title-less dialog on a transparent background; touching outside does not close it,
     * so its cancel and filter buttons are the usual exits.
     */
    private void showFilterByDateModal() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_filter_transactions_by_date);
        dialog.setCanceledOnTouchOutside(false);

        final TextView fromDate = dialog.findViewById(R.id.from);
        final TextView toDate = dialog.findViewById(R.id.to);
        final TextView cancel = dialog.findViewById(R.id.cancel);
        final TextView filter = dialog.findViewById(R.id.filter);

        // Both fields start at today's date in MM/dd/yyyy, the same pattern that formatDate parses
        // below.
        fromDate.setText(CommonUtils.getCurrentDate("MM/dd/yyyy"));
        toDate.setText(CommonUtils.getCurrentDate("MM/dd/yyyy"));


        fromDate.setOnClickListener(v -> GenericModalsUtils.showWheelDataPicker(mActivity, getString(R.string.filter_by_date), fromDate));

        toDate.setOnClickListener(v -> GenericModalsUtils.showWheelDataPicker(mActivity, getString(R.string.filter_by_date), toDate));

        filter.setOnClickListener(v -> {

            // When the from-date text is empty, an error modal appears and the filter dialog stays
            // open.
            if (!fromDate.getText().toString().equals("") && !fromDate.getText().toString().equals("")) {
                dialog.dismiss();

                try {
                    // Each field is converted from month/day/year to year-month-day order; a
                    // ParseException is only printed, and the reload below still runs.
                    CommonUtils.formatDate(mActivity, fromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                    CommonUtils.formatDate(mActivity, toDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Reloads with the progress dialog through the same setTransactionsList path as
                // the first load.
                setTransactionsList(true);
            }else{

                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_filter));
            }

        });

        cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Always replaces the main fragment with RevoluCardHome, whatever screen came before.
        mActivity.changeMainFragment(RevoluCardHome.class);
    }
}
