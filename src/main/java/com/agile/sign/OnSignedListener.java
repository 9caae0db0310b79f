package com.agile.sign;

/**
 * Told when a signature starts, is finished (a stroke ended) and is cleared.
 */
public interface OnSignedListener {
    void onStartSigning();

    void onSigned();

    void onClear();
}
