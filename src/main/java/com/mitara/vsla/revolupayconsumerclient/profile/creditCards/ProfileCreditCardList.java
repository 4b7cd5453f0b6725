/*
 * Shows the user's saved credit cards as rows and lets each card be deleted after a confirmation
 * modal. onCreateView inflates the layout, hides the add-card button and the amount section, then
 * calls getListCreditCards. Its success callback passes the cards to setItemsOnLayout and switches
 * between the list and the empty-state text. Each row's delete action goes through deleteCard,
 * which on success calls getListCreditCards again, so the list is rebuilt from the server response
 * rather than edited in place. Both requests share one progress dialog.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.creditCards;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.CreditCardDelete;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.useCase.creditCards.CreditCardDeleteUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.creditCards.CreditCardGetListUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.util.List;

public class ProfileCreditCardList extends BackPressedFragment {
    /**
     * Created once in onCreate and shared by the list and delete requests; a delete shows it and
     * the reload that follows dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Host activity, cast to Dashboard in onCreate, so attaching this fragment to any other
     * activity throws ClassCastException; used for inflation, strings and navigation.
     */
    private Dashboard mActivity;

    @BindView(R.id.creditCardsList)
    LinearLayout creditCardsList;
    @BindView(R.id.emptyList)
    TextView emptyList;
    @BindView(R.id.addNewCard)
    Button addNewCard;
    @BindView(R.id.layoutAmount)
    LinearLayout layoutAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout holds an add-card button and an amount section that this screen
        // hides, which leaves the list, the empty text and the back control.
        View view = inflater.inflate(R.layout.funds_add_with_credit_card_from_list, container, false);
        ButterKnife.bind(this, view);

        addNewCard.setVisibility(View.GONE);
        layoutAmount.setVisibility(View.GONE);

        // The request starts on every view creation, so coming back to this screen always reloads
        // the cards.
        getListCreditCards();
        return view;
    }

    private void getListCreditCards(){
        // isAdded keeps the dialog from being shown once the fragment is detached; the callbacks
        // repeat the check because they may arrive after the user has left.
        if(isAdded()) {
            progressDialog.show();
        }

        CreditCardGetListUseCase creditCardGetListUseCase = new CreditCardGetListUseCase(Config.serverGateway.creditCardGetListEndpoint);
        // The list call takes no parameters, so the request carries an empty VoidEntity.
        CreditCardGetListUseCase.Request request = new CreditCardGetListUseCase.Request(new VoidEntity());
        new UseCaseRunner<>(creditCardGetListUseCase,
                response -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    // Rows are built before the visibility switch; with an empty list
                    // setItemsOnLayout only clears the container, and the empty text is shown in
                    // its place.
                    setItemsOnLayout(response.creditCardInfoList);

                    if(response.creditCardInfoList.isEmpty()){
                        emptyList.setVisibility(View.VISIBLE);
                        creditCardsList.setVisibility(View.GONE);
                    }else{
                        creditCardsList.setVisibility(View.VISIBLE);
                        emptyList.setVisibility(View.GONE);
                    }
                },
                e ->{
                    e.printStackTrace();
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    // PerformActionForException turns the failure into a message shown on the host
                    // activity.
                    new PerformActionForException(e, mActivity).getExceptionShowMessage();
                }
        ).run(request);
    }

    private void setItemsOnLayout(List<CreditCardInfo> creditCardInfoList){
        // Clearing first lets a reload after a delete replace the rows instead of appending a
        // second copy of each card.
        creditCardsList.removeAllViews();
        for(int i = 0; i < creditCardInfoList.size(); i++){
            View v = mActivity.getLayoutInflater().inflate(R.layout.item_credit_card, creditCardsList, false);
            CreditCardInfo creditCardInfo = creditCardInfoList.get(i);
            LinearLayout linearLayout = v.findViewById(R.id.linearLayout);
            ImageView visaImage = v.findViewById(R.id.visaImage);
            TextView cardNumber = v.findViewById(R.id.cardNumber);
            TextView delete = v.findViewById(R.id.delete);
            delete.setVisibility(View.VISIBLE);
            // The list size and the index i are passed so that the row background can depend on
            // where the row sits in the list.
            CommonUtils.setUnselectedBackground(mActivity, creditCardInfoList.size(), i, linearLayout);

            // Only the last four digits are shown; for lastFourDigits "1234" the row reads "****
            // **** **** 1234".
            cardNumber.setText(String.format("**** **** **** %s", creditCardInfo.lastFourDigits));
            // cardType must match one of these upper-case names exactly; any other value hides the
            // brand icon with INVISIBLE, which keeps its space in the row, and a null cardType
            // throws NullPointerException in a string switch.
            switch (creditCardInfo.cardType){
                case "VISA":
                    visaImage.setImageResource(R.mipmap.visa);
                    break;
                case "DINERS":
                    visaImage.setImageResource(R.mipmap.diners);
                    break;
                case "MASTERCARD":
                    visaImage.setImageResource(R.mipmap.mastercard);
                    break;
                case "AMERICAN_EXPRESS":
                    visaImage.setImageResource(R.mipmap.american_express);
                    break;
                case "JCB":
                    visaImage.setImageResource(R.mipmap.jcb);
                    break;
                default:
                    visaImage.setVisibility(View.INVISIBLE);
            }

            // Deletion waits for the confirm modal; creditCardInfo is a fresh local on each pass
            // of the loop, so every row deletes its own card.
            delete.setOnClickListener(_v -> GenericModalsUtils.showGenericConfirmModal(mActivity,
                    mActivity.getString(R.string.delete),
                    mActivity.getString(R.string.confirm_delete_card),
                    () -> deleteCard(mActivity, creditCardInfo)));

            creditCardsList.addView(v);
        }
    }

    private void deleteCard(Activity activity, CreditCardInfo creditCardInfo){
        progressDialog.show();
        CreditCardDeleteUseCase creditCardDeleteUseCase = new CreditCardDeleteUseCase(Config.serverGateway.creditCardDeleteEndpoint);
        // The card is identified by both its cardId and the userId carried in the listed entry.
        CreditCardDeleteUseCase.Request request = new CreditCardDeleteUseCase.Request(new CreditCardDelete(creditCardInfo.cardId, creditCardInfo.userId));
        new UseCaseRunner<>(creditCardDeleteUseCase,
                response -> {
                    GenericModalsUtils.showGenericModal(activity,
                            activity.getString(R.string.success),
                            activity.getString(R.string.confirm_delete_card_success));
                    // The reload refreshes the rows and also dismisses the progress dialog that is
                    // still open from this delete.
                    getListCreditCards();
                },
                e ->{
                    e.printStackTrace();
                    progressDialog.dismiss();
                    new PerformActionForException(e, activity).getExceptionShowMessage();
                }
        ).run(request);
    }

    /*METHOD FOR BIND VIEWS IN BUTTERKNIFE WITHOUT UNBINDER = CLICK METHOD*/
    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The on-screen back button and system back both lead to the Profile fragment.
        mActivity.changeMainFragment(Profile.class);
    }
}
