// Stand-in for Play Billing's BillingResult: a response code and the service's debug message.
package billing;

public class BillingResult {

    public int responseCode;
    public String debugMessage = "";

    public BillingResult() {
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
