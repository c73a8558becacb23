// Stand-in for an obfuscated outside SDK's init (not available); records the arguments it was given.
package d.f.b.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class b_2 {
    private static final b_2 instance = new b_2();
    public static List<Object> args;

    public static b_2 a() {
        return instance;
    }

    public void a(Context context, String a, String b, String channel, boolean debug) {
        args = Arrays.asList(context, a, b, channel, debug);
    }
}
