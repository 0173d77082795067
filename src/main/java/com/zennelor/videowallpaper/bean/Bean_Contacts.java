/*
 * Keeps a contact's name and phone as two mutable strings with plain getters and setters, and
 * nothing here checks or formats them.
 */
package com.zennelor.videowallpaper.bean;

/** A contact's name and phone number, as read from the contacts provider. */
public class Bean_Contacts {
    private String name;
    private String phone;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
