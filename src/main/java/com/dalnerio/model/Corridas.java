/*
 * Holds one order record in a single flat class that serves both a trip-style order with a route
 * and driver and a meal order with restaurant details. Each constructor fills only its own group
 * of fields, and every other field stays null, so callers must check which group is present before
 * reading it.
 */
package com.dalnerio.model;

public class Corridas {
    private String id, origen, destiny, lance, status, driver, timestamp, veiculo, name, category, description, restaurant, idUser, address, image, qtd, restaurant_name;
    /**
     * Stored exactly as passed; neither constructor checks it against the group of fields it
     * fills.
     */
    private int type;

    /**
     * Trip form: argument order is type, id, idUser, driver, origen, destiny, lance, status,
     * image, timestamp, veiculo. Name, category, description, restaurant, address, qtd and
     * restaurant_name stay null.
     */
    public Corridas(int type, String id, String idUser, String driver, String origen, String destiny, String lance, String status, String image, String timestamp, String veiculo) {
        this.type = type;
        this.id = id;
        this.origen = origen;
        this.destiny = destiny;
        this.lance = lance;
        this.status = status;
        this.idUser = idUser;
        this.driver = driver;
        this.timestamp = timestamp;
        this.veiculo = veiculo;
        this.image = image;
    }

    /**
     * Meal form: origen, destiny, driver and veiculo stay null. The ninth argument is restaurant
     * and the fourteenth is restaurant_name, so swapping them goes unnoticed by the compiler.
     */
    public Corridas(int type, String id, String idUser, String lance, String status, String name, String category, String description, String restaurant, String timestamp, String address, String image, String qtd, String restaurant_name) {
        this.type = type;
        this.id = id;
        this.idUser = idUser;
        this.timestamp = timestamp;
        this.lance = lance;
        this.status = status;
        this.name = name;
        this.category = category;
        this.description = description;
        this.restaurant = restaurant;
        this.address = address;
        this.image = image;
        this.qtd = qtd;
        this.restaurant_name = restaurant_name;
    }

    public String getId() { return id; }
    public String getOrigen() { return origen; }
    public String getDestiny() { return destiny; }
    public String getLance() { return lance; }
    public String getStatus() { return status; }
    /**
     * getUser and getIdUser both return idUser.
     */
    public String getUser() { return idUser; }
    public String getDriver() { return driver; }
    public int getType() { return type; }
    public String getTimestamp() { return timestamp; }
    public String getName() { return name; }
    public String getCategory() { return category; }
    public String getDescription() { return description; }
    public String getRestaurant() { return restaurant; }
    public String getRestaurant_name() { return restaurant_name; }
    public String getIdUser() {
        return idUser;
    }
    public String getVeiculo() {
        return veiculo;
    }
    public String getAddress() {
        return address;
    }
    public String getImage() {
        return image;
    }
    public String getQtd() {
        return qtd;
    }
}
