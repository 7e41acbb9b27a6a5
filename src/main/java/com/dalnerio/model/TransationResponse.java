/*
 * Pairs an active flag with a list of Transacao entries; neither field is assigned anywhere in
 * this class.
 */
package com.dalnerio.model;

import java.util.List;

public class TransationResponse {
    private boolean active;
    private List<Transacao> transacao;


    public boolean isActive() {
        return active;
    }

    public List<Transacao> getTransacao() {
        return transacao;
    }
}
