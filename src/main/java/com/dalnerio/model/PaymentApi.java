/*
 * Retrofit calls to a payment service kept apart from ApiService.
 */
package com.dalnerio.model;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi {
    @POST
    Call<Map<String, Object>> makePayment(@Url String url, @Body Map<String, String> requestBody);

    /**
     * Both wallet calls post a PaymentRequest and return the raw JSON tree as a JsonObject.
     */
    @POST("api/1.1/wf/pagamentorotativompesa")
    Call<JsonObject> pagarMpesa(@Body PaymentRequest request);

    @POST("api/1.1/wf/pagamentorotativoemola")
    Call<JsonObject> pagarEmola(@Body PaymentRequest request);
}
