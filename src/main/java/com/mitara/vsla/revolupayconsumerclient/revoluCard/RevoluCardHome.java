/*
 * Shows the card home screen: the holder's name, a block indicator, the card balance and up to
 * four recent card transactions. It also has buttons that open the security screen, the full
 * transaction list, or the amount screen for adding or withdrawing funds. onCreateView first
 * paints the locally stored balance. getBalance then asks for a fresh balance, and only on success
 * does setTransactionsList load the transactions. When a call needs an authentication code, a
 * modal opens SecretCodeWebConfirmCode with a URL read from the error, and a RESULT_OK reply
 * restarts the chain through getBalance. The status in the stored card info gates the security,
 * add and withdraw buttons.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.TransactionsRevoluCardUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.RevoluCardTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewRevoluCardTransactions;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class RevoluCardHome extends BackPressedFragment {

    /**
     * Request code for the authentication-code screen; onActivityResult acts only on results
     * carrying this value, whichever of the two flows started it.
     */
    private final static int SECRET_CODE = 9875;

    @BindView(R.id.name)
    AutofitTextView name;

    @BindView(R.id.blocked)
    ImageView blocked;

    @BindView(R.id.currency)
    TextView currency;

    @BindView(R.id.balance)
    AutofitTextView balance;

    @BindView(R.id.listTransactions)
    ListView listTransactions;

    @BindView(R.id.emptyList)
    TextView emptyList;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.progressBarList)
    ProgressBar progressBarList;

    /**
     * Stored card balance, used to fill the balance view at once, before the fresh value arrives.
     */
    private RevoluCardTotalBalance revoluCardTotalBalance;
    private ConsumerProfile consumerProfile;
    /**
     * Stored card details; their status and cardId drive the block icon, the button gating and the
     * transactions request.
     */
    private InfoCardRevolupay infoCardRevolupay;

    private Dashboard mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to Dashboard, whose changeMainFragment does every navigation
        // here.
        mActivity = (Dashboard) getActivity();
        consumerProfile = new ConsumerProfile(mActivity);
        revoluCardTotalBalance = new RevoluCardTotalBalance(mActivity);
        infoCardRevolupay = new InfoCardRevolupay(mActivity);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.revolu_card_home, container, false);
        ButterKnife.bind(this, view);

        currency.setText(getString(R.string.currency_eur));
        // Shows the stored balance straight away so the view is not blank while getBalance runs.
        balance.setText(CommonUtils.doubleToStringWithTwoDecimals(revoluCardTotalBalance.get()));

        getBalance();

        String fullName = String.format("%s %s", consumerProfile.get().name,consumerProfile.get().surname);
        // Caps the displayed name at 25 characters: a 30-character "name surname" keeps its first
        // 25, and one of exactly 25 is unchanged.
        if (fullName.length() >= 25){
            fullName = fullName.substring(0,25);
        }

        name.setText(fullName);

        // Only an ACTIVE card hides the block icon; any other status leaves it as the layout sets
        // it.
        if (infoCardRevolupay.get().status.equals("ACTIVE")){
            blocked.setVisibility(View.INVISIBLE);
        }

        listTransactions.setOnItemClickListener((adapterView, view1, position, id) -> {
            Bundle bundle = new Bundle();
            // The cast assumes the adapter's items are Serializable so they can travel in the
            // Bundle to TransactionsCardListInfo.
            bundle.putSerializable("transaction", (Serializable) adapterView.getAdapter().getItem(position));
            mActivity.changeMainFragment(TransactionsCardListInfo.class,bundle);
        });

        return view;
    }

    /**
     * Fetches the fresh card balance into the balance view, then loads the transactions on
     * success. Both the balance tap and a successful authentication-code result call it again.
     */
    private void getBalance(){
        // With no stored card info there is nothing to query, so the screen leaves for Home
        // through onBackPressed instead of calling the server.
        if (infoCardRevolupay.isEmpty()){
            onBackPressed();
            return;
        }

        CommonUtilsCalls.setRevoluCardTotalBalanceCall(
                mActivity, balance,
                progressBar,
                () -> {
                    // The success callback can arrive after the fragment is detached; isAdded
                    // keeps it from touching views or starting the list request then.
                    if (isAdded()) {
                        if (progressBarList != null)
                            progressBarList.setVisibility(View.VISIBLE);
                        setTransactionsList();
                    }
                },
                exception -> {
                    // Any failure of the balance call shows the authentication-code notice.
                    // getString needs the fragment attached, hence the isAdded check.
                    if (isAdded())
                        GenericModalsUtils.showGenericModal(
                        mActivity,
                        getString(R.string.notice),
                        getString(R.string.card_service_authentication_code_required),
                        () -> {
                            try {
                                // The error two causes deep carries a JSON message whose "url"
                                // field is the page to open. If that JSON cannot be parsed, the
                                // stack trace is printed and nothing opens.
                                String message = exception.getCause().getCause().getMessage();
                                String url = new JSONObject(message).getString("url");
                                CommonUtils.logger("URL === " + url);

                                Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                                // The "method" extra tells the confirm screen which flow started
                                // it; this one comes from the balance request.
                                intent.putExtra("method", "getRevoluCardInfo");
                                intent.putExtra("ulrToken", url);

                                startActivityForResult(intent, SECRET_CODE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                });
    }

    @OnClick(R.id.balance)
    void balance(){
        getBalance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both flows come back here with SECRET_CODE. Either way getBalance reruns, and on success
        // it reloads the list too.
        if (requestCode == SECRET_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                getBalance();
            }
        }
    }

    @OnClick(R.id.security)
    void security(){
        // A CANCELLED card gets an error modal instead of the security screen.
        if (infoCardRevolupay.get().status.equals("CANCELLED")){
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.card_status_error));
        }else{
            mActivity.changeMainFragment(SecurityCardUtils.class);
        }
    }

    @OnClick(R.id.transactions)
    void transactions(){
        mActivity.changeMainFragment(TransactionsCardList.class);
    }

    @OnClick(R.id.addFunds)
    void addFunds(){

        // Anonymous users are stopped with the limits message before the card status is even
        // checked; the same order holds in withdrawalFunds.
        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(
                    mActivity,
                    mActivity.getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic));
        }else{
            if (infoCardRevolupay.get().status.equals("CANCELLED")){
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.card_status_error));
            }else{
                Bundle bundle = new Bundle();
                // The flag picks the mode of RevoluCardOperationsKeyboard: true means add funds,
                // false means withdraw.
                bundle.putBoolean("addFunds", true);
                mActivity.changeMainFragment(RevoluCardOperationsKeyboard.class,bundle);
            }
        }
    }

    @OnClick(R.id.withdrawalFunds)
    void withdrawalFunds(){

        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(
                    mActivity,
                    mActivity.getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic));
        }else{
            if (infoCardRevolupay.get().status.equals("CANCELLED")){
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.card_status_error));
            }else{
                Bundle bundle = new Bundle();
                bundle.putBoolean("addFunds", false);
                mActivity.changeMainFragment(RevoluCardOperationsKeyboard.class,bundle);
            }
        }
    }

    @OnClick(R.id.back)
    void back(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        // Tells Home to refresh its balance on arrival.
        bundle.putBoolean("setBalance", true);
        mActivity.changeMainFragment(Home.class,bundle);
    }

    /**
     * Requests the card's transactions for the current user and card, and shows at most the first
     * four. When the server needs an authentication code, it starts the code flow instead.
     */
    private void setTransactionsList() {

        // Reads the user and card ids from new ConsumerProfile and InfoCardRevolupay instances
        // rather than the fields set in onCreate.
        String userId = String.valueOf(new ConsumerProfile(mActivity).get().userId);

        String cardId = new InfoCardRevolupay(mActivity).get().cardId;

        TransactionsRevoluCardUseCase listTransactionsRevoluCardUseCase = new TransactionsRevoluCardUseCase(Config.serverGatewayHighTimeOut.transactionsRevoluCardEndpoint);
        TransactionsRevoluCardUseCase.Request request = new TransactionsRevoluCardUseCase.Request(new RevoluCardRequest(
                userId,
                cardId
        ));

        new UseCaseRunner<>(
                listTransactionsRevoluCardUseCase,
                response -> {
                    // The list spinner is hidden on both success and failure, but only while the
                    // fragment is attached.
                    if (isAdded())
                        if (progressBarList != null)
                            progressBarList.setVisibility(View.GONE);

                    // An empty response shows the emptyList text in place of the ListView.
                    if (response.revoluCardTransactions.isEmpty()) {
                        emptyList.setVisibility(View.VISIBLE);
                        listTransactions.setVisibility(View.GONE);
                    }else{
                        emptyList.setVisibility(View.GONE);
                        listTransactions.setVisibility(View.VISIBLE);
                    }

                    // Only the first four transactions are shown here
                    List<RevoluCardTransaction> list = new ArrayList<>();

                    // Each check adds one more item, so 6 transactions give indices 0 to 3, 2 give
                    // both, and none gives an empty adapter.
                    if (response.revoluCardTransactions.size() >= 1) {
                        list.add(response.revoluCardTransactions.get(0));
                    }
                    if (response.revoluCardTransactions.size() >= 2) {
                        list.add(response.revoluCardTransactions.get(1));
                    }
                    if (response.revoluCardTransactions.size() >= 3) {
                        list.add(response.revoluCardTransactions.get(2));
                    }
                    if (response.revoluCardTransactions.size() >= 4) {
                        list.add(response.revoluCardTransactions.get(3));
                    }

                    listTransactions.setAdapter(new HandlerViewRevoluCardTransactions(mActivity, list));
                },
                exception -> {
                    exception.printStackTrace();

                    if (isAdded())
                        if (progressBarList != null)
                            progressBarList.setVisibility(View.GONE);

                    // The exception type is matched by its fully qualified class name, two causes
                    // deep. Only that type opens the code flow; every other failure goes to
                    // PerformActionForException to show its message.
                    if (exception.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")){
                        if (isAdded())
                        GenericModalsUtils.showGenericModal(
                                mActivity,
                                getString(R.string.notice),
                                getString(R.string.card_service_authentication_code_required),
                                () -> {
                                    try {
                                        String message = exception.getCause().getCause().getMessage();
                                        String url = new JSONObject(message).getString("url");
                                        CommonUtils.logger("URL === " + url);

                                        Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                                        // Marks this flow as started by the transactions request,
                                        // unlike the balance flow's "getRevoluCardInfo".
                                        intent.putExtra("method", "setTransactionsList");
                                        intent.putExtra("ulrToken", url);

                                        startActivityForResult(intent, SECRET_CODE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                    }else{
                        new PerformActionForException(exception, mActivity, mActivity).getExceptionShowMessage();
                    }
                }
        ).run(request);
    }

}
