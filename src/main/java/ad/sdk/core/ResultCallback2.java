package ad.sdk.core;

/**
 * 回调接口
 */
public interface ResultCallback2 {

    void onSuccess(String result);

    void onFailure(String result);

}
