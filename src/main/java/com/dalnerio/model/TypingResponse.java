/*
 * Carries success and typing flags plus a Corridas order; the Gson SerializedName annotations bind
 * the first two flags to the JSON keys success and typing.
 */
package com.dalnerio.model;

import com.google.gson.annotations.SerializedName;

public class TypingResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("typing")
    private boolean typing;

    /**
     * getOrder returns this Corridas value as stored, with no null check.
     */
    private Corridas order;

    public boolean isSuccess() { return success; }
    public boolean isTyping() { return typing; }

    public Corridas getOrder() {return order; }

    /**
     * Order is a static nested class with six string fields and getters only, so its values can
     * only come from outside assignment such as deserialization.
     */
    public static class Order {
        private String id, user, status, origin, destiny, price;

        public String getId() {
            return id;
        }

        public String getUser() {
            return user;
        }

        public String getStatus() {
            return status;
        }

        public String getOrigin() {
            return origin;
        }

        public String getDestiny() {
            return destiny;
        }

        public String getPrice() {
            return price;
        }
    }
}
