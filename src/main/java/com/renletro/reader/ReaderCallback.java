package com.renletro.reader;

import com.renletro.icardreader.model.IdentityCardZ;

/**
 * Gets what a read produced, in this order: the card's raw text, its photo, the card, then the
 * time the read took (-1 when it didn't finish).
 */
public interface ReaderCallback {

	void onOriginalBytes(byte[] originalBytes);

	void onAvatar(byte[] avatar);

	void onCard(IdentityCardZ card);

	void onFinished(long time);
}
