// Stand-in for ByteDance embedapplog's GameReportHelper (not available); records every event it was given.
package com.bytedance.embedapplog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameReportHelper {
    public static final List<String> calls = new ArrayList<>();

    public static void onEventRegister(String method, boolean success) {
        calls.add("register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        calls.add("login " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        calls.add("purchase " + Arrays.asList(type, name, id, num, channel, currency, success, amount));
    }

    public static void onEventUpdateLevel(int level) {
        calls.add("level " + level);
    }
}
