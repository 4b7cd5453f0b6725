/*
 * Shows the phone contacts who are registered consumers and lets the user pick one, or look up one
 * number typed with a dialing prefix, then opens the amount screen for that consumer. onCreate
 * prepares the activity, profile, progress dialog and contacts library. onCreateView binds the
 * views, fills the prefix spinner and, 500 ms later and only with contact permission, calls
 * setList. getFriendsList sends either every contact number or the single typed number through
 * UseCaseRunner. On success it either shows the matches or navigates with the first one.
 * basicConsumerList is shared between the contacts response and the name filter, so the filter
 * finds nothing until that response arrives.
 */
package com.mitara.vsla.revolupayconsumerclient.sendMoney;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.Query;
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.selvatro.sdkIslandPayConsumer.entities.FriendList;
import com.selvatro.sdkIslandPayConsumer.useCase.friends.FriendsConsumerUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewUsersToSends;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.PrefixesSpinnerSendMoneyAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.util.ArrayList;
import java.util.List;

public class SendMoneyContactsList extends BackPressedFragment {
    /**
     * Consumers matched from the device contacts. It is replaced by each contacts-based response
     * and read both by the name filter and by the list shown on load.
     */
    private List<BasicConsumer> basicConsumerList = new ArrayList<>();
    private Dashboard mActivity;
    @BindView(R.id.prefixSpinner)
    Spinner prefixSpinner;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.searchUser)
    EditText searchUser;
    @BindView(R.id.searchUserManual)
    EditText searchUserManual;
    @BindView(R.id.usersList)
    ListView usersList;
    private ConsumerProfile consumerProfile;
    private ProgressDialog progressDialog;
    /**
     * Set only by a contacts-based lookup in getFriendsList.
     */
    private List<Contact> contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Navigation later goes through Dashboard.changeMainFragment, so the fragment depends on
        // this cast; any other host activity makes it throw ClassCastException.
        mActivity = ((Dashboard) getActivity());
        consumerProfile = new ConsumerProfile(mActivity);
        progressDialog = new ProgressDialog(mActivity);
        // The contacts library is initialized here because getFriendsList(true) later calls
        // Contacts.getQuery.
        Contacts.initialize(mActivity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_money_users_list, container, false);
        ButterKnife.bind(this, view);
        // The bar stays visible until the contacts lookup succeeds or fails, or until permission
        // turns out to be missing.
        progressBar.setVisibility(View.VISIBLE);
        PrefixesSpinnerSendMoneyAdapter customeAdapter = new PrefixesSpinnerSendMoneyAdapter(mActivity, R.layout.custom_spinner, PrefixListUtils.getListPrefixes());
        prefixSpinner.setAdapter(customeAdapter);
        // The Handler is created on the main thread in onCreateView, so the delayed block also
        // runs there, 500 ms after the view is created.
        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.VISIBLE);
            // Without the contact permission no request is sent and the list stays empty, but a
            // manual number search still works.
            if (CommonUtils.hasPermissions(mActivity, Config.PERMISSIONS_CONTACT)) {
                setList();
            } else {
                GenericModalsUtils.showGenericModal(mActivity,
                        mActivity.getString(R.string.error),
                        mActivity.getString(R.string.error_permission_send_money));
                progressBar.setVisibility(View.GONE);
            }
        }, 500);
        // The keyboard's search action runs the same self-transfer check and lookup as the search
        // button; other actions are left to the default handling.
        searchUserManual.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        searchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Case-insensitive substring match on each consumer's name; for example, "ana"
                // matches "Mariana". A new adapter is built on every keystroke, and an empty query
                // matches every name.
                String query = s.toString();
                if (query.equals("")) {
                    usersList.setAdapter(new HandlerViewUsersToSends(mActivity, basicConsumerList));
                }
                List<BasicConsumer> filterBasicConsumers = new ArrayList<>();
                for (BasicConsumer item : basicConsumerList) {
                    if (item.name.toLowerCase().contains(query.toLowerCase())) {
                        filterBasicConsumers.add(item);
                    }
                }
                usersList.setAdapter(new HandlerViewUsersToSends(mActivity, filterBasicConsumers));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });

        // The item is read from the adapter currently set, so the position refers to the filtered
        // list while a filter is active.
        usersList.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id) -> {
            Bundle bundle = new Bundle();
            BasicConsumer usersToSend = (BasicConsumer) parent.getAdapter().getItem(position);
            // SendMoneyKeyboardAmount reads the consumer back under this same key.
            bundle.putSerializable("usersToSend", usersToSend);
            mActivity.changeMainFragment(SendMoneyKeyboardAmount.class, bundle);
        });

        return view;
    }

    private void setList() {
        getFriendsList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The typed number is cleared each time the fragment returns to the foreground.
        searchUserManual.setText("");
    }

    /**
     * With fromContacts true, every contact number is looked up and the matches fill the list.
     * With false, only the prefix plus the typed number is looked up, and the first match opens
     * the amount screen.
     */
    private void getFriendsList(Boolean fromContacts) {
        FriendsConsumerUseCase friendsConsumerUseCase = new FriendsConsumerUseCase(Config.serverGateway.friendsConsumerEndpoint);
        FriendsConsumerUseCase.Request friendsConsumerRequest;
        if (fromContacts) {
            Query q = Contacts.getQuery();
            // Restricts the query to contacts that have a phone number; find() returns its results
            // directly on the calling thread.
            q.hasPhoneNumber();
            contacts = q.find();
            // The extracted numbers, the profile's country and the user's own phone go to
            // addUserPrefixOnPhoneList, and its result becomes the request's FriendList.
            friendsConsumerRequest = new FriendsConsumerUseCase.Request(new FriendList(CommonUtils.addUserPrefixOnPhoneList(CommonUtils.getListContactNumbersPhone(mActivity, contacts), consumerProfile.get().address.country, consumerProfile.get().phone)));
        } else {
            // The dialog is only shown while the fragment is attached to its activity.
            if (isAdded()) {
                progressDialog.show();
            }
            // Dial code and typed digits are joined with no separator; for example, dial code "44"
            // and typed "7700900" give "447700900".
            String currentPhoneToSerach = ((Prefix) prefixSpinner.getSelectedItem()).dialCode + searchUserManual.getText().toString();
            List<String> phoneToSearch = new ArrayList<>();
            phoneToSearch.add(currentPhoneToSerach);
            friendsConsumerRequest = new FriendsConsumerUseCase.Request(new FriendList(phoneToSearch));
        }

        // Both callbacks update views directly: the first handles a response, the second handles a
        // throwable.
        UseCaseRunner<FriendsConsumerUseCase.Request, FriendsConsumerUseCase.Response> useCase = new UseCaseRunner<>(friendsConsumerUseCase,
                friendsConsumerResponse -> {
                    if (fromContacts) {
                        // The new list is shown in full, whatever text is currently in the filter
                        // field.
                        basicConsumerList = friendsConsumerResponse.basicConsumerList;
                        progressBar.setVisibility(View.GONE);
                        usersList.setAdapter(new HandlerViewUsersToSends(mActivity, basicConsumerList));
                    } else {
                        if (isAdded()) {
                            progressDialog.dismiss();
                        }
                        // An empty result means no consumer has that number. Otherwise only the
                        // first consumer returned is used.
                        if (friendsConsumerResponse.basicConsumerList.size() > 0) {
                            Bundle bundle = new Bundle();
                            BasicConsumer usersToSend = friendsConsumerResponse.basicConsumerList.get(0);
                            bundle.putSerializable("usersToSend", usersToSend);
                            mActivity.changeMainFragment(SendMoneyKeyboardAmount.class, bundle);
                        } else {
                            GenericModalsUtils.showGenericModal(mActivity,
                                    mActivity.getString(R.string.error),
                                    mActivity.getString(R.string.get_friend_error));
                        }

                    }
                },
                throwable -> {
                    // The failure path hides both the dialog and the bar, whichever mode started
                    // the request.
                    throwable.printStackTrace();
                    // Hide progress dialog
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);
                    // Show error
                    PerformActionForException exception = new PerformActionForException(throwable, mActivity);
                    exception.getExceptionShowMessage();
                });

        useCase.run(friendsConsumerRequest);
    }

    @OnClick(R.id.back)
    void back() {
        final Bundle bundle = new Bundle();
        // Home is opened with setBalance set to false.
        bundle.putBoolean("setBalance", false);
        mActivity.changeMainFragment(Home.class, bundle);
    }

    @OnClick(R.id.search)
    void search() {
        String currentPhoneToSerach = ((Prefix) prefixSpinner.getSelectedItem()).dialCode + searchUserManual.getText().toString();
        // This is an exact string comparison with the profile phone. A transfer to oneself is only
        // blocked when the built number matches that stored string character for character.
        if (currentPhoneToSerach.equals(consumerProfile.get().phone)) {
            GenericModalsUtils.showGenericModal(mActivity,
                    getString(R.string.error),
                    getString(R.string.self_p2p_transfer_error));
        } else {
            getFriendsList(false);
        }
    }

    @Override
    public void onBackPressed() {
        // System back behaves the same as the on-screen back button.
        back();
    }
}
