/*
 * Reply wrapper pairing a success flag with a list of Corridas records.
 */
package com.dalnerio.model;

import java.util.List;

public class CorridaResponse {
    private boolean success;
    private List<Corridas> corridas;

    public boolean isSuccess() { return success; }
    public List<Corridas> getCorridas() { return corridas; }
}
