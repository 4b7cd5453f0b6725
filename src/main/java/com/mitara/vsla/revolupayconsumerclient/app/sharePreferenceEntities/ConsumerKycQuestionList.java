/*
 * Keeps a list of completed KYC question entries as one Gson JSON string in a private preferences
 * file, so the list survives restarts. Every read parses that string again, so callers see the
 * latest saved list, and each write replaces the whole list at once. ConsumerProfile reads and
 * writes this list alongside its own fields, and delete stores an empty list rather than removing
 * the key.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatro.sdkIslandPayConsumer.entities.KycCompleteQuestions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsumerKycQuestionList {

    private Context context;
    private Gson gson = new Gson();

    public ConsumerKycQuestionList(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get().isEmpty();
    }

    /**
     * Needs exactly four stored entries, none with an answer equal to the empty string; a null
     * answer passes because the equals check does not catch it. Each get call here reads and
     * parses the JSON again.
     */
    public Boolean allQuestionsHaveAnswers(){
        if (isEmpty()) return false;

        if (get().size()!=4) return false;

        for (KycCompleteQuestions q : get()){
            if ("".equals(q.answer)){
                return false;
            }
        }

        return true;
    }

    public List<KycCompleteQuestions> get() {
        List<KycCompleteQuestions> list = new ArrayList<>();

        // The default is the JSON of an empty list, "[]", so a file that was never written parses
        // to an empty list instead of null.
        String emptyList = gson.toJson(list);
        String jsonQuestions = getSharedPreferences().getString("ConsumerKycQuestionList", emptyList);

        Type type = new TypeToken<List<KycCompleteQuestions>>() {
        }.getType();
        return gson.fromJson(jsonQuestions, type);
    }

    public void setListOfCompleteKycQuestions(List<KycCompleteQuestions> consumerKycQuestions) {
        String jsonQuestions = gson.toJson(consumerKycQuestions);
        getSharedPreferences().edit()
                .putString("ConsumerKycQuestionList", jsonQuestions)
                .apply();
    }

    public void delete() {
        List<KycCompleteQuestions> list = new ArrayList<>();
        setListOfCompleteKycQuestions(list);
    }

    @Override
    public String toString() {
        List<KycCompleteQuestions> list = new ArrayList<>();

        String emptyList = gson.toJson(list);
        String jsonQuestions = getSharedPreferences().getString("ConsumerKycQuestionList", emptyList);
        return jsonQuestions;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("ConsumerKycQuestionListSharePreference", Context.MODE_PRIVATE);
    }
}
