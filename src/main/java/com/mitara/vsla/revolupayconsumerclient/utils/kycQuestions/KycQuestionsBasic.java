/*
 * Fragment that loads KYC questions from the server, shows one row per question with either a text
 * field or an options spinner, and submits the collected answers with every document field left
 * null. getKycQuestions runs when the view is created and passes the server list to
 * showKycQuestions, which keeps it and sets questionsLoaded. send later walks that same list by
 * index against the children of questionsLayout, so rows must be added in list order. Questions
 * whose type already has a stored answer (looked up through CommonUtils) are hidden and resent
 * from storage, and with the fromVisa argument only job and employment-situation rows stay
 * visible. After a successful submit the stored consumer profile is refreshed and the user is
 * taken to Profile.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.kycQuestions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.KycCompleteQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.KycQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.entities.UpdateDocumentsWithoutValidation;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.GetKycQuestionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.UpdateDocumentsWithoutValidationUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.util.ArrayList;
import java.util.List;

public class KycQuestionsBasic extends BackPressedFragment implements ReinstanceFragment {

    @BindView(R.id.expiryDateText)
    TextView expiryDateText;
    @BindView(R.id.expiryDate)
    TextView expiryDate;
    @BindView(R.id.documentIdText)
    TextView documentIdText;
    @BindView(R.id.documentId)
    FormEditText documentId;
    @BindView(R.id.questionsLayout)
    LinearLayout questionsLayout;
    @BindView(R.id.accept_conditions)
    CheckBox accept_conditions;
    /**
     * Cast from the host activity in onCreate, so this fragment only works inside a Dashboard;
     * navigation goes through it.
     */
    private Dashboard mActivity;
    private ProgressDialog progressDialog;

    private ConsumerProfile consumerProfile;
    /**
     * Read from the arguments in onCreateView; when true, rows other than JOB and
     * EMPLOYMENT_SITUATION are hidden.
     */
    private Boolean fromVisa = false;

    /**
     * The question list from the last successful load; send reads row i of questionsLayout as the
     * answer to element i.
     */
    List<KycQuestions> kycCompleteQuestionsListConfirmed = new ArrayList<>();
    /**
     * False from the start of each fetch until the response has been rendered; send refuses to
     * submit while it is false.
     */
    private boolean questionsLoaded = false;

    /**
     * Creates the progress dialog and profile holder once per fragment instance, before any view
     * exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kyc_question_from_full_due_diligence, container, false);
        ButterKnife.bind(this, root);

        // Needs an arguments bundle to be set; a missing "fromVisa" key reads as false.
        fromVisa = getArguments().getBoolean("fromVisa");

        setQuestionsAndInputs();

        return root;
    }

    /**
     * Nothing is restored on reinstance; questions are loaded only from onCreateView.
     */
    @Override
    public void onReinstance(Bundle data) {

    }

    /**
     * Hides the expiry-date and document-ID widgets, since this form sends only answers, then
     * starts the server fetch.
     */
    private void setQuestionsAndInputs() {

        expiryDateText.setVisibility(View.GONE);
        expiryDate.setVisibility(View.GONE);
        documentId.setVisibility(View.GONE);
        documentIdText.setVisibility(View.GONE);

        getKycQuestions();

    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * Back always replaces the main fragment with Home rather than popping the back stack.
     */
    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Home.class);
    }

    /**
     * Each row is inflated without attaching and then added, so row i is child i of
     * questionsLayout, provided the layout has no earlier children.
     */
    private void showKycQuestions(List<KycQuestions> kycCompleteQuestionsList) {

        kycCompleteQuestionsListConfirmed = kycCompleteQuestionsList;
        questionsLoaded = true;

        for (int i = 0; i < kycCompleteQuestionsList.size(); i++) {
            View root = mActivity.getLayoutInflater().inflate(R.layout.kyc_question_item, questionsLayout, false);

            KycQuestions kycQuestions = kycCompleteQuestionsList.get(i);

            TextView question = root.findViewById(R.id.question);
            FormEditText questionResponse = root.findViewById(R.id.responseInput);
            Spinner spinnerQuestionResponse = root.findViewById(R.id.responseSpinner);


            question.setText(kycQuestions.question);

            // A null or empty options list gives a free-text row; otherwise the spinner is filled
            // with the options and the text field hidden.
            if (kycQuestions.options_response == null || kycQuestions.options_response.isEmpty()) {
                spinnerQuestionResponse.setVisibility(View.GONE);
                questionResponse.setVisibility(View.VISIBLE);
            } else {
                spinnerQuestionResponse.setVisibility(View.VISIBLE);
                questionResponse.setVisibility(View.GONE);

                CommonUtils.setOptionsResponseOnSelector(mActivity, spinnerQuestionResponse, kycQuestions.options_response);
            }

            // Looks up a previously stored answer for this question's type.
            KycCompleteQuestions kycCompleteQuestion = CommonUtils.getSharePreferenceKycQuestionFromType(mActivity, kycCompleteQuestionsList.get(i).type);
            questionsLayout.addView(root);


            // A non-empty stored answer hides the row, but the row stays in the layout so indices
            // still match the list.
            if (kycCompleteQuestion != null &&
                    kycCompleteQuestion.answer != null &&
                    !kycCompleteQuestion.answer.equals("")) {

                //The question doesn't have to be displayed
                View questionView = questionsLayout.getChildAt(i);
                // getChildAt(i) returns the row appended just above, the same view as root.
                LinearLayout layoutQuestion = questionView.findViewById(R.id.layoutQuestion);

                layoutQuestion.setVisibility(View.GONE);
            }

            //from visa payment is required shows only the questions related to job and employee

            if (fromVisa) {
                // Under fromVisa every other type is hidden; a JOB or EMPLOYMENT_SITUATION row
                // that already has a stored answer stays hidden from the check above.
                if (!kycCompleteQuestionsList.get(i).type.equals("JOB") && !kycCompleteQuestionsList.get(i).type.equals("EMPLOYMENT_SITUATION")) {
                    //The question doesn't have to be displayed
                    View questionView = questionsLayout.getChildAt(i);
                    LinearLayout layoutQuestion = questionView.findViewById(R.id.layoutQuestion);

                    layoutQuestion.setVisibility(View.GONE);
                }
            }

        }

    }

    @OnClick(R.id.send)
    void send() {
        if (!questionsLoaded) {
            // Before the list has loaded, shows an error whose action reruns setQuestionsAndInputs
            // to fetch again.
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.error_questions_setted), this::setQuestionsAndInputs);
            return;
        }

        List<KycAnswers> kycAnswersList = new ArrayList<>();

        Boolean isValid = true;

        // Precedence for each question: a stored answer is sent as is; a missing or hidden row
        // sends nothing; a visible text row needs non-empty text; a spinner row sends its selected
        // item. Example: a stored answer "A" for question 1 is sent, a fromVisa-hidden question 2
        // is left out, and an empty text field for question 3 blocks the submit.
        for (int i = 0; i < kycCompleteQuestionsListConfirmed.size(); i++) {

            KycQuestions question = kycCompleteQuestionsListConfirmed.get(i);

            KycCompleteQuestions kycCompleteQuestion = CommonUtils.getSharePreferenceKycQuestionFromType(mActivity, kycCompleteQuestionsListConfirmed.get(i).type);


            if (kycCompleteQuestion != null &&
                    kycCompleteQuestion.answer != null &&
                    !kycCompleteQuestion.answer.equals("")) {
                kycAnswersList.add(new KycAnswers(
                        question.id,
                        kycCompleteQuestion.answer));
                continue;
            }

            View questionView = questionsLayout.getChildAt(i);

            if (questionView == null) {
                continue;
            }

            LinearLayout layoutQuestion = questionView.findViewById(R.id.layoutQuestion);

            if (layoutQuestion.getVisibility() == View.GONE) {
                continue;
            }

            FormEditText questionResponse = questionView.findViewById(R.id.responseInput);
            Spinner spinnerQuestionResponse = questionView.findViewById(R.id.responseSpinner);

            if (question.options_response == null || question.options_response.isEmpty()) {

                // An empty field marks the form invalid and shows a modal, but the loop continues,
                // so each empty visible field opens its own modal.
                if (questionResponse.getText().toString().equals("")) {
                    isValid = false;
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.kyc_questions_not_completed));

                } else {
                    kycAnswersList.add(new KycAnswers(
                            question.id,
                            questionResponse.getText().toString()));
                }
            } else {
                // Cast to String, so the spinner adapter set up in showKycQuestions must hold
                // strings.
                String selectedText = (String) spinnerQuestionResponse.getSelectedItem();
                kycAnswersList.add(new KycAnswers(
                        question.id,
                        selectedText));
            }
        }

        // Empty answers are reported before the conditions checkbox is checked.
        if (!isValid) {
            return;
        }

        if (!accept_conditions.isChecked()) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.error_question_accept_conditions_message));
            return;
        }

        // Reached only when every visible text field is filled and the conditions box is ticked.
        updateDocumentsWithoutValidation(kycAnswersList);
    }

    private void getKycQuestions() {
        // Blocks send until this request's questions are rendered.
        questionsLoaded = false;

        // The dialog is only shown or dismissed while the fragment is attached.
        if (isAdded()) {
            progressDialog.show();
        }

        GetKycQuestionsUseCase useCase = new GetKycQuestionsUseCase(Config.serverGateway.getKycQuestionsEndpoint);
        // The request carries the device language from CommonUtils.getLocaleLanguage.
        GetKycQuestionsUseCase.Request request = new GetKycQuestionsUseCase.Request(new Language(CommonUtils.getLocaleLanguage(mActivity)));

        new UseCaseRunner<>(useCase, response -> {


            if (isAdded()) {
                progressDialog.dismiss();
            }

            showKycQuestions(response.kycQuestionsList);

        }, exception -> {

            exception.printStackTrace();

            if (isAdded()) {
                progressDialog.dismiss();
            }

            // Errors are handed to PerformActionForException, which decides what message to show.
            PerformActionForException performActionForExceptionAsync = new PerformActionForException(exception, mActivity);
            performActionForExceptionAsync.getExceptionShowMessage();

        }).run(request);

    }

    private void updateDocumentsWithoutValidation(List<KycAnswers> list) {

        if (isAdded()) {
            progressDialog.show();
        }

        // Ten null document fields and the answer list are sent.
        UpdateDocumentsWithoutValidation payload = new UpdateDocumentsWithoutValidation(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                list
        );

        UpdateDocumentsWithoutValidationUseCase useCase = new UpdateDocumentsWithoutValidationUseCase(Config.serverGateway.updateDocumentWithoutValidationEndpoint);
        UpdateDocumentsWithoutValidationUseCase.Request request = new UpdateDocumentsWithoutValidationUseCase.Request(payload);

        new UseCaseRunner<>(useCase, response -> {

            if (isAdded()) {
                progressDialog.dismiss();
            }

            //Save consumer in sharePreference
            CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);


            // Navigation to Profile happens from the modal's callback, after the success message
            // is dismissed.
            GenericModalsUtils.showGenericModal(mActivity, mActivity.getString(R.string.success), mActivity.getString(R.string.kyc_success), () -> {
                mActivity.changeMainFragment(Profile.class);
            });

        }, exception -> {

            exception.printStackTrace();

            if (isAdded()) {
                progressDialog.dismiss();
            }

            PerformActionForException performActionForExceptionAsync = new PerformActionForException(exception, mActivity);
            performActionForExceptionAsync.getExceptionShowMessage();

        }).run(request);

    }

}
