/*
 * Holds a success flag and seven vehicle strings (id, image, marca, status, mount, type,
 * document); there is no constructor or setter, so values come only from outside assignment.
 */
package com.dalnerio.model;

public class VeiculoResponse {

    private boolean success;
    /**
     * Every field here is a string, including status and mount, so callers compare or parse them
     * as text.
     */
    private String id, image, marca, status, mount, type, document;

    public String getDocument() {
        return document;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getImage() {
        return image;
    }

    public String getMarca() {
        return marca;
    }

    public String getStatus() {
        return status;
    }
    public String getMount() {
        return mount;
    }
     public String getType() {
        return type;
    }
}
