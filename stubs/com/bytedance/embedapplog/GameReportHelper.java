// Stand-in for ByteDance embedapplog's GameReportHelper (not available); records every event it was given.
package com.bytedance.embedapplog;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
    public static final List<String> calls = new ArrayList<>();

    public static void onEventRegister(String method, boolean success) {
        calls.add("register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        calls.add("login " + method + " " + success);
    }
}
