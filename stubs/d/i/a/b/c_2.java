// Stand-in for an obfuscated outside SDK's debug switch (not available); records what it was given.
package d.i.a.b;

public class c_2 {
    public static Boolean debug;

    public static void a(boolean b) {
        debug = b;
    }
}
