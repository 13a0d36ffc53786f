package com.selvavik.hotel.utility;

import android.content.Context;

import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;

/**
 * Names the bank of a card number: first from a small local table of card prefixes, else through
 * the remote card-info lookup (CardInfoTask), whose JSON answer goes to the callback.
 */
public final class BankCardUtils {

    /** Card number prefixes (issuer identification numbers) and their banks. */
    private static final String[][] PREFIXES = {
            {"622588", "招商银行"}, {"621483", "招商银行"}, {"622202", "工商银行"}, {"621226", "工商银行"},
            {"622700", "建设银行"}, {"621700", "建设银行"}, {"622848", "农业银行"}, {"621661", "中国银行"},
            {"601382", "中国银行"}, {"622262", "交通银行"}};

    private BankCardUtils() {
    }

    /** The bank whose prefix starts the card number, or "" when the table has none. */
    public static String getBankName(String cardNo) {
        if (cardNo != null) {
            for (String[] prefix : PREFIXES) {
                if (cardNo.startsWith(prefix[0])) {
                    return prefix[1];
                }
            }
        }
        return "";
    }

    /** Asks the card-info service in the background; the callback gets its JSONObject or null. */
    public static void queryBankName(Context context, String cardNo, TaskCallback callback) {
        CardInfoTask task = new CardInfoTask(context, cardNo);
        task.setShowProgress(false);
        task.addCallback(callback);
        TaskManager.execute(task);
    }
}
