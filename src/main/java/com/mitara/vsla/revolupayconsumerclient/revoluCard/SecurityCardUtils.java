/*
 * A fragment screen that offers card actions: block or unblock, delete, request a new PIN and get
 * the security code. Each action shows the progress dialog and builds a use-case request from the
 * stored user id and card id. It then runs that request through UseCaseRunner, whose success
 * callback updates the UI or moves to another fragment through the hosting Dashboard. A status
 * change, delete or card-info call can fail with the authentication-code-required exception; the
 * user is then sent to SecretCodeWebConfirmCode for a result, and onActivityResult reruns the
 * named action. onCreate creates the activity reference, progress dialog and stored-data wrappers,
 * and every handler shares them.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardChangeStatus;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardPinRequest;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.ChangeStatusRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.DeleteRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.GetRevoluCardInfoUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RequestRevoluCardNewPinUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardObtainSecurityCodeUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.RevoluCardTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onBackPressed below overrides the BackPressedFragment hook, so both the hardware back hook and
 * the back button lead to RevoluCardHome.
 */
public class SecurityCardUtils extends BackPressedFragment {

    /**
     * Bound in onCreateView. Its text names the action a tap will perform (block while the card is
     * ACTIVE, unblock otherwise), not the current status.
     */
    @BindView(R.id.changeStatus)
    TextView changeStatus;

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    /**
     * Status values sent to the server: UNBLOCK is ACTIVE and BLOCK is INACTIVE.
     * changeRevoluCardStatus compares against the literal "ACTIVE" to pick its success text, so
     * these values must stay in step with that literal.
     */
    private String UNBLOCK = "ACTIVE";
    private String BLOCK = "INACTIVE";
    private ConsumerProfile consumerProfile;
    private InfoCardRevolupay infoCardRevolupay;
    /**
     * Request code passed to startActivityForResult when opening SecretCodeWebConfirmCode;
     * onActivityResult ignores results that carry any other code.
     */
    private static final int SECRET_CODE = 9875;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a Dashboard; its changeMainFragment is how
        // every handler here navigates.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        // The wrappers are created once, but each request calls get() at send time, so it uses
        // whatever user and card data is stored at that moment.
        consumerProfile = new ConsumerProfile(mActivity);
        infoCardRevolupay = new InfoCardRevolupay(mActivity);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.security_card_utils, container, false);
        // Binding must happen before setCardStatus, which writes to the bound changeStatus view.
        ButterKnife.bind(this,v);
        setCardStatus();
        return v;
    }

    private void setCardStatus(){

        // Any status other than exactly "ACTIVE", such as "INACTIVE", is treated as blocked and
        // offers unblock.
        if (infoCardRevolupay.get().status.equals("ACTIVE")) {
            changeStatus.setText(R.string.block);
        } else {
            changeStatus.setText(R.string.unblock);
        }
    }

    @OnClick(R.id.delete)
    void delete(){

        // Deletion is offered only when the stored total balance is exactly zero. For example, a
        // balance of 0.01 shows the delete_card_with_balance notice instead of the confirm dialog.
        double amount = new RevoluCardTotalBalance(mActivity).get();

        if ( amount == 0) {
            GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.delete_card), getString(R.string.delete_revulocard_message), () -> {
                // Runs only after the user confirms in the modal.
                deleteRevoluCard();
            });
        } else {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.delete_card), getString(R.string.delete_card_with_balance));
        }

    }

    @OnClick(R.id.requestPin)
    void requestPin(){
        showModalRequestCardPin();
    }

    @OnClick(R.id.secretCode)
    void secretCode(){
        obtainVisaSecretCode();
    }

    private void obtainVisaSecretCode(){

        // The progress dialog is shown only while the fragment is attached; the callbacks apply
        // the same check before dismissing it.
        if (isAdded())
            progressDialog.show();


        RevoluCardObtainSecurityCodeUseCase obtainSecurityCodeUseCase = new RevoluCardObtainSecurityCodeUseCase(
                Config.serverGatewayHighTimeOut.revoluCardObtainSecurityCodeEndpoint);

        // The request carries the user id as a string plus a true flag.
        RevoluCardObtainSecurityCodeUseCase.Request request = new RevoluCardObtainSecurityCodeUseCase.Request(
                new VisaObtainSecurityCode(
                        new UserId(String.valueOf(consumerProfile.get().userId)),
                        true
                )
        );

        new UseCaseRunner<>(obtainSecurityCodeUseCase, response -> {

            // If the fragment was detached while the call ran, the response is dropped and no
            // navigation happens.
            if (!isAdded())
                return;
            progressDialog.dismiss();

            // The returned code and URL go to SecretCodeWeb in a bundle. The same "ulrToken" key
            // is used for the URL extra sent to SecretCodeWebConfirmCode in the error handlers
            // below.
            Bundle bundle =new Bundle();
            bundle.putString("code",response.visaSecurityCode.code);
            bundle.putString("ulrToken",response.visaSecurityCode.url);
            bundle.putBoolean("isUpdate",true);
            bundle.putBoolean("fromProfile",false);
            mActivity.changeMainFragment(SecretCodeWeb.class, bundle);

        }, e -> {
            e.printStackTrace();
            if (isAdded())
                progressDialog.dismiss();

            // Errors from this call get no special case; PerformActionForException turns them into
            // a message for the user.
            new PerformActionForException(e, mActivity,mActivity).getExceptionShowMessage();

        }).run(request);

    }


    /**
     * Receives the result of SecretCodeWebConfirmCode; the "result" extra names which action to
     * run again once the code has been confirmed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check which request we're responding to
        if (requestCode == SECRET_CODE) {


            // On cancel or any other result code, nothing is retried.
            if(resultCode == Activity.RESULT_OK){
                String results = data.getStringExtra("result");

                CommonUtils.logger("results=== " + results);

                // The cases match the "method" extras set by the error handlers below. For
                // example, a failed status change sends "changeStatus", and a matching result
                // calls changeStatus() again. Any other value does nothing.
                switch (results) {
                    case "getRevoluCardInfo":{
                        getRevoluCardInfo();
                    }
                    break;
                    case "changeStatus":{
                        changeStatus();
                    }
                    break;
                    case "deleteRevoluCard":{
                        deleteRevoluCard();
                    }
                }

            }
        }
    }


    /**
     * Displays the PIN returned by requestNewPin. Touches outside are ignored, so only the dismiss
     * button closes the dialog.
     */
    private void showModalCardPin(String pin){

        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_show_card_pin);
        dialog.setCanceledOnTouchOutside(false);

        TextView pinView = dialog.findViewById(R.id.pin);
        ImageButton dismiss = dialog.findViewById(R.id.dismiss);
        Button confirm = dialog.findViewById(R.id.confirm);

        dismiss.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // The PIN is only visible while the button is held down
        confirm.setOnTouchListener((v, event) -> {

            switch ( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:

                    pinView.setText(pin);

                    return true;
                case MotionEvent.ACTION_UP:

                    pinView.setText("****");

                    return true;
            }

            // Touch actions other than down and up are reported as unhandled.
            return false;
        });

        dialog.show();
    }

    /**
     * Asks the user for a PIN. Confirm goes ahead only when ValidateForm accepts the field;
     * otherwise the dialog stays open.
     */
    private void showModalRequestCardPin(){

        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_send_request_card_pin);
        dialog.setCanceledOnTouchOutside(false);

        FormEditText pin = dialog.findViewById(R.id.pin);
        TextView refuse =  dialog.findViewById(R.id.refuse);
        TextView confirm =  dialog.findViewById(R.id.confirm);

        refuse.setOnClickListener(v -> {
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (ValidateForm.isValid(new FormEditText[]{pin})) {
                // The dialog is dismissed rather than discarded and is passed to requestNewPin, so
                // the failure path can show it again with the typed PIN still in the field.
                dialog.dismiss();
                requestNewPin(dialog,pin.getText().toString());
            }
        });

        dialog.show();
    }

    @OnClick(R.id.changeStatus)
    void changeStatus(){
        // Sends the opposite of the stored status: "ACTIVE" becomes INACTIVE, and any other value
        // becomes ACTIVE.
        if (infoCardRevolupay.get().status.equals("ACTIVE")) {
            changeRevoluCardStatus(BLOCK);
        } else {
            changeRevoluCardStatus(UNBLOCK);
        }

    }

    @OnClick(R.id.back)
    void back(){
        onBackPressed();
    }

    /**
     * Sends the user id, the stored card id and the entered PIN. On success, the PIN in the
     * response is shown through showModalCardPin.
     */
    private void requestNewPin(Dialog dialog, String pin){

        if (isAdded())
            progressDialog.show();


        RequestRevoluCardNewPinUseCase requestPinUseCase = new RequestRevoluCardNewPinUseCase(
                Config.serverGatewayHighTimeOut.requestRevoluCardNewPinEndpoint);

        RequestRevoluCardNewPinUseCase.Request request = new RequestRevoluCardNewPinUseCase.Request(
                new RevoluCardPinRequest(
                        String.valueOf(consumerProfile.get().userId),
                        infoCardRevolupay.get().cardId,
                        pin
                )
        );


        new UseCaseRunner<>(requestPinUseCase, response -> {
            if (isAdded())
                progressDialog.dismiss();
            showModalCardPin(response.cardRequestPin.pin);

        }, e -> {
            e.printStackTrace();
            // Reopens the PIN dialog after a failure so the user can retry without retyping.
            if (dialog != null)
                dialog.show();
            if (isAdded())
                progressDialog.dismiss();
            new PerformActionForException(e, mActivity,mActivity).getExceptionShowMessage();

        }).run(request);



    }

    /**
     * status is ACTIVE or INACTIVE, as chosen by changeStatus.
     */
    private void changeRevoluCardStatus(String status){

        if (isAdded())
            progressDialog.show();

        ChangeStatusRevoluCardUseCase changeStatusUseCase = new ChangeStatusRevoluCardUseCase(Config.serverGatewayHighTimeOut.changeStatusRevoluCardEndpoint);

        ChangeStatusRevoluCardUseCase.Request request = new ChangeStatusRevoluCardUseCase.Request(
                new RevoluCardChangeStatus(
                        String.valueOf(consumerProfile.get().userId),
                        infoCardRevolupay.get().cardId,
                        status
                )
        );


        new UseCaseRunner<>(changeStatusUseCase, response -> {

            if (isAdded())
                progressDialog.dismiss();

            // Requests fresh card info; a non-empty response is passed to
            // CommonUtils.getFirstRevoluCardNotCancelled. The success modal below does not wait
            // for that call.
            getRevoluCardInfo();

            String blocked = getString(R.string.blocked);
            String unblocked = getString(R.string.unblocked);

            // Example: sending INACTIVE gives the success text followed by "blocked", and sending
            // ACTIVE gives it followed by "unblocked".
            String statusString = blocked;

            if (status.equals("ACTIVE")) {
                statusString = unblocked;
            }

            GenericModalsUtils.showGenericModal(mActivity,getString(R.string.success),getString(R.string.status_change_success) + " " + statusString,() -> {
                mActivity.changeMainFragment(RevoluCardHome.class);
            });

        }, e -> {
            e.printStackTrace();
            if (isAdded())
                progressDialog.dismiss();

            // The authentication-required case is recognised by the fully qualified class name of
            // the cause's cause, so that exception has to arrive wrapped two levels deep.
            if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")){
                GenericModalsUtils.showGenericModal(mActivity,getString(R.string.notice),getString(R.string.card_service_authentication_code_required),() -> {
                    try {
                        // The inner exception's message is parsed as JSON and its url field is
                        // passed on as ulrToken. If parsing fails, only the stack trace is printed
                        // and no screen opens.
                        JSONObject response = new JSONObject(e.getCause().getCause().getMessage());
                        String ulrToken = response.getString("url");

                        CommonUtils.logger("URL received");

                        Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                        // "changeStatus" comes back as the result extra and makes onActivityResult
                        // rerun the status change.
                        intent.putExtra("method", "changeStatus");
                        intent.putExtra("ulrToken", ulrToken);
                        startActivityForResult(intent, SECRET_CODE);

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
            }else {
                new PerformActionForException(e, mActivity,mActivity).getExceptionShowMessage();

            }

        }).run(request);


    }

    private void deleteRevoluCard(){

        if (isAdded())
            progressDialog.show();


        DeleteRevoluCardUseCase deleteCardUseCase = new DeleteRevoluCardUseCase(Config.serverGatewayHighTimeOut.deleteRevoluCardEndpoint);

        DeleteRevoluCardUseCase.Request request = new DeleteRevoluCardUseCase.Request(
                new RevoluCardRequest(

                        String.valueOf(consumerProfile.get().userId),
                        infoCardRevolupay.get().cardId
                )
        );


        new UseCaseRunner<>(deleteCardUseCase, response -> {

            if (isAdded())
                progressDialog.dismiss();

            // The stored card info is cleared only after the server confirms the deletion, and
            // before the user is sent to Home.
            infoCardRevolupay.delete();
            GenericModalsUtils.showGenericModal(mActivity,getString(R.string.success),getString(R.string.delete_revolucard),() -> {
                mActivity.changeMainFragment(Home.class);
            });

        }, e -> {
            e.printStackTrace();
            if (isAdded())
                progressDialog.dismiss();

            // Handled the same way as in changeRevoluCardStatus, with deleteRevoluCard as the
            // action to rerun.
            if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")){
                GenericModalsUtils.showGenericModal(mActivity,getString(R.string.notice),getString(R.string.card_service_authentication_code_required),() -> {
                    try {
                        JSONObject response = new JSONObject(e.getCause().getCause().getMessage());
                        String ulrToken = response.getString("url");

                        CommonUtils.logger("URL received");

                        Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                        intent.putExtra("method", "deleteRevoluCard");
                        intent.putExtra("ulrToken", ulrToken);
                        startActivityForResult(intent, SECRET_CODE);

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
            }else {
                new PerformActionForException(e, mActivity,mActivity).getExceptionShowMessage();

            }
        }).run(request);


    }

    /**
     * Shows no progress dialog. It runs after a successful status change and as a retry from
     * onActivityResult.
     */
    public void  getRevoluCardInfo(){

        GetRevoluCardInfoUseCase getCardInfoUseCase = new GetRevoluCardInfoUseCase(
                Config.serverGatewayHighTimeOut.getRevoluCardInfoEndpoint);

        GetRevoluCardInfoUseCase.Request request = new GetRevoluCardInfoUseCase.Request(
                new UserId(String.valueOf(new ConsumerProfile(mActivity).get().userId))
        );

        new UseCaseRunner<>(getCardInfoUseCase, response -> {

            // An empty list is skipped; otherwise the list is handed to
            // CommonUtils.getFirstRevoluCardNotCancelled.
            if (!response.revoluCardInfo.isEmpty())
                CommonUtils.getFirstRevoluCardNotCancelled(mActivity,response.revoluCardInfo);

        }, e -> {
            e.printStackTrace();

            // Same authentication-code path as the status and delete handlers, with
            // "getRevoluCardInfo" as the action to rerun.
            if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")){
                GenericModalsUtils.showGenericModal(mActivity,getString(R.string.notice),getString(R.string.card_service_authentication_code_required),() -> {
                    try {
                        JSONObject response = new JSONObject(e.getCause().getCause().getMessage());
                        String ulrToken = response.getString("url");

                        CommonUtils.logger("URL received");

                        Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                        intent.putExtra("method", "getRevoluCardInfo");
                        intent.putExtra("ulrToken", ulrToken);
                        startActivityForResult(intent, SECRET_CODE);

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                });
            }else {
                new PerformActionForException(e, mActivity,mActivity).getExceptionShowMessage();

            }
        }).run(request);


    }


    @Override
    public void onBackPressed() {
        // Both the back hook and the on-screen back button lead here, returning to RevoluCardHome.
        mActivity.changeMainFragment(RevoluCardHome.class);
    }

}
