/*
 * A credit-card row that shows the masked card number, a brand logo and an optional delete button.
 * Deleting asks for confirmation, calls the card-delete use case, and then fetches the card list
 * again. The refreshed list is installed as a new HandlerViewCreditCards on the same ListView. The
 * two calls share one ProgressDialog, which stays open from the start of the delete until the
 * reload finishes or a call fails.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.CreditCardDelete;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.useCase.creditCards.CreditCardDeleteUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.creditCards.CreditCardGetListUseCase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

public class DefineListCreditCard extends LinearLayout {

    /**
     * Shared by deleteCard and getListCreditCards. It is shown in deleteCard, and after a
     * successful delete it is dismissed only by the reload's callbacks.
     */
    private ProgressDialog progressDialog;

    public DefineListCreditCard(Activity activity, CreditCardInfo creditCardInfo,
                                Boolean showDelete, ListView listView) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_credit_card, this, true);

        progressDialog = new ProgressDialog(activity);

        ImageView visaImage = this.findViewById(R.id.visaImage);
        TextView cardNumber = this.findViewById(R.id.cardNumber);
        TextView delete = this.findViewById(R.id.delete);

        // Only the last four digits are known to the client, so the other groups are fixed
        // asterisks.
        cardNumber.setText(String.format("**** **** **** %s", creditCardInfo.lastFourDigits));

        // Each known brand gets its logo. Any other cardType hides the image with INVISIBLE, which
        // keeps its space so the number stays in place.
        switch (creditCardInfo.cardType){
            case "VISA":
                visaImage.setImageResource(R.mipmap.visa);
                break;
            case "MASTERCARD":
                visaImage.setImageResource(R.mipmap.mastercard);
                break;
            case "AMERICAN_EXPRESS":
                visaImage.setImageResource(R.mipmap.american_express);
                break;
            case "DINERS":
                visaImage.setImageResource(R.mipmap.diners);
                break;
            case "JCB":
                visaImage.setImageResource(R.mipmap.jcb);
                break;
            default:
                visaImage.setVisibility(View.INVISIBLE);
                break;
        }

        // showDelete is a Boolean that gets unboxed here, so it must not be null.
        if (showDelete)
            delete.setVisibility(View.VISIBLE);
        else
            delete.setVisibility(View.GONE);

        delete.setOnClickListener(v -> GenericModalsUtils.showGenericConfirmModal(
                activity,
                activity.getString(R.string.delete),
                activity.getString(R.string.confirm_delete_card),
                () -> deleteCard(activity, creditCardInfo, listView)
        ));
    }

    /**
     * The request carries both cardId and userId from the listed CreditCardInfo.
     */
    private void deleteCard(Activity activity, CreditCardInfo creditCardInfo,
                            ListView listView) {
        progressDialog.show();

        CreditCardDeleteUseCase creditCardDeleteUseCase =
                new CreditCardDeleteUseCase(Config.serverGateway.creditCardDeleteEndpoint);
        CreditCardDeleteUseCase.Request request =
                new CreditCardDeleteUseCase.Request(
                        new CreditCardDelete(creditCardInfo.cardId, creditCardInfo.userId)
                );
        new UseCaseRunner<>(
                creditCardDeleteUseCase,
                response -> {
                    // The success modal has no close action. The reload starts right away and runs
                    // while the modal is showing.
                    GenericModalsUtils.showGenericModal(activity,
                            activity.getString(R.string.success),
                            activity.getString(R.string.confirm_delete_card_success)
                    );

                    //reload the credit card list
                    getListCreditCards(activity, listView);
                },
                e -> {
                    // A failed delete dismisses the dialog and skips the reload, so the card stays
                    // in the list.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    new PerformActionForException(e,activity)
                            .getExceptionShowMessage();
                }).run(request);
    }

    /**
     * Reloads the full list with an empty VoidEntity request. Every reloaded row is built with the
     * delete button visible, whatever showDelete the original rows had.
     */
    private void getListCreditCards(Activity activity, ListView listView){

        CreditCardGetListUseCase creditCardGetListUseCase =
                new CreditCardGetListUseCase(Config.serverGateway.creditCardGetListEndpoint);
        CreditCardGetListUseCase.Request request =
                new CreditCardGetListUseCase.Request(
                        new VoidEntity()
                );
        new UseCaseRunner<>(
                creditCardGetListUseCase,
                response -> {
                    progressDialog.dismiss();

                    // Replacing the adapter drops this row. The view is rebuilt from the server's
                    // current list instead of removing one item from the old adapter.
                    HandlerViewCreditCards adapterCard =
                            new HandlerViewCreditCards(
                                    activity,
                                    response.creditCardInfoList,
                                    true,
                                    listView);
                    listView.setAdapter(adapterCard);
                    adapterCard.notifyDataSetChanged();
                },
                e -> {
                    // If the reload fails, the dialog is dismissed and the ListView keeps its old
                    // adapter, which still shows the card that was deleted.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    new PerformActionForException(e,activity)
                            .getExceptionShowMessage();
                }).run(request);
    }
}
