/*
 * Server settings: three strings rebuilt from base-33 numbers, plus a host name, a sign key and a
 * color key.
 */
package ad.sdk.core;

import java.math.BigInteger;

public class ServerConfig {

    public static String decodeSetting1(){
        return new String(new BigInteger("34noerhnwp487i3qlq8nruooc0gddu8i", 33).toByteArray());
    }

    public static String decodeSetting2(){
        return new String(new BigInteger("3k0ws", 33).toByteArray());
    }

    public static String decodeSetting3(){
        // The leading minus sign gives a negative number, so its two's-complement bytes start with
        // a set high bit.
        return new String(new BigInteger("-2g23t9ewie64euub8iewig9i0urnlibr9uanrp8o0oe2ho7wksgdvd", 33).toByteArray());
    }

    public static String hostName = "sdk-host.example";     // 域名
    public static String signKey = "YOUR_SIGN_KEY";
    public static String bgColorKey = "mdtec_bg_color";   // 背景颜色


}
