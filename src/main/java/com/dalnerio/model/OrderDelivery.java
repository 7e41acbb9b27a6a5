/*
 * Holds a delivery order summary as five strings. Unlike Corridas, its type is text, not an int.
 */
package com.dalnerio.model;

public class OrderDelivery {
    private String id, type, origen, destiny, status;

    /**
     * Arguments are taken in the order id, type, origen, destiny, status and stored unchanged.
     */
    public OrderDelivery(String id, String type, String origen, String destiny, String status) {
        this.id = id;
        this.type = type;
        this.origen = origen;
        this.destiny = destiny;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getOrigen() {
        return origen;
    }

    public String getDestiny() {
        return destiny;
    }
    public String getStatus() {
        return status;
    }
}
