/*
 * A bank-account row for the account manager screen. It shows the same fields as DefineListAccount
 * and adds edit and delete buttons. Edit opens EditAccountBank in the Dashboard with the Account
 * in a Bundle. Delete asks for confirmation, calls the delete-account use case in the background,
 * and on success shows a modal whose close action returns to ManageAccounts.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.AccountId;
import com.selvatro.sdkIslandPayConsumer.useCase.accountsBank.DeleteAccountUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.profile.manageAccount.EditAccountBank;
import com.mitara.vsla.revolupayconsumerclient.profile.manageAccount.ManageAccounts;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import me.grantland.widget.AutofitTextView;

class DefineListAccountManager extends LinearLayout {

    public DefineListAccountManager(Dashboard dashboard, Account account,
                                    ListView accountsList, TextView accountAvilable) {
        super(dashboard);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_account_manager, this, true);

        TextView name = (TextView) findViewById(R.id.name);
        AutofitTextView accountNumber = (AutofitTextView) findViewById(R.id.accountNumber);
        ImageView status = (ImageView) findViewById(R.id.status);
        ImageView edit = (ImageView) findViewById(R.id.edit);
        ImageView delete = (ImageView) findViewById(R.id.delete);

        name.setText(String.format("%s - %s %s", account.alias, account.name, account.surname));
        accountNumber.setText(account.accounrNumber);

        if (account.status.equals("PENDING"))
            status.setImageResource(R.mipmap.pending_account);
        else if (account.status.equals("DENIED"))
            status.setImageResource(R.mipmap.denied_account);
        else
            status.setImageResource(R.mipmap.aproved_account);

        // EditAccountBank expects the Account in the bundle as a Serializable under the key
        // "account". changeMainFragment replaces the current main fragment.
        edit.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("account", account);
            dashboard.changeMainFragment(EditAccountBank.class, bundle);
        });

        // The deletion runs only from the confirm callback, so dismissing the confirm modal sends
        // no request.
        delete.setOnClickListener(view -> GenericModalsUtils.showGenericConfirmModal(
                dashboard,
                dashboard.getString(R.string.delete),
                dashboard.getString(R.string.accounts_manager_delete_messaje),
                () -> deleteAccount(dashboard, account, accountsList, accountAvilable)));
    }

    /**
     * Each call creates its own ProgressDialog and shows it before the request starts. Both the
     * success and the error callback dismiss it.
     */
    private void deleteAccount(Dashboard dashboard, Account account, ListView accountsList,
                               TextView accountAvilable) {
        ProgressDialog progressDialog = new ProgressDialog(dashboard);
        progressDialog.show();

        // The endpoint comes from the shared Config.serverGateway. The account is identified only
        // by its id, wrapped in AccountId.
        DeleteAccountUseCase deleteAccountUseCase =
                new DeleteAccountUseCase(Config.serverGateway.deleteAccountEndpoint);
        DeleteAccountUseCase.Request request = new DeleteAccountUseCase
                .Request(new AccountId(account.id));
        new UseCaseRunner<>(
                deleteAccountUseCase,
                response -> {
                    // The dialog is dismissed before the result modal so the two never overlap.
                    // Closing the modal shows ManageAccounts again, which reloads the list.
                    progressDialog.dismiss();
                    GenericModalsUtils.showGenericModal(
                            dashboard,
                            dashboard.getString(R.string.success),
                            dashboard.getString(R.string.accounts_manager_delete_messaje_success),
                            () -> dashboard.changeMainFragment(ManageAccounts.class)
                    );
                },
                e -> {
                    // The failure path dismisses the dialog and hands the exception to
                    // PerformActionForException, which shows the message. The list is not reloaded
                    // here.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    new PerformActionForException(e, dashboard)
                            .getExceptionShowMessage();
                }).run(request);
    }
}
