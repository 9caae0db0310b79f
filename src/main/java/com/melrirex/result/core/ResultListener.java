/*
 * Callback pair that receives an Event on success or on failure.
 */
package com.melrirex.result.core;

public interface ResultListener {

    void onSuccess(final Event data);

    void onFailure(final Event result);

}
