/*
 * Holds a vehicle record of five strings (docA, docB, docBike, marca, picture), each set in the
 * constructor and only read afterwards.
 */
package com.dalnerio.model;

public class Taxi {

    private String docA, docB, docBike, marca, picture;

    /**
     * Arguments are stored as given, with no null or empty checks.
     */
    public Taxi(String docA, String docB, String docBike, String marca, String picture) {
        this.docA = docA;
        this.docB = docB;
        this.docBike = docBike;
        this.marca = marca;
        this.picture = picture;
    }

    public String getDocA() {
        return docA;
    }

    public String getDocB() {
        return docB;
    }

    public String getDocBike() {
        return docBike;
    }

    public String getMarca() {
        return marca;
    }

    public String getPicture() {
        return picture;
    }
}
