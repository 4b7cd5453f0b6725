/*
 * Screen that shows identity-check questions fetched from the server and collects the user's
 * answers, a document expiry date and, for NIE documents, a document number, then submits them
 * with the stored front and back images. onCreateView reads the document descriptor and
 * nationality from the arguments, starts loading the questions and opens the expiry date picker.
 * send checks the form, builds the answer list, with stored answers taking priority over the form,
 * and picks one of two upload calls by nationality. On success both upload calls delete the stored
 * images and lead to the profile screen, while back returns to the back-photo step.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.KycCompleteQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.KycQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.entities.UpdateDocumentsWithoutValidation;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.GetKycQuestionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdateDocumentsWithoutValidationUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdateIdDocumentUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageBack;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.KycImageFront;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KycQuestionsFromFullDueDiligence extends BackPressedFragment implements ReinstanceFragment {
    /**
     * Questions from the last successful load. send walks this list by index in step with the rows
     * of questionsLayout, so row i has to belong to question i.
     */
    List<KycQuestions> kycCompleteQuestionsListConfirmed = new ArrayList<>();
    @BindView(R.id.send) TextView send;
    @BindView(R.id.expiryDate) TextView expiryDate;
    @BindView(R.id.documentIdText) TextView documentIdText;
    @BindView(R.id.documentId) FormEditText documentId;
    @BindView(R.id.questionsLayout) LinearLayout questionsLayout;
    @BindView(R.id.accept_conditions) CheckBox accept_conditions;
    /**
     * Read from the fragment arguments in onCreateView; it supplies the document type that decides
     * whether a number is asked for, and the document and type values sent on upload.
     */
    private KycRevoluPayId kycRevoluPayId = null;
    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    private SingleDateAndTimePickerDialog.Builder datePicker;
    private KycImageFront kycImageFront;
    private KycImageBack kycImageBack;
    private ConsumerProfile consumerProfile;
    private String nationality = null;
    /**
     * Set only once showKycQuestions has run; send refuses to submit while it is false, and each
     * getKycQuestions call resets it.
     */
    private boolean questionsLoaded = false;

    public KycQuestionsFromFullDueDiligence() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be hosted by Dashboard, whose changeMainFragment is
        // used for every navigation here.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        kycImageFront = new KycImageFront(mActivity);
        kycImageBack = new KycImageBack(mActivity);
    }

    /**
     * Nothing is restored on reinstance; all state comes from the arguments read in onCreateView.
     */
    @Override
    public void onReinstance(Bundle args) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_question_from_full_due_diligence, container, false);
        ButterKnife.bind(this, view);

        // The arguments must carry the descriptor under kycRevoluPayId and the nationality under
        // nationality, the same keys onBackPressed writes for the back-photo screen.
        Bundle bundle = this.getArguments();
        kycRevoluPayId = (KycRevoluPayId) bundle.getSerializable("kycRevoluPayId");
        nationality = bundle.getString("nationality");


        setQuestionsAndInputs();

        // send needs a nationality to choose an upload path, so without one an error modal is
        // shown with onBackPressed as its action, and the date picker is never built.
        if(nationality == null){
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_nationality_not_selected), this::onBackPressed);
            return view;
        }

        // The picker shows only day, month and year, with today as the earliest date, and writes
        // the chosen day into expiryDate as dd-MM-yyyy, the pattern send parses back. It is
        // displayed at once and again on each tap of expiryDate.
        datePicker = new SingleDateAndTimePickerDialog.Builder(mActivity)
                .bottomSheet()
                .curved()
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true)
                .displayYears(true)
                .displayDaysOfMonth(true)
                .mainColor(ContextCompat.getColor(mActivity, R.color.text_color_red))
                .backgroundColor(ContextCompat.getColor(mActivity, R.color.background_date_picker))
                .minDateRange(new Date())
                .listener(date -> {
                    CommonUtils.logger("DATE== " + CommonUtils.stringDateFromDate("dd-MM-yyyy", date));
                    expiryDate.setText(CommonUtils.stringDateFromDate("dd-MM-yyyy", date));
                });
        datePicker.display();



        return view;
    }

    private void setQuestionsAndInputs(){
        // Only NIE documents ask for a document number; for other types the label and field are
        // hidden and send passes null as the number.
        if(!"NIE".equals(kycRevoluPayId.type)){
            documentId.setVisibility(View.GONE);
            documentIdText.setVisibility(View.GONE);
        }
        getKycQuestions();
    }

    /**
     * Inflates one row per question into questionsLayout, showing a spinner of options when
     * options_response is non-empty and a text field otherwise. When a non-empty answer is already
     * stored for the question's type, the row is still added but its inner layoutQuestion is
     * hidden, so the user is not asked again.
     */
    private void showKycQuestions(List<KycQuestions> kycCompleteQuestionsList) {
        kycCompleteQuestionsListConfirmed = kycCompleteQuestionsList;
        questionsLoaded = true;
        for (int i = 0; i <kycCompleteQuestionsList.size(); i++) {
            View questionsView = mActivity.getLayoutInflater().inflate(R.layout.kyc_question_item, questionsLayout, false);
            KycQuestions kyc = kycCompleteQuestionsList.get(i);
            TextView questionText = questionsView.findViewById(R.id.question);
            FormEditText responseInput = questionsView.findViewById(R.id.responseInput);
            Spinner spinner = questionsView.findViewById(R.id.responseSpinner);
            questionText.setText(kyc.question);
            if (kyc.options_response != null && !kyc.options_response.isEmpty()) {
                //is an array
                spinner.setVisibility(View.VISIBLE);
                responseInput.setVisibility(View.GONE);
                CommonUtils.setOptionsResponseOnSelector(mActivity, spinner, kyc.options_response);
            } else {
                //is a text
                spinner.setVisibility(View.GONE);
                responseInput.setVisibility(View.VISIBLE);
            }
            //get share preference answers
            KycCompleteQuestions kycQuestionFound = CommonUtils.getSharePreferenceKycQuestionFromType(mActivity, kycCompleteQuestionsList.get(i).type);
            questionsLayout.addView(questionsView);
            if(kycQuestionFound != null && kycQuestionFound.answer != null && !"".equals(kycQuestionFound.answer)) {
                //hide
                View child = questionsLayout.getChildAt(i);
                View layout = child.findViewById(R.id.layoutQuestion);
                layout.setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.expiryDate) void expiryDate() {
        datePicker.display();
    }

    /**
     * Checks run in order: questions loaded, expiry date set, every visible text question filled,
     * conditions accepted, NIE number valid. Each failure shows a modal and returns without
     * sending.
     */
    @OnClick(R.id.send) void send() {
        if(questionsLayout == null || !questionsLoaded){
            // When the questions have not loaded, the modal's action runs the load again.
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_questions_setted), this::setQuestionsAndInputs);
            return;
        }
        if(expiryDate.getText().toString().equals("")){
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_expiry_date_required));
            return;
        }
        boolean allQuestionsResponded = true;
        List<KycAnswers> answers = new ArrayList<>();
        for (int i = 0; i < kycCompleteQuestionsListConfirmed.size(); i++) {
            KycQuestions question = kycCompleteQuestionsListConfirmed.get(i);
            //get share preference answers
            KycCompleteQuestions kycQuestionFound = CommonUtils.getSharePreferenceKycQuestionFromType(mActivity, kycCompleteQuestionsListConfirmed.get(i).type);
            // A stored answer for the question's type is used as is; otherwise the answer comes
            // from the row on screen.
            if (kycQuestionFound == null || kycQuestionFound.answer == null || kycQuestionFound.answer.equals("")) {
                View child = questionsLayout.getChildAt(i);
                // Missing or hidden rows add no answer and are skipped.
                if (child == null || ((LinearLayout) child.findViewById(R.id.layoutQuestion)).getVisibility() == View.GONE) {
                    //do nothing..
                    continue;
                }


                //QUESTION FILL IN
                FormEditText formEditText = child.findViewById(R.id.responseInput);
                Spinner spinner = child.findViewById(R.id.responseSpinner);

                //is an option because are optionResponse not nulls and not null of it length
                if (question.options_response != null && !question.options_response.isEmpty()) {
                    // A spinner answer is whatever item is currently selected, so a spinner
                    // question always counts as answered.
                    String response = (String) spinner.getSelectedItem();
                    answers.add(new KycAnswers(question.id, response));
                } else {
                    // An empty text answer marks the form incomplete and shows the modal, but the
                    // loop still goes on to the remaining questions; the return happens after the
                    // loop.
                    if (formEditText.getText().toString().equals("")) {
                        allQuestionsResponded = false;
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.kyc_questions_not_completed));
                    } else {
                        answers.add(new KycAnswers(question.id, formEditText.getText().toString()));
                    }
                }
            } else {
                //is setted
                answers.add(new KycAnswers(question.id, kycQuestionFound.answer));
            }
        }
        if (!allQuestionsResponded) {
            return;
        }
        if(!accept_conditions.isChecked()){
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.error_question_accept_conditions_message));
            return;
        }

        String expiryDateString = null;

        // Converts the picker's dd-MM-yyyy text to yyyy-MM-dd for the request; on a ParseException
        // the trace is printed and expiryDateString stays null.
        try {
            expiryDateString = CommonUtils.formatDate(mActivity, expiryDate.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For NIE documents, documentId must pass its FormEditText validators before anything is
        // sent.
        if(kycRevoluPayId.type.equals("NIE")){
            if(!ValidateForm.isValid(new FormEditText[]{documentId}))return;
        }

        // The three listed nationality codes use the upload without validation; every other
        // nationality goes through updateIdDocument.
        boolean manualKycConcept = (nationality.equals("CA") || nationality.equals("CU") || nationality.equals("NG"));

        if(manualKycConcept){
            updateDocumentsWithoutValidation(expiryDateString, kycRevoluPayId.type.equals("NIE") ? documentId.getText().toString() : null, answers);
        } else {
            updateIdDocument(expiryDateString, kycRevoluPayId.type.equals("NIE") ? documentId.getText().toString() : null, answers);
        }

    }


    /**
     * Shows the progress dialog, requests the questions in the device's locale language and hands
     * the returned list to showKycQuestions; errors are passed to PerformActionForException.
     */
    private void getKycQuestions() {
        questionsLoaded = false;
        if (isAdded()) {
            progressDialog.show();
        }

        GetKycQuestionsUseCase getKycQuestionsUseCase = new GetKycQuestionsUseCase(Config.serverGateway.getKycQuestionsEndpoint);

        GetKycQuestionsUseCase.Request hardcoded = new GetKycQuestionsUseCase.Request(new Language(CommonUtils.getLocaleLanguage(mActivity)));

        new UseCaseRunner<>(getKycQuestionsUseCase, response -> {
            // The callback can arrive after the fragment has left its activity; isAdded skips the
            // dialog and view work in that case.
            if (isAdded()) {
                progressDialog.dismiss();
                showKycQuestions(response.kycQuestionsList);
            }
        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
                new PerformActionForException(e, mActivity).getExceptionShowMessage();
            }
        }).run(hardcoded);
    }

    /**
     * Sends a new descriptor that copies document and type from the arguments and adds both stored
     * images, the yyyy-MM-dd expiry date, the number (null unless NIE) and the answers.
     */
    private void updateIdDocument(String expiryDateString, String documentNumber, List<KycAnswers> answers) {
        if (isAdded()) {
            progressDialog.show();
        }

        UpdateIdDocumentUseCase updateIdDocumentUseCase = new UpdateIdDocumentUseCase(Config.serverGateway.updateIdDocumentEndpoint);

        UpdateIdDocumentUseCase.Request req = new UpdateIdDocumentUseCase.Request(
                new KycRevoluPayId(kycRevoluPayId.document, kycRevoluPayId.type, kycImageFront.get(), kycImageBack.get(), expiryDateString, documentNumber, answers));

        new UseCaseRunner<>(updateIdDocumentUseCase, response -> {
            if (isAdded()) {
                progressDialog.dismiss();
                // The images are deleted only after a successful upload, so a failed call leaves
                // them in place for another attempt.
                kycImageFront.delete();
                kycImageBack.delete();
                // Refreshes the stored consumer profile; the success modal's action then opens
                // Profile.
                CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
                GenericModalsUtils.showGenericModal(mActivity,
                    getString(R.string.success), getString(R.string.kyc_success) + "\n" + getString(R.string.kyc_success_2_1),
                    () -> mActivity.changeMainFragment(Profile.class));
            }
        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
                new PerformActionForException(e, mActivity).getExceptionShowMessage();
            }
        }).run(req);
    }


    /**
     * Carries the same values as updateIdDocument but places them in one of two groups of five
     * slots in UpdateDocumentsWithoutValidation. By default the type, images, date and number fill
     * the second group and the first group is null.
     */
    private void updateDocumentsWithoutValidation(String expiryDateString, String documentNumber, List<KycAnswers> answers) {
        if (isAdded()) {
            progressDialog.show();
        }

        UpdateDocumentsWithoutValidation finalValue = new UpdateDocumentsWithoutValidation(null, null, null, null, null, kycRevoluPayId.type, kycImageFront.get(), kycImageBack.get(), expiryDateString, documentNumber, answers);

        // For a PRIMARY document the values move to the first group and the second group becomes
        // null; the answers come last in both cases.
        if(kycRevoluPayId.document.equals("PRIMARY")){
            finalValue = new UpdateDocumentsWithoutValidation(kycRevoluPayId.type, kycImageFront.get(), kycImageBack.get(), expiryDateString, documentNumber, null, null, null, null, null, answers);
        }
        UpdateDocumentsWithoutValidationUseCase updateDocumentsWithoutValidationUseCase = new UpdateDocumentsWithoutValidationUseCase(Config.serverGateway.updateDocumentWithoutValidationEndpoint);


        UpdateDocumentsWithoutValidationUseCase.Request req = new UpdateDocumentsWithoutValidationUseCase.Request(finalValue);

        // Success and error handling match updateIdDocument.
        new UseCaseRunner<>(updateDocumentsWithoutValidationUseCase, response -> {
            if (isAdded()) {
                progressDialog.dismiss();
                kycImageFront.delete();
                kycImageBack.delete();
                CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
                GenericModalsUtils.showGenericModal(mActivity,
                        getString(R.string.success), getString(R.string.kyc_success) + "\n" + getString(R.string.kyc_success_2_1),
                        () -> mActivity.changeMainFragment(Profile.class));
            }
        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
                new PerformActionForException(e, mActivity).getExceptionShowMessage();
            }
        }).run(req);
    }

    /**
     * The on-screen back button and the system back both go through onBackPressed.
     */
    @OnClick(R.id.back) void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //only the back image is deleted, the front image is kept
        kycImageBack.delete();

        // Hands nationality and the descriptor to the back-photo screen so it can return to this
        // step with the same arguments.
        Bundle bundle = new Bundle();
        bundle.putString("nationality", nationality);
        bundle.putSerializable("kycRevoluPayId", kycRevoluPayId);
        mActivity.changeMainFragment(KycBackIdPhoto.class, bundle);
    }
}
