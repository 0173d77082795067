/*
 * Holds one shared public base URL string for other code.
 */
package com.norbelia.total.common;

public final class AGConstantKt {
    public static final String AG_QN_PUBLIC = "https://cdn.example/";
}
