package billing;

/**
 * Stand-in for the payment apps' SDKs (WeChat Pay, Alipay) that the pay screen hands an order to.
 * It takes no money and asks nothing: every payment answers unpaid, unless a test has called
 * setPaidForTest with the trade number the payment should report.
 */
public final class PaymentService {

    private static String paidTradeNo;

    private PaymentService() {
    }

    /**
     * For tests only: later payments answer paid with this trade number; null makes them unpaid.
     */
    public static void setPaidForTest(String tradeNo) {
        paidTradeNo = tradeNo;
    }

    /**
     * Hands the server's payment parameters to the payment app of the channel ("1" WeChat Pay,
     * "2" Alipay). Returns the payment's trade number when it was paid, or null when it was not.
     */
    public static String pay(String channel, Object payInfo) {
        return paidTradeNo;
    }
}
