/*
 * Callback for cancelling a progress dialog; ProgressObserver implements it.
 */
package net.welrelia.tongxinbang.model.http;

public interface ProgressCancelListener {

    void onCancel();

}
