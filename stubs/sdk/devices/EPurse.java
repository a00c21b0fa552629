package devices;

import static com.nordalix.mybus.utils.PaddingUtil.hexToBytes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a device that can't be had: the electronic purse of a bus card, as it lives on a
 * SIM or on a contactless card. It answers the APDUs that MyBus sends from its own state: select
 * (by AID, MF 3F00, purse 3F01), read binary of the public file (SFI 5), get balance, initialize
 * for load, credit for load and read record of the transaction file (SFI 0x18). MAC1, MAC2 and
 * TAC are HMAC-SHA256 cut to 4 bytes under a session key made from LOAD_KEY, which the stand-in
 * e-card server shares; the issuer's own algorithm is not rebuilt.
 */
public class EPurse {
	public static final String AID = "031345465131";
	public static final byte[] LOAD_KEY = "stand-in load key".getBytes();
	private static final byte LOAD = 2, PURCHASE = 6;

	private final byte[] issuer;
	private final int serial, type;
	private int balance, onlineSeq;
	private final List<byte[]> records = new ArrayList<byte[]>();
	/** Amount, trade type and terminal of the load that initialize for load began, and its key. */
	private byte[] pendingLoad, sessionKey;

	/** issuer: 8 hex digits; type: the card type, 1 for a card sold for recharging; balance in fen. */
	public EPurse(String issuer, int serial, int type, int balance) {
		this.issuer = hexToBytes(issuer);
		this.serial = serial;
		this.type = type;
		this.balance = balance;
	}

	public synchronized int getBalance() {
		return balance;
	}

	/** A ride paid at a bus's terminal: the balance falls and a purchase is recorded. */
	public synchronized EPurse purchase(int fen, String yyyyMMddHHmmss) {
		balance -= fen;
		record(PURCHASE, fen, hexToBytes("000000000592"), hexToBytes(yyyyMMddHHmmss));
		return this;
	}

	public synchronized byte[] transmit(byte[] apdu) {
		String head = String.format("%02X%02X%02X%02X", apdu[0], apdu[1], apdu[2], apdu[3]);
		byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + apdu[4]) : new byte[0];
		if (head.equals("00A40400"))
			return Arrays.equals(data, hexToBytes(AID)) ? ok(hexToBytes("6F0A8406" + AID)) : sw(0x6A82);
		if (head.equals("00A40000") && Arrays.equals(data, hexToBytes("3F00")))
			return ok(hexToBytes("6F0484023F00"));
		if (head.equals("00A40000") && Arrays.equals(data, hexToBytes("3F01")))
			return ok(concat(new byte[30], new byte[] { (byte) type }, new byte[11], hexToBytes("20200101"), hexToBytes("20301231")));
		if (head.equals("00B08500"))
			return ok(concat(hexToBytes("0592059200000001"), issuer, ByteBuffer.allocate(4).putInt(serial).array(),
					hexToBytes("0100"), hexToBytes("20200101"), new byte[8]));
		if (head.equals("805C0002"))
			return ok(int4(balance));
		if (head.equals("80500002") && data.length == 11)
			return initializeForLoad(data);
		if (head.equals("80520000") && data.length == 11)
			return creditForLoad(data);
		if (apdu[0] == 0 && apdu[1] == (byte) 0xB2 && apdu[3] == (byte) 0xC4)
			return apdu[2] > 0 && apdu[2] <= records.size() ? ok(records.get(apdu[2] - 1)) : sw(0x6A83);
		return sw(0x6D00);
	}

	/** Data: key index, amount (4), terminal (6). Reply: balance, online sequence, key version, algorithm, random, MAC1. */
	private byte[] initializeForLoad(byte[] data) {
		byte[] amount = Arrays.copyOfRange(data, 1, 5), terminal = Arrays.copyOfRange(data, 5, 11);
		byte[] random = ByteBuffer.allocate(4).putInt((int) System.nanoTime()).array();
		byte[] seq = { (byte) (onlineSeq >> 8), (byte) onlineSeq };
		sessionKey = sessionKey(random, seq);
		pendingLoad = concat(amount, new byte[] { LOAD }, terminal);
		return ok(concat(int4(balance), seq, new byte[] { 1, 0 }, random, mac(sessionKey, int4(balance), pendingLoad)));
	}

	/** Data: date (4), time (3), MAC2 (4). Loads when MAC2 is right and answers the TAC; else 9302. */
	private byte[] creditForLoad(byte[] data) {
		byte[] load = pendingLoad, when = Arrays.copyOfRange(data, 0, 7);
		pendingLoad = null;
		if (load == null || !Arrays.equals(Arrays.copyOfRange(data, 7, 11), mac(sessionKey, load, when)))
			return sw(0x9302);
		int amount = ByteBuffer.wrap(load).getInt();
		balance += amount;
		onlineSeq++;
		record(LOAD, amount, Arrays.copyOfRange(load, 5, 11), when);
		return ok(mac(LOAD_KEY, int4(balance), load, when));
	}

	private void record(byte kind, int fen, byte[] terminal, byte[] when) {
		records.add(0, concat(new byte[] { (byte) (records.size() >> 8), (byte) records.size() }, new byte[3],
				int4(fen), new byte[] { kind }, terminal, when));
	}

	public static byte[] sessionKey(byte[] random, byte[] onlineSeq) {
		return Arrays.copyOf(mac(LOAD_KEY, random, onlineSeq, hexToBytes("8000")), 8);
	}

	/** The first 4 bytes of HMAC-SHA256 under key over the parts. */
	public static byte[] mac(byte[] key, byte[]... parts) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return Arrays.copyOf(mac.doFinal(concat(parts)), 4);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] int4(int n) {
		return ByteBuffer.allocate(4).putInt(n).array();
	}

	private static byte[] concat(byte[]... parts) {
		ByteBuffer all = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
		for (byte[] p : parts)
			all.put(p);
		return all.array();
	}

	private static byte[] ok(byte[] data) {
		return concat(data, new byte[] { (byte) 0x90, 0 });
	}

	private static byte[] sw(int sw) {
		return new byte[] { (byte) (sw >> 8), (byte) sw };
	}
}
