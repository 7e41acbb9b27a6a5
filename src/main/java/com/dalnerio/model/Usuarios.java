/*
 * Holds nine strings describing a user account, set in the constructor and read through getters.
 */
package com.dalnerio.model;

public class Usuarios {
    private String id, name, number, type, email, picture, status, frontal, traseira;

    /**
     * The parameter order (id, name, email, number, picture, type, status, frontal, traseira)
     * differs from the field declaration order, so callers must follow this signature; since all
     * are strings, a swapped argument compiles without error.
     */
    public Usuarios(String id, String name, String email, String number, String picture, String type, String status, String frontal, String traseira) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.type = type;
        this.email = email;
        this.picture = picture;
        this.status = status;
        this.frontal = frontal;
        this.traseira = traseira;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getFrontal() {
        return frontal;
    }

    public String getTraseira() {
        return traseira;
    }
}
