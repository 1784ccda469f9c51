/*
 * Stand-in for the SMS billing service that the 秘术 purchases pay through (an operator's
 * pay-by-SMS service, not rebuilt here). It answers unpaid to every purchase; only a test's
 * own call to answerPaid(true) makes it answer paid.
 */
package billing;

public final class SmsBilling {
    private static boolean paid;

    /** for tests only: how the next purchases are answered */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** asks to pay for an offer with the game's SMS code; true when paid */
    public static boolean pay(String smsCode, int offer) {
        return paid;
    }
}
