/*
 * Wraps a success flag and a list of Rotas; no code here assigns them, so getRotas returns null
 * unless something outside fills the field.
 */
package com.dalnerio.model;

import java.util.List;

public class RoutesResponse {

    private boolean success;
    private List<Rotas> rotas;

    public boolean isSuccess() {
        return success;
    }

    public List<Rotas> getRotas() {
        return rotas;
    }
}
