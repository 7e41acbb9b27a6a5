/*
 * Declares no fields or methods; ProfileModel keeps a list of it.
 */
package com.dalnerio.model;

public class OrderTaxi {
}
