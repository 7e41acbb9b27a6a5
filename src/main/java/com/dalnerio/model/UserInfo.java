/*
 * Holds six strings for a user (name, phone, picture, marca, image, rate), assigned once in the
 * constructor and read through getters.
 */
package com.dalnerio.model;

public class UserInfo {
    private String name;
    private String phone;
    private String picture;
    private String marca;
    private String image;
    /**
     * rate is kept as a string, so a caller that needs a numeric rating must parse it.
     */
    private String rate;

    /**
     * Every parameter is a String, so passing picture and image in swapped order would still
     * compile.
     */
    public UserInfo(String name, String phone, String picture, String marca, String image, String rate) {
        this.name = name;
        this.phone = phone;
        this.picture = picture;
        this.marca = marca;
        this.image = image;
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getMarca() {
        return marca;
    }

    public String getImage() {
        return image;
    }

    public String getRate() {
        return rate;
    }
}
