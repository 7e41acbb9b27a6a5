/*
 * Gson fills these fields from a wallet reply by field name; mount stays text, so a caller must
 * parse it before any arithmetic.
 */
package com.dalnerio.model;

/**
 * One wallet transaction; date is epoch milliseconds.
 */
public class Transacao {
    private String id, type, status, mount;
    private long date;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public String getMount() { return mount; }
    public long getDate() { return date; }
}
