/*
 * Holds one row of a profile screen, tagged by an int type that uses the constants below. Each
 * constructor fills only the data for its kind of row: user details, a list of orders, a list of
 * transactions, or nothing but the type. Fields a constructor leaves out stay null, so a reader
 * must pick getters that match the type.
 */
package com.dalnerio.model;

import java.util.List;

public class ProfileModel {
    /**
     * Expected values for type; the constructors store any int they are given without checking it
     * against these.
     */
    public final static int INFO_ME = 0;
    public final static int INFO_ORDER_ACTIVE = 1;
    public final static int INFO_ALL_ORDER = 2;
    public final static int INFO_MORE= 3;
    public final static int INFO_MANAGE= 4;
    public final static int DRIVER_INFO= 5;
    public final static int RESTAURANT_INFO= 6;
    public final static int TRANSACTION= 7;

    private int type;
    private String name;
    private String number;
    private String picture;
    private String account_type;
    private List<Corridas> corridas;
    private List<Transacao> transacoes;
    private List<OrderDelivery> orderDeliveries;
    private List<OrderTaxi> orderTaxis;
    private String email;




    /**
     * Argument order is number, email, picture, account_type, so the email comes before the
     * picture.
     */
    public ProfileModel(int type, String name, String number, String email, String picture, String account_type){
        this.type = type;
        this.name = name;
        this.number = number;
        this.picture = picture;
        this.account_type = account_type;
        this.email = email;
    }

    public ProfileModel(int type, List<Corridas> corridas){
        this.type = type;
        this.corridas = corridas;
    }

    /**
     * The String parameter keeps this signature distinct from the Corridas list constructor, since
     * both lists erase to List; its value is not stored.
     */
    public ProfileModel(int type, String cate, List<Transacao> transacoes){
        this.type = type;
        this.transacoes = transacoes;
    }


    /**
     * Only the type is set; every other field stays null.
     */
    public ProfileModel(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
    public String getNumber() {
        return number;
    }
    public String getPicture() { return picture; }
    public String getAccount_type() { return account_type; }

    public List<Corridas> getCorridas(){return corridas;}

    public List<Transacao> getTransacoes(){return transacoes;}

    public List<OrderDelivery> getOrderDeliveries(){return orderDeliveries;}

    public String getEmail() {return email;}

    public List<OrderTaxi> getOrderTaxis(){return orderTaxis;}
}
