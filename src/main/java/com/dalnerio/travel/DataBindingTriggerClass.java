/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalnerio.travel;

public class DataBindingTriggerClass {
}
