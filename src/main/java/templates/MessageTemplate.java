package templates;

/**
 * One quick-message chip of the lite messenger; tapping it puts text in the message field.
 */
public final class MessageTemplate {
    /**
     * Set once; nothing here checks it for null or empty.
     */
    public final String text;

    public MessageTemplate(String text) {
        this.text = text;
    }
}
