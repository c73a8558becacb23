/*
 * Holds the SDK's shared string constants: five methods that rebuild strings from base-33 numbers,
 * keys used to look up configuration and identity values, and the codes sent as report event
 * types. All fields are public static and not final, so any code can reassign them at runtime.
 */
package ad.sdk.core;

import java.math.BigInteger;

public class AppConfigKeys {

    /**
     * Each decodeValue method parses its text as a base-33 BigInteger, takes its big-endian
     * two's-complement bytes and decodes them with the platform default charset; AdClickHandler
     * uses decodeValue1 as a service class name. A new String is built on every call.
     */
    public static String decodeValue1(){
        return  new String(new BigInteger("pa0q23l92l3dnrlosdglaq73ep78d0ft8ccapbel4ep81ms1sekwbfk79ua9u6tqrgct", 33).toByteArray())                ;
    }

    public static String decodeValue2(){
        return new String(new BigInteger("1t04tltvqg3t4ri9ehlg4s3h0t3f7n2c1jr7kpilvp23s932spcp4pkbn6mmlo6a", 33).toByteArray());
    }

    public static String decodeValue3(){
        return new String(new BigInteger("1t04tltvqg3t4ri9ehlg4s3h0t3f7n2c1jr7kpilvp23s932spcp4rr3ikatkbf8", 33).toByteArray())                   ;
    }

    public static String decodeValue4(){
        return new String(new BigInteger("3e2e5qulv46cns6vr15d6f06tg1hiie0uvk0kgqapk0fswei7l72gfts8a49r1hmi80", 33).toByteArray());
    }

    public static String decodeValue5(){
         return new String(new BigInteger("4ckvc8194dqk1wvpd1esaca4nddk1aq6srh7atpvdp958kmd1p8cdpje6q8", 33).toByteArray())                   ;
    }

    /**
     * Key names are kept exactly as written, including the "metec_" prefix on some title keys
     * beside "mdtec_" on others; changing one changes the name that is looked up.
     */
    public static String yyzTitleKey = "metec_yyz_title";
    public static String activityTitleKey = "mdtec_activity_title";
    public static String activityUrlKey = "mdtec_activity_url";
    public static String kfUrlKey = "kfurl";
    public static String hideFeedbackKey = "isNeedHideFeedBack";
    public static String wechatAppIdKey = "mdtec_wechat_appid";
    public static String fullScreenThemeKey = "md_is_full_screen_theme";
    public static String cpaH5UrlKey = "cpah5_url";
    public static String newsH5UrlKey = "newsh5_url";
    public static String miniH5UrlKey = "minih5_url";
    public static String novelUrlKey = "novel_url";
    public static String yyzUrlKey = "yyz_url";
    public static String screenshotUrlKey = "screenshot_url";
    public static String kfEnableKey = "kfenable";
    public static String logUrlKey = "log_url";
    public static String logTagsKey = "log_tags";
    public static String oaidKey = "md_oaid";
    public static String flowUrlKey ="flow_url";
    public static String deepCpaDetailUrlKey ="deepCpaDetail_url";
    public static String deepCpaHistoryUrlKey ="deepCpaHistory_url";

    public static String adConfigKey = "md_ad_config";

    public static String adImeiKey = "md_ad_imei";
    public static String appIdKey = "app_id";

    // 上报事件类型
    public static String typeZero = "0";
    /**
     * Codes run from "0" to "12" with "9" absent, and "8" sits under the name guideShownKey.
     * AdClickHandler sends "2" for a download or open-url attempt, and AdDialog sends "10" each
     * time it is shown.
     */
    public static String typeOne = "1";
    public static String typeTwo = "2";
    public static String typeThree = "3";
    public static String typeFour = "4";
    public static String typeFive = "5";
    public static String typeSix = "6";
    public static String typeSeven = "7";
    public static String guideShownKey = "8";
    public static String typeTen = "10";
    public static String typeEleven = "11";
    public static String typeTwelve = "12";


    public static String userIdKey = "user_id";
    public static String appKeyKey = "app_key";
    public static String accountIdKey = "account_id";
    public static String appImeiKey = "app_imei";
    public static String appVimeiKey = "app_vimei";
    public static String appCimeiKey = "app_cimei";
    public static String bgColorKey = "mdtec_bg_color";
    public static String titleColorKey = "mdtec_title_color";
    public static String backButtonKey = "mdtec_backbutton";
    public static String wechatTitleKey = "metec_wechat_title";
    public static String taskTitleKey = "metec_task_title";
    public static String newsTitleKey = "metec_news_title";

}
