package com.dalnerio.model;

/**
 * One support chat message as the chat list shows it; type 0 is the user's, 3 the support's.
 */
public class MessageModel {
    private int type;
    private String uId, id, message, link;
    private long timestamp;

    public MessageModel(int type, String uId, String id, String message, long timestamp, String link) {
        this.type = type;
        this.uId = uId;
        this.id = id;
        this.message = message;
        this.timestamp = timestamp;
        this.link = link;
    }

    public int getType() { return type; }
    public String getuId() { return uId; }
    public String getId() { return id; }
    public String getMessage() { return message; }
    public long getTimestamp() { return timestamp; }
    public String getLink() { return link; }
}
