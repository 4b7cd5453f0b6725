/*
 * Builds one row of the transaction list from a Transaction: it inflates the item layout and fills
 * the amount, a localized title with an icon, and a formatted date, and it can show a "see more"
 * link that opens the full transactions screen. The title and icon can depend on the selected
 * wallet. When no selected wallet with an id is available, the constructor first asks
 * CommonUtilsCalls to load the user's wallets and fills the amount and title only inside that
 * callback. Otherwise it fills them at once. setType picks the title and icon from the transaction
 * type, and for some types also from the sub-type, the currencies or the source wallet.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.transactions.TransactionsList;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;

import java.text.ParseException;

public class DefineListTransaction extends LinearLayout {
    /**
     * The context must be a Dashboard because the see-more click calls changeMainFragment on it.
     * seeMore must not be null, since the if below unboxes it.
     */
    public DefineListTransaction(Dashboard context, Transaction data, Boolean seeMore) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_transactions, this, true);

        TextView nameCommerce = (TextView) findViewById(R.id.nameCommerce);
        TextView amount = (TextView) findViewById(R.id.amount);
        TextView date = (TextView) findViewById(R.id.date);
        TextView imageItem = (TextView) findViewById(R.id.imageItem);

        LinearLayout seeMoreView = (LinearLayout) findViewById(R.id.seeMore);
        // The link is forced to GONE first and made visible only when seeMore is true, so the
        // layout's own default visibility never decides it.
        seeMoreView.setVisibility(GONE);

        if(seeMore){
            seeMoreView.setVisibility(VISIBLE);
        }

        // setType calls get() again each time it needs the wallet, so it sees whatever get()
        // returns at that moment, including after the wallet load in the callback.
        WalletSelected walletSelected = new WalletSelected(getContext());

        // The listener is attached even when the link is hidden. A GONE view takes no clicks, so
        // it only fires on rows where seeMore was true.
        seeMoreView.setOnClickListener(view -> context.changeMainFragment(TransactionsList.class));

        // The || short-circuits, so wallet_id is read only when get() returned a non-null object.
        if(walletSelected.get() == null || walletSelected.get().wallet_id == null){
            // Until this callback runs, the amount and title views keep whatever the layout gives
            // them. The date below is set right away in either branch.
            CommonUtilsCalls.getWalletsListFromUser(context, false, null, new ProgressDialog(context), () -> {
                CommonUtils.setAmountTransactionsParser(context, data, amount);
                setType(context, data, nameCommerce, imageItem, walletSelected);
            });

        } else {
            CommonUtils.setAmountTransactionsParser(context, data, amount);
            setType(context, data, nameCommerce, imageItem, walletSelected);

        }

        // Despite its name, this variable holds the date text shown in the row.
        String type = "";

        try {
            // Parses created with a literal T between date and time and a numeric zone offset,
            // then rewrites it as day, abbreviated month, year, hours and minutes.
            type = CommonUtils.formatDate(context, data.created, "yyyy-MM-dd\'T\'HH:mm:ssZ", "dd MMM yyyy HH:mm");
        } catch (ParseException e) {
            // If parsing fails, the raw created string is shown instead, so the row never ends up
            // with an empty date.
            e.printStackTrace();
            type = data.created;
        }

        date.setText(type);
    }

    /**
     * Sets the title and icon for one transaction. Cases that match write the title at the end.
     * Any other type returns early and leaves both views as they were.
     */
    private void setType(Dashboard context, Transaction data, TextView nameCommerce, TextView imageItem, WalletSelected walletSelected) {
        String name = "";

        // data.type must be non-null, because a switch on a null String throws a
        // NullPointerException.
        switch (data.type){
            case("P2P_TRANSFER"):
                // The source wallet id is compared as text with the selected wallet's id. A match
                // means the transfer was sent from this wallet, so it is titled with the
                // destination name. Otherwise it is titled as received, with the source name.
                // walletSelected.get() must be non-null here.
                if(data.source_wallet_id.equals(String.valueOf(walletSelected.get().wallet_id))){
                    name = String.format("%s %s", context.getString(R.string.p2p_transfer_send), data.destination_name);
                    imageItem.setBackgroundResource(R.mipmap.icon_p2p);

                } else {
                    name = String.format("%s %s", context.getString(R.string.p2p_transfer_received), data.source_name);
                    imageItem.setBackgroundResource(R.mipmap.icon_p2p_reveived);

                }
                break;
            case("CASH_RECHARGE"):
                name = context.getString(R.string.cash_recharge);
                imageItem.setBackgroundResource(R.mipmap.icon_recharge);
                break;
            case("CASH_WITHDRAWAL"):
                name = context.getString(R.string.cash_withdrawal);
                imageItem.setBackgroundResource(R.mipmap.icon_withdrawal);
                break;
            case("PURCHASE"):
                // The title is the localized purchase label followed by a space and the location
                // name.
                name = String.format("%s %s", context.getString(R.string.purchase), data.location_name);
                imageItem.setBackgroundResource(R.mipmap.icon_purchase_oreange);
                break;
            case("TRANSFER_WITHDRAWAL"):
                name = context.getString(R.string.transfer_withdrawal);
                imageItem.setBackgroundResource(R.mipmap.icon_withdrawal);
                break;
            case("PURCHASE_REFUND"):
                name = String.format("%s %s", context.getString(R.string.purchase_refund), data.location_name);
                imageItem.setBackgroundResource(R.mipmap.icon_refund);
                break;
            case("BONUS"):
                name = context.getString(R.string.bonus);
                imageItem.setBackgroundResource(R.mipmap.icon_recharge);
                break;
            case("FEE"):
                name = context.getString(R.string.fees);
                // For FEE the generic fees title and icon are set first. The sub-type switch below
                // replaces only the title, so an unlisted sub-type keeps the generic title.
                imageItem.setBackgroundResource(R.mipmap.icon_comission_red);

                switch (data.sub_type){
                    case ("MANUAL_FEE"):
                        name = context.getString(R.string.manual_commission);

                        // When the description contains "###", only the text before the first
                        // "###" is passed to feeTypeFilter. For example, "A###B" uses "A". Without
                        // the marker, the manual commission title stays.
                        if(data.description != null && data.description.contains("###")){
                            name = CommonUtils.feeTypeFilter(context, data.description.split("###")[0]);
                        }
                        break;
                    case ("INACTIVITY"):
                        name = context.getString(R.string.inactivity);
                        break;
                    case ("P2P_TRANSFER"):
                        name = context.getString(R.string.p2p_transfer_commission);
                        break;
                    case ("CREDIT_CARD_RECHARGE"):
                        name = context.getString(R.string.credit_card_recharge_commission);
                        break;
                    // These seven transfer sub-types all share one transfer commission title.
                    case ("TRANSFER_SEPA_DEFAULT_CURRENCY"):
                    case ("TRANSFER_SEPA_OTHER_CURRENCIES_OUR"):
                    case ("TRANSFER_SEPA_OTHER_CURRENCIES_SHARE"):
                    case ("TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_OUR"):
                    case ("TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_SHARE"):
                    case ("TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_OUR"):
                    case ("TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_SHARE"):
                        name = context.getString(R.string.transfer_commission);
                        break;
                    case ("EXTERNAL_WITHDRAWAL"):
                        name = context.getString(R.string.external_withdrawal_fee);
                        break;
                    case ("PURCHASE"):
                        name = context.getString(R.string.purchase_commission);
                        break;
                    case ("CARD_ISSUANCE"):
                        name = context.getString(R.string.card_issuance);
                        break;
                    case ("CARD_SHIPPING"):
                        name = context.getString(R.string.card_shipping);
                        break;
                    case ("TPV"):
                        name = context.getString(R.string.tpv);
                        break;
                    case ("TPV_VIRTUAL"):
                        name = context.getString(R.string.tpv_virtual);
                        break;
                }

                break;
            // Both commission types fall through to the same title and icon.
            case("COMMISSION"):
            case("TAX_COMMISSION"):
                name = context.getString(R.string.commission);
                imageItem.setBackgroundResource(R.mipmap.icon_comission_red);
                break;
            case("CREDIT_CARD_RECHARGE"):
                name = context.getString(R.string.credit_card_recharge);
                imageItem.setBackgroundResource(R.mipmap.icon_card_rechange);

                // A BIZUM sub-type replaces only the title, and the card recharge icon stays.
                if(data.sub_type.equals("BIZUM")){
                    name = context.getString(R.string.bizum_recharge);
                }

                break;
            case("BANK_TRANSFER_REFUND"):
                name = context.getString(R.string.transfer_refund);
                imageItem.setBackgroundResource(R.mipmap.icon_refund);
                break;
            case("EXTERNAL_WITHDRAWAL"):
                name = context.getString(R.string.external_withdrawal);
                imageItem.setBackgroundResource(R.mipmap.icon_visa_withdrawal);
                break;
            case("EXTERNAL_RECHARGE"):
                name = context.getString(R.string.external_recharge);
                imageItem.setBackgroundResource(R.mipmap.icon_visa_recharge_orange);
                break;
            case("AMENDMENT"):
                name = context.getString(R.string.amendment);
                imageItem.setBackgroundResource(R.mipmap.icon_withdrawal);
                break;
            case("WALLET_TRANSFER"):
                // The checks run in order. A FEE_REFUND sub-type wins first. Equal currencies give
                // a plain wallet transfer. A destination equal to the selected wallet's currency
                // counts as received and is labelled with the source code. Anything else counts as
                // sent and is labelled with the destination code. For example, with the selected
                // currency A, source B and destination A, the title is "received" plus B's code.
                if(data.sub_type.equals("FEE_REFUND")){
                    name = context.getString(R.string.fee_refund);
                    imageItem.setBackgroundResource(R.mipmap.icon_refund);
                } else if(data.destination_currency.equals(data.source_currency)){
                    name = context.getString(R.string.wallet_transfer);
                    imageItem.setBackgroundResource(R.mipmap.icon_recharge);
                } else if(data.destination_currency.equals(walletSelected.get().currency_code)){
                    name = String.format("%s %s", context.getString(R.string.exchange_transfer_received), WalletsUtils.getCurrencyCode(data.source_currency));
                    imageItem.setBackgroundResource(R.mipmap.icon_exchange_blue);
                } else {
                    name = String.format("%s %s", context.getString(R.string.exchange_transfer_sent), WalletsUtils.getCurrencyCode(data.destination_currency));
                    imageItem.setBackgroundResource(R.mipmap.icon_exchange_blue);
                }
                break;
            default:
                // Unknown types leave the title untouched
                return;
        }

        // Reached only by the matched cases, because the default branch returns before this line.
        nameCommerce.setText(name);
    }

    /**
     * Returns the uppercased first letters of the first and second space-separated words, for
     * example "alpha beta" gives "AB". An empty name gives an empty string. Any other name must
     * contain a space followed by a word.
     */
    private String getInitialFromUser(String userName) {
        if (userName.equals("")) return "";

        String initials = userName.substring(0, 1);
        initials = initials + userName.split(" ")[1].substring(0, 1);

        return initials.toUpperCase();
    }
}
