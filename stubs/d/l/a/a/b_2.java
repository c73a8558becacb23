// Stand-in for the obfuscated push SDK (not available); records the context and switch it was given.
package d.l.a.a;

import android.content.Context;

public class b_2 {
    private static final b_2 instance = new b_2();
    public static Context context;
    public static Boolean enabled;

    public static b_2 a(Context c) {
        context = c;
        return instance;
    }

    public void a(boolean b) {
        enabled = b;
    }
}
