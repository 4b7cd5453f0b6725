/*
 * Shows the selected wallet's transactions as a paged list with pull-to-refresh, tap-through to
 * details and a date filter modal. onCreateView resets paging and loads the first page, fetching
 * the user's wallets first if none is saved. Reaching the last row loads the next page through
 * setTransactionsList, whose response goes to endlessScroll and then showMoreItemsOnList. The
 * scroll listener, the refresh path and the filter modal share the paging fields (offset, limit,
 * recallM) and the date bounds start and end. Refresh and the filter both clear the loaded rows
 * through deleteArrays before reloading from offset 0.
 */
package com.mitara.vsla.revolupayconsumerclient.transactions;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionsFilters;
import com.selvatro.sdkIslandPayConsumer.useCase.consumerTransactions.TransactionsConsumerUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewTransactions;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import static com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils.collapse;
import static com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils.expand;
import static com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils.logger;
import static com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils.stringDateFromDate;

public class TransactionsList extends BackPressedFragment implements WaveSwipeRefreshLayout.OnRefreshListener, ReinstanceFragment {

    @BindView(R.id.main_swipe) WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;

    @BindView(R.id.listTransactions) ListView listTransactions;

    /**
     * Holds "week", "month" or "custom" from the open filter modal; while it is null the modal's
     * filter button does nothing.
     */
    private String methodFilterSelected;

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    private WalletSelected walletSelected;

    private SingleDateAndTimePickerDialog.Builder datePickerFrom, datePickerTo;

    /**
     * Page size and row offset sent with each request; offset grows by limit only after a full
     * page, so with limit 20 the requests ask for offsets 0, 20, 40 and so on until a shorter page
     * arrives.
     */
    private Integer limit = 20, offset = 0;

    /**
     * Allows the next page to load only while true. `endlessScroll` sets it back to true only
     * after a full page, and a failed request sets it back to true.
     */
    private boolean
       // * CONVENIENCE VARIABLES
       recallM = true;

    /**
     * Every transaction loaded so far across all pages; each new page is appended here and the
     * adapter is rebuilt over the whole list.
     */
    private List<Transaction> transactionListToShow = new ArrayList<>();

    private HandlerViewTransactions handlerViewTransactions;

    /**
     * Date bounds for the request, URL-encoded once the filter modal sets them; null on both means
     * no date filter.
     */
    String
            start = null,
            end = null;

    /** Method to initialize values and objects */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host activity to be a Dashboard, which navigation and the progress
        // dialog rely on.
        mActivity = ((Dashboard) getActivity());
        progressDialog = new ProgressDialog(mActivity);
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.transactions, container, false);
        ButterKnife.bind(this, view);

        mWaveSwipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.BLACK);
        mWaveSwipeRefreshLayout.setOnRefreshListener(this);
        mWaveSwipeRefreshLayout
        .setWaveColor(ContextCompat.getColor(mActivity, R.color.background_grey_home));


        /** Reset data */
        offset = 0;
        limit = 20;

        start = null;
        end = null;

        /** It's important to verify that wallet is saved before call transactions data. */
        if (!walletSelected.isEmpty() && walletSelected.get().wallet_id != null)
            setTransactionsList(start, end, true);
        else
            CommonUtilsCalls.getWalletsListFromUser(mActivity, null, () ->
                setTransactionsList(start, end, true));


        // Opens the detail screen with the tapped row, passing home as false; the item is put in
        // the Bundle as Serializable, so the adapter's items must implement it.
        listTransactions.setOnItemClickListener((parent, view1, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("home", false);
            bundle.putSerializable("transaction", (Serializable) parent.getAdapter().getItem(position));

            mActivity.changeMainFragment(TransactionsInfo.class, bundle);
        });

        listTransactions.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Before the first page arrives there is no adapter, and an empty list has no
                    // last row to reach, so neither case triggers paging.
                    if (view.getAdapter() == null)
                        return;

                    if (view.getAdapter().getCount() == 0)
                        return;

                    // The last row is visible when first visible index plus visible count reaches
                    // the total, e.g. rows 15 to 19 of 20 give 15 + 5 = 20; recallM then lets one
                    // request through until endlessScroll or an error sets it true again.
                    if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                        if (recallM){
                            setTransactionsList(start, end, true);
                            recallM = false;
                        }
                    }
                }
            });

        return view;
    }

    /**
     * Loads one page at the current offset and limit, filtered by the given bounds and the
     * selected wallet, and hands the rows to endlessScroll on success.
     */
    private void setTransactionsList(String start, String end, Boolean showProgress){
        if (showProgress) progressDialog.show();

        ConsumerProfile consumerProfile = new ConsumerProfile(mActivity);

        // The first visible row and its pixel offset are saved before the request so the view can
        // return there after a new adapter is set, e.g. row 12 with top -30 is restored by
        // setSelectionFromTop(12, -30).
        int index = listTransactions.getFirstVisiblePosition();
        View v = listTransactions.getChildAt(0);
        int top = (v == null) ? 0 : (v.getTop());

        TransactionsConsumerUseCase transactionsConsumerUseCase = new TransactionsConsumerUseCase(Config.serverGateway.transactionsConsumerEndpoint);
        // The last argument is a fixed comma-separated list of transaction types sent as the type
        // filter; walletSelected must already hold a wallet, which onCreateView ensures before the
        // first load.
        TransactionsConsumerUseCase.Request request = new TransactionsConsumerUseCase.Request(
                new TransactionsFilters(String.valueOf(consumerProfile.get().userId), start, end, limit, offset, walletSelected.get().wallet_id,
                        "BONUS,CASH_RECHARGE,CASH_WITHDRAWAL,COMMISSION,AMENDMENT,BANK_TRANSFER_REFUND,FEE,CREDIT_CARD_RECHARGE,PURCHASE,PURCHASE_REFUND,P2P_TRANSFER,TRANSFER_WITHDRAWAL,EXTERNAL_RECHARGE,EXTERNAL_WITHDRAWAL,WALLET_TRANSFER"));

        new UseCaseRunner<>(transactionsConsumerUseCase, transactionsResponse -> {
            // A call can come from pull-to-refresh or from a path that shows the progress dialog,
            // so both indicators are cleared here.
            if (mWaveSwipeRefreshLayout.isRefreshing())
               mWaveSwipeRefreshLayout.setRefreshing(false);

            // The dialog is dismissed only while the fragment is still attached.
            if (isAdded())
                progressDialog.dismiss();

            endlessScroll(index, top, transactionsResponse.transactionList);
        }, exception -> {
            exception.printStackTrace();

            if (progressDialog.isShowing() && isAdded())
                progressDialog.dismiss();

            new PerformActionForException(exception, mActivity).getExceptionShowMessage();
            // The page was not loaded, so the next scroll to the end asks for it again.
            recallM = true;

            if (mWaveSwipeRefreshLayout.isRefreshing())
               mWaveSwipeRefreshLayout.setRefreshing(false);
        }).run(request);
    }

    /**
     * Decides from the page size whether more pages exist: with limit 20, an empty page stops
     * paging, 7 rows are appended and stop paging, and 20 rows are appended, move offset from 0 to
     * 20 and allow the next request.
     */
    private void endlessScroll(int index, int top, List<Transaction> transactionListExtra){
        if (transactionListExtra.size() == 0){
            recallM = false;
        } else if (transactionListExtra.size() < limit){
            recallM = false;
            showMoreItemsOnList(index, top, transactionListExtra);
        } else {
            showMoreItemsOnList(index, top, transactionListExtra);
            offset += limit;
            recallM = true;
            logger("PAGE=== "+offset);
        }
    }

    /**
     * Setting a new adapter puts the list back at its top, which is why the saved index and top
     * are applied afterwards.
     */
    private void showMoreItemsOnList(int index, int top, List<Transaction> transactionListExtra){
        transactionListToShow.addAll(transactionListExtra);
        handlerViewTransactions = new HandlerViewTransactions(mActivity, transactionListToShow);
        listTransactions.setAdapter(handlerViewTransactions);
        handlerViewTransactions.notifyDataSetChanged();
        listTransactions.setSelectionFromTop(index, top);
    }

    @OnClick(R.id.back) void back(){
        onBackPressed();
    }

    @OnClick(R.id.filter) void filter(){
        showFilterByDateModal();
    }

    /** METHOD to refresh data*/
    private void refresh(){
        // deleteArrays also nulls start and end before they are passed on, so a pull-to-refresh
        // drops any date filter and reloads from offset 0 without the progress dialog.
        deleteArrays();
        setTransactionsList(start, end, false);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Resets paging, date bounds and rows and shows an empty adapter; recallM is left as it is and
     * is set again by the next response.
     */
    private void deleteArrays(){
        start = null;
        end = null;
        transactionListToShow.clear();
        offset = 0;
        limit = 20;
        handlerViewTransactions = new HandlerViewTransactions(mActivity, transactionListToShow);
        listTransactions.setAdapter(handlerViewTransactions);
        handlerViewTransactions.notifyDataSetChanged();
    }

    private void showFilterByDateModal(){
        // The modal and its views are built anew on each open, so its listeners only touch this
        // dialog instance.
        Dialog modal = new Dialog(mActivity);
        modal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modal.getWindow().setBackgroundDrawableResource(R.color.transparent);
        modal.setContentView(R.layout.modal_filter_transactions_by_date);
        modal.setCanceledOnTouchOutside(false);

        // Cleared on each open so a choice from an earlier modal does not carry over.
        methodFilterSelected = null;

        TextView
                fromText = modal.findViewById(R.id.from),
                toText = modal.findViewById(R.id.to),
                filterWeek = modal.findViewById(R.id.filterWeek),
                filterMonth = modal.findViewById(R.id.filterMonth),
                filterCustom = modal.findViewById(R.id.filterCustom),
                cancel = modal.findViewById(R.id.cancel),
                filter = modal.findViewById(R.id.filter),
                selectDataFrom = modal.findViewById(R.id.select_data_from),
                selectDataTo = modal.findViewById(R.id.select_data_to);
        LinearLayout layoutCustomDate = modal.findViewById(R.id.layoutCustomDate);
        SingleDateAndTimePicker datePickerFrom, datePickerTo;
        datePickerFrom = modal.findViewById(R.id.date_picker_actions_from);
        datePickerTo = modal.findViewById(R.id.date_picker_actions_to);

        // Neither picker allows a date after the moment the modal opens.
        datePickerFrom.setMaxDate(new Date());
        datePickerTo.setMaxDate(new Date());

        filterWeek.setOnClickListener(v -> {
            methodFilterSelected = "week";
            collapse(layoutCustomDate);

            setSelectedFilter(filterWeek, filterMonth, filterCustom);
        });


        filterMonth.setOnClickListener(v -> {
            methodFilterSelected = "month";
            collapse(layoutCustomDate);

            setSelectedFilter(filterMonth, filterWeek, filterCustom);
        });


        filterCustom.setOnClickListener(v -> {
            methodFilterSelected = "custom";

            setSelectedFilter(filterCustom, filterWeek, filterMonth);

            // A second tap on custom collapses the range panel and also hides both pickers and
            // their confirm buttons.
            if (layoutCustomDate.getVisibility() == View.GONE) expand(layoutCustomDate);
            else {
                collapse(layoutCustomDate);
                datePickerFrom.setVisibility(View.GONE);
                selectDataFrom.setVisibility(View.GONE);
                selectDataTo.setVisibility(View.GONE);
                datePickerTo.setVisibility(View.GONE);
            }
        });
        
        // Both fields start at today's date in MM-dd-yyyy, the same format the filter button
        // parses below.
        fromText.setText(CommonUtils.getCurrentDate("MM-dd-yyyy"));
        toText.setText(CommonUtils.getCurrentDate("MM-dd-yyyy"));

        selectDataFrom.setOnClickListener(v -> {
            fromText.setText(stringDateFromDate("MM-dd-yyyy", datePickerFrom.getDate()));
            datePickerFrom.setVisibility(View.GONE);
            selectDataFrom.setVisibility(View.GONE);
            selectDataTo.setVisibility(View.GONE);
            datePickerTo.setVisibility(View.GONE);
        });

        selectDataTo.setOnClickListener(v -> {
            toText.setText(stringDateFromDate("MM-dd-yyyy", datePickerTo.getDate()));
            datePickerFrom.setVisibility(View.GONE);
            selectDataFrom.setVisibility(View.GONE);
            selectDataTo.setVisibility(View.GONE);
            datePickerTo.setVisibility(View.GONE);
        });

        // Only one picker and its confirm button show at a time; opening one hides the other.
        fromText.setOnClickListener(v -> {
            datePickerFrom.setVisibility(View.VISIBLE);
            selectDataFrom.setVisibility(View.VISIBLE);
            datePickerTo.setVisibility(View.GONE);
            selectDataTo.setVisibility(View.GONE);
        });

        toText.setOnClickListener(v -> {
            datePickerFrom.setVisibility(View.GONE);
            selectDataFrom.setVisibility(View.GONE);
            selectDataTo.setVisibility(View.VISIBLE);
            datePickerTo.setVisibility(View.VISIBLE);
        });

        filter.setOnClickListener(v -> {
            if (methodFilterSelected == null)
                return;

            // Today's date, used as the end bound for the week and month filters.
            String
                    to = CommonUtils.getCurrentDate("MM-dd-yyyy");

            // `deleteArrays` must run before `start`/`end` are assigned, because it nulls them. A
            // custom range runs it only once the range is accepted.
            switch (methodFilterSelected){
                case "week":
                    deleteArrays();
                    // Each bound is the MM-dd-yyyy date plus a fixed time and a zero offset,
                    // parsed with the first pattern and written with the second; the start uses
                    // 00:00:00 and the end 23:59:59 so the whole last day is included.
                    start = CommonUtils.formatDateUTC(mActivity, CommonUtils.getCurrentDateWeek()+"T00:00:00+0000", "MM-dd-yyyy'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss");
                    end = CommonUtils.formatDateUTC(mActivity, to+"T23:59:59+0000", "MM-dd-yyyy'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss");
                break;
                case "month":
                    deleteArrays();
                    start = CommonUtils.formatDateUTC(mActivity, CommonUtils.getCurrentDateMonth()+"T00:00:00+0000", "MM-dd-yyyy'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss");
                    end = CommonUtils.formatDateUTC(mActivity, to+"T23:59:59+0000", "MM-dd-yyyy'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss");
                break;
                case "custom":
                   // On an error the method returns, the modal stays open and the list is kept.
                   if (fromText.getText().toString().equals("") || toText.getText().toString().equals("")){
                       GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_filter));
                       return;
                   }

                    // Compares the picker values, not the field texts; a field text only changes
                    // when its confirm button is pressed.
                    if (datePickerFrom.getDate().after(datePickerTo.getDate())){
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_filter_start_date));
                        return;
                    } else {
                        deleteArrays();
                        start = CommonUtils.formatDateUTC(mActivity, fromText.getText().toString()+"T00:00:00+0000", "MM-dd-yyyy'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss");
                        end = CommonUtils.formatDateUTC(mActivity, toText.getText().toString()+"T23:59:59+0000", "MM-dd-yyyy'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss");
                    }
                break;
            }

            // Both bounds are URL-encoded before being stored and sent; if UTF-8 is unsupported
            // both are dropped and the load runs without a date filter.
            try {
                start = URLEncoder.encode(start, "UTF-8");
                end = URLEncoder.encode(end, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                start = null;
                end = null;
            }

            modal.dismiss();

            // The chosen case already cleared the list, so this loads the first page under the new
            // filter.
            setTransactionsList(start, end, true);
        });

        cancel.setOnClickListener(v -> modal.dismiss());

        modal.show();
    }

    /**
     * Marks the first view as chosen with a dark fill and white text and resets the other two to
     * white with dark text.
     */
    private void setSelectedFilter(TextView textSelected, TextView second, TextView third){
        textSelected.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.text_color_grey_dark));
        second.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        third.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));

        textSelected.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        second.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_grey_dark));
        third.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_grey_dark));
    }

    @Override
    public void onBackPressed() {
        // Only paging is reset before leaving; the loaded rows stay in transactionListToShow.
        offset = 0;
        limit = 20;

        mActivity.changeMainFragment(Home.class);
    }

    @Override
    public void onReinstance(Bundle arguments) {
        deleteArrays();
    }
}
