/*
 * Declares an empty public class with no fields or methods.
 */
package com.briderix.hang.launch;

public class PlaceholderTag {}
