/*
 * Body for the wallet payment calls. It has no getters, so the JSON keys come from these four
 * field names, and renaming a field changes the request.
 */
package com.dalnerio.model;

public class PaymentRequest {
    private String carteira;
    private String numero;
    private String quemComprou;
    private String valor;

    public PaymentRequest(String carteira, String numero, String quemComprou, String valor) {
        this.carteira = carteira;
        this.numero = numero;
        this.quemComprou = quemComprou;
        this.valor = valor;
    }

}
