/*
 * Holds one route as four strings (id, origen, destiny, price), set once in the constructor and
 * then only read through getters.
 */
package com.dalnerio.model;

public class Rotas {

    /**
     * The price is kept as text, so any arithmetic on it needs parsing first.
     */
    private String id, origen, destiny, price;

    public Rotas(String id, String origen, String destiny, String price) {
        this.id = id;
        this.origen = origen;
        this.destiny = destiny;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getOrigen() {
        return origen;
    }

    public String getDestiny() {
        return destiny;
    }

    public String getPrice() {
        return price;
    }
}
