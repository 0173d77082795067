/*
 * An immutable list row that pairs a row type with the app entry it shows; both are fixed at
 * construction.
 */
package com.norbelia.total.bean;

/** A row of the other-apps list: type 2 is the developer header, type 1 an app. */
public class ListOhterApp {
    private final int type;
    private final AnguoAdParams data;

    public ListOhterApp(int type, AnguoAdParams data) {
        this.type = type;
        this.data = data;
    }

    public int getType() { return type; }
    public AnguoAdParams getData() { return data; }
}
