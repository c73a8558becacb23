/*
 * Callback for an asynchronous request: onSuccess receives the result text and onFailure receives
 * the error or raw reply.
 */
package ad.sdk.core;

/**
 * 回调接口
 */
public interface TaskCallback {

    void onSuccess(String result);

    void onFailure(String result);

}
