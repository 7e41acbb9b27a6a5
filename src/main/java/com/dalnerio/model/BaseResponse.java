/*
 * General reply shape shared by many endpoints: a success flag and message, plus optional fields
 * such as cities, moto, car, delivery, txopela and api that only some replies carry.
 */
package com.dalnerio.model;

public class BaseResponse {
    private boolean success;
    private String message;
    private Cities cities;
    private String moto;
    private String car;
    private String delivery;
    private String txopela, api;

    /**
     * Gives a deserializer a way to build the object; a field missing from the reply stays false
     * or null.
     */
    public BaseResponse() {
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }

    public Cities getCities() {
        return cities;
    }

    public String getMoto() {
        return moto;
    }

    public String getCar() {
        return car;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getTxopela() {
        return txopela;
    }

    public String getApi() {
        return api;
    }
}
