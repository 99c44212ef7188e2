package com.bratedex.elicafactoryapp;

/**
 * This class serves as a trigger to enable data binding within this application.
 */
public class DataBindingTriggerClass {
    // No code required in this class
}
