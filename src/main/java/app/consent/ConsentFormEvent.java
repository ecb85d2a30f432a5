package app.consent;

/**
 * A consent request or form error: a code and a message.
 */
public class ConsentFormEvent {
    private final int code;
    private final String message;

    public ConsentFormEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
