// Stand-in for an obfuscated analytics SDK (not available); records the key and config it was given.
package d.i.a.a.a;

import android.os.Bundle;

public class a_2 {
    public static String key;
    public static Bundle config;

    public static void a(String k) {
        key = k;
    }

    public static void a(Bundle c) {
        config = c;
    }
}
