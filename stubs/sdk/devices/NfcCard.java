package devices;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for a device that can't be had: a contactless bus card held to the phone. Its Tag
 * talks to the card's e-purse (EPurse) through the tag service that IsoDep calls, as the NFC
 * service does on a device; tap() is the intent with which the system hands the card to the app.
 */
public class NfcCard implements INfcTag {
	public final EPurse purse;
	private final Tag tag;

	public NfcCard(EPurse purse) {
		this.purse = purse;
		tag = new Tag(EPurse.int4(purse.hashCode()), new int[] { TagTechnology.ISO_DEP }, new Bundle[] { new Bundle() },
				1, 1, this);
	}

	public Intent tap() {
		return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
				.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
	}

	public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
		return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, purse.transmit(data));
	}

	public int connect(int handle, int technology) {
		return 0;
	}

	public boolean isPresent(int handle) {
		return true;
	}

	public boolean isTagUpToDate(long cookie) {
		return true;
	}

	public int reconnect(int handle) {
		return connect(handle, TagTechnology.ISO_DEP);
	}

	public int[] getTechList(int handle) {
		return new int[] { TagTechnology.ISO_DEP };
	}

	public int getMaxTransceiveLength(int technology) {
		return 261;
	}

	public boolean isNdef(int handle) {
		return false;
	}

	public NdefMessage ndefRead(int handle) {
		return null;
	}

	public int ndefWrite(int handle, NdefMessage message) {
		return -1;
	}

	public int ndefMakeReadOnly(int handle) {
		return -1;
	}

	public boolean ndefIsWritable(int handle) {
		return false;
	}

	public int formatNdef(int handle, byte[] key) {
		return -1;
	}

	public Tag rediscover(int handle) {
		return tag;
	}

	public int setTimeout(int technology, int timeout) {
		return 0;
	}

	public int getTimeout(int technology) {
		return 0;
	}

	public void resetTimeouts() {
	}

	public boolean canMakeReadOnly(int ndefType) {
		return false;
	}

	public boolean getExtendedLengthApdusSupported() {
		return false;
	}

	public IBinder asBinder() {
		return null;
	}
}
