/*
 * Converts KYC answers into a JSON array in list order, with one object per answer holding
 * kyc_question_id and answer.
 */
package com.selvatro.sdkIslandPayConsumer.utils;

import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    public static JSONArray formatKycAnswers(List<KycAnswers> kycAnswers) {
        try {
            JSONArray result = new JSONArray();
            for (KycAnswers kyc : kycAnswers) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("kyc_question_id", kyc.kyc_question_id);
                jsonObject.put("answer", kyc.answer);
                result.put(jsonObject);
            }
            return result;
        } catch (Throwable $ex) {
            // Rethrows any failure, such as a null list, unchanged and without declaring a checked
            // exception.
            throw lombok.Lombok.sneakyThrow($ex);
        }
    }
}
