/*
 * Declares an empty public class with no fields or methods.
 */
package ru.galtelio.droidcashcore;

public class DataBindingTriggerClass {
}
