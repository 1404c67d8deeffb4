package selratronative;

import com.google.gson.Gson;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the native "softcard" library of the selratro SDK: a virtual PBOC e-purse card
 * kept in a card file (JSON {"ccksId", "aid" (hex), "cardNo" (20 digits), "balance" (cents),
 * "offlineSeq", "onlineSeq", "files": {short file id: hex}}), opened for the user whose key pack
 * holds ccksId. It answers SELECT by AID (card number, 9000), READ BINARY by short file id,
 * GET BALANCE, INITIALIZE FOR LOAD (MAC1 returned), CREDIT FOR LOAD (MAC2 checked, TAC returned),
 * INITIALIZE FOR PURCHASE and DEBIT FOR PURCHASE (MAC1 checked, TAC and MAC2 returned), keys and
 * MACs as in {@link Purse}; other instructions get 6D00. Balance changes are written back to the
 * card file.
 */
public final class SoftcardLibrary {
    public static final SoftcardLibrary INSTANCE = new SoftcardLibrary();

    private static final int ERR_SE = 0x0C01;
    private static final int ERR_FILE = 0x0C02;
    private static final int ERR_OWNER = 0x0C03;
    private static final int ERR_NO_CARD = 0x0C04;
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private final SecureRandom random = new SecureRandom();

    static final class CardFile {
        String ccksId;
        String aid;
        String cardNo;
        int balance;
        int offlineSeq;
        int onlineSeq;
        /** Binary files by short file id (hex text, e.g. "15"). */
        java.util.Map<String, String> files;
    }

    private CardFile card;
    private String cardPath;
    private byte[] secret;
    private boolean selected;
    /** The purchase being made: amount, terminal number, card random. */
    private int amount;
    private byte[] termNo;
    private byte[] cardRandom;
    /** The load being made (its random and amount). */
    private byte[] loadRandom;
    private int loadAmount;

    private SoftcardLibrary() {
    }

    public synchronized int load_file_system(Pointer se2_ctx, Pointer se1_ctx, String ccks_id, int CCKS_ID_size,
                                             String cardfile_path, int cardfile_path_size,
                                             String softkey_file_path, int softkey_filesize,
                                             String softcard_log_path, int softcard_pathe_size) {
        if (!SoftkeyLibrary.INSTANCE.holdsId(se2_ctx, ccks_id)) {
            return ERR_SE;
        }
        CardFile c;
        try {
            c = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(cardfile_path)), StandardCharsets.UTF_8),
                    CardFile.class);
        } catch (IOException | RuntimeException e) {
            return ERR_FILE;
        }
        if (c == null || !ccks_id.equals(c.ccksId)) {
            return ERR_OWNER;
        }
        card = c;
        cardPath = cardfile_path;
        secret = SoftkeyLibrary.INSTANCE.domainSecret(se2_ctx, "purse");
        selected = false;
        cardRandom = null;
        return 0;
    }

    public synchronized void free_cardfile() {
        card = null;
        cardPath = null;
        secret = null;
    }

    public synchronized int command_proxy(byte[] rec, int recSize, byte[] reply, Pointer replySize) {
        if (card == null) {
            return ERR_NO_CARD;
        }
        return NativeStandIns.output(apdu(Arrays.copyOf(rec, recSize)), reply, replySize);
    }

    private byte[] apdu(byte[] a) {
        if (a.length < 4) {
            return new byte[]{0x67, 0x00};
        }
        int cla = a[0] & 0xFF;
        int ins = a[1] & 0xFF;
        if (cla == 0x00 && ins == 0xA4 && a.length >= 5) {
            selected = Arrays.equals(Arrays.copyOfRange(a, 5, 5 + a[4]), Purse.hex(card.aid));
            return selected ? Purse.concat(Purse.bcd(card.cardNo, 10), OK) : new byte[]{0x6A, (byte) 0x82};
        }
        if (!selected) {
            return new byte[]{0x69, (byte) 0x85};
        }
        if (cla == 0x00 && ins == 0xB0 && (a[2] & 0x80) != 0) {
            String file = card.files == null ? null : card.files.get(String.format("%02X", a[2] & 0x1F));
            return file == null ? new byte[]{0x6A, (byte) 0x82} : Purse.concat(Purse.hex(file), OK);
        }
        if (cla == 0x80 && ins == 0x5C) {
            return Purse.concat(Purse.int4(card.balance), OK);
        }
        if (cla == 0x80 && ins == 0x50 && a[2] == 0x00 && a.length >= 16) {
            loadAmount = Purse.int4(a, 6);
            termNo = Arrays.copyOfRange(a, 10, 16);
            loadRandom = new byte[4];
            random.nextBytes(loadRandom);
            byte[] session = Purse.sessionKey(Purse.cardKey(secret, "DLK", card.cardNo), loadRandom, card.onlineSeq);
            byte[] mac1 = Purse.mac(session, Purse.int4(card.balance), Purse.int4(loadAmount), new byte[]{Purse.LOAD}, termNo);
            return Purse.concat(Purse.int4(card.balance),
                    new byte[]{(byte) (card.onlineSeq >> 8), (byte) card.onlineSeq},
                    new byte[]{0x01, 0x00}, loadRandom, mac1, OK);
        }
        if (cla == 0x80 && ins == 0x52 && a.length >= 16) {
            if (loadRandom == null) {
                return new byte[]{0x69, (byte) 0x85};
            }
            byte[] date = Arrays.copyOfRange(a, 5, 9);
            byte[] time = Arrays.copyOfRange(a, 9, 12);
            byte[] mac2 = Arrays.copyOfRange(a, 12, 16);
            byte[] session = Purse.sessionKey(Purse.cardKey(secret, "DLK", card.cardNo), loadRandom, card.onlineSeq);
            byte[] amount4 = Purse.int4(loadAmount);
            loadRandom = null;
            if (!Arrays.equals(mac2, Purse.mac(session, amount4, new byte[]{Purse.LOAD}, termNo, date, time))) {
                return new byte[]{(byte) 0x93, 0x02};
            }
            card.balance += loadAmount;
            card.onlineSeq++;
            save();
            return Purse.concat(Purse.mac(Purse.cardKey(secret, "DTK", card.cardNo), amount4, new byte[]{Purse.LOAD},
                    termNo, date, time), OK);
        }
        if (cla == 0x80 && ins == 0x50 && a.length >= 16) {
            amount = Purse.int4(a, 6);
            termNo = Arrays.copyOfRange(a, 10, 16);
            if (amount <= 0 || amount > card.balance) {
                cardRandom = null;
                return new byte[]{(byte) 0x94, 0x01};
            }
            cardRandom = new byte[4];
            random.nextBytes(cardRandom);
            return Purse.concat(Purse.int4(card.balance),
                    new byte[]{(byte) (card.offlineSeq >> 8), (byte) card.offlineSeq},
                    new byte[3], new byte[]{0x01, 0x00}, cardRandom, OK);
        }
        if (cla == 0x80 && ins == 0x54 && a.length >= 20) {
            if (cardRandom == null) {
                return new byte[]{0x69, (byte) 0x85};
            }
            byte[] termSn = Arrays.copyOfRange(a, 5, 9);
            byte[] date = Arrays.copyOfRange(a, 9, 13);
            byte[] time = Arrays.copyOfRange(a, 13, 16);
            byte[] mac1 = Arrays.copyOfRange(a, 16, 20);
            byte[] session = Purse.sessionKey(Purse.cardKey(secret, "DPK", card.cardNo), cardRandom, card.offlineSeq);
            byte[] amount4 = Purse.int4(amount);
            cardRandom = null;
            if (!Arrays.equals(mac1, Purse.mac(session, amount4, new byte[]{Purse.PURCHASE}, termNo, date, time))) {
                return new byte[]{(byte) 0x93, 0x02};
            }
            card.balance -= amount;
            card.offlineSeq++;
            save();
            byte[] tac = Purse.mac(Purse.cardKey(secret, "DTK", card.cardNo), amount4, new byte[]{Purse.PURCHASE},
                    termNo, termSn, date, time);
            return Purse.concat(tac, Purse.mac(session, amount4), OK);
        }
        return new byte[]{0x6D, 0x00};
    }

    private void save() {
        try {
            Files.write(Paths.get(cardPath), new Gson().toJson(card).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the balance stays in memory for this session
        }
    }
}
