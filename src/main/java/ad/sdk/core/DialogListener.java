/*
 * Implementers get no arguments and must keep any state they need in their own fields.
 */
package ad.sdk.core;

/** Listener of GuideDialog's button and dismissal. */
public interface DialogListener {
    void onButtonClick();

    void onDialogDismiss();
}
