/*
 * Reply of getPrice: a success flag, a message and the price as a string. The empty constructor
 * lets a deserializer build it.
 */
package com.dalnerio.model;

public class PriceResponse {

    private boolean success;
    private String price;
    private String message;

    public PriceResponse() {

    }

    public boolean isSuccess() {
        return success;
    }

    public String getPrice() {
        return price;
    }

    public String getMessage() {
        return message;
    }

}
