/*
 * Holds one support message: its type, id, sender id, text, optional image and a numeric
 * timestamp.
 */
package com.dalnerio.model;

public class Messages {
    private int type;
    private String image, id, idUser, message;
    private long timestamp;

    /**
     * Parameters run type, id, idUser, message, image, timestamp. Message comes before image here,
     * while the fields declare image first, so positional callers must follow the parameters.
     */
    public Messages(int type, String id, String idUser, String message, String image, long timestamp) {
        this.type = type;
        this.id = id;
        this.idUser = idUser;
        this.message = message;
        this.image = image;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getIdUser() {
        return idUser;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
