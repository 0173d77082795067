/*
 * Carries an API or network failure as an IOException. It holds a numeric code, a technical
 * message passed to super, and a separate message meant for display.
 */
package com.norbelia.total.api.error;

import java.io.IOException;

public class ApiException extends IOException {

    private int code;
    private String displayMessage;

    public ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
