/*
 * Runs card trades as step machines over one shared singleton. Each operator call reads the step
 * number through the caller's pointer and stores step + 1 there before acting. It then writes one
 * action record or returns an error code, so the caller must pass each card reply or host answer
 * into the next call with the same pointer. The purchase and load steps keep the serial, amount,
 * card number, balance, offline sequence, card random, date and time in instance fields. Later
 * steps and the JSON sent to the host functions reuse these fields, so a second trade started
 * before the first ends overwrites them. The host functions parse their JSON request and derive
 * keys from the purse secret that SoftkeyLibrary holds for the SE pointer set by the container
 * calls. They answer with an errorCode of 00 or 01, plus a MAC where one is made.
 */
package selratronative;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.jna.Pointer;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the native "softpos" library of the selratro SDK: the soft POS that drives a card
 * step by step, and the host (encryption machine) functions that make MAC1 and check MAC2 and TAC.
 * Each step takes the current step number and the last input (card reply or host answer) and
 * writes the next action as {type, loop count or error, balance (4), command length (2), command},
 * high byte first. Load: SELECT, ask amount, INITIALIZE FOR LOAD, MAC1 to the host (which answers
 * MAC2), CREDIT FOR LOAD. Purchase: SELECT, ask amount, INITIALIZE FOR PURCHASE, MAC1 from the host,
 * DEBIT FOR PURCHASE, MAC2 to the host, then the host's result ends the trade; balance; file 0x15.
 * Keys: {@link Purse},
 * from the SE the container was opened with. For the functions the SDK calls.
 */
public final class SoftposLibrary {
    public static final SoftposLibrary INSTANCE = new SoftposLibrary();

    private static final int OK = 0;
    private static final int ERR_STATE = 0x0D01;
    private static final int ERR_INPUT = 0x0D02;
    private static final int ERR_SPACE = 0x0D03;
    // action types (CommandEnum of the SDK)
    private static final byte STEPS = 0;
    private static final byte TO_CARD = 1;
    private static final byte FAILED = 2;
    private static final byte SUCCESS = 3;
    private static final byte ASK_AMOUNT = 7;
    private static final byte LOAD_MAC1_TO_HOST = 9;
    private static final byte MAC1_TO_HOST = 14;
    private static final byte MAC2_TO_HOST = 15;

    private Pointer se;
    private String cityCode = "";
    private String termCode = "";
    private byte[] aid;

    /** The purchase under way. */
    private int serial;
    private int amount;
    private String cardNo;
    private int balance;
    private int offlineSeq;
    private byte[] cardRandom;
    private String date;
    private String time;
    private byte[] mac2Request;

    private SoftposLibrary() {
    }

    public String softpos_version() {
        return "softpos-standin-1.0";
    }

    // ---- container ----

    public synchronized int softpos_container_open(Pointer p, byte seType, byte[] version, int versionLen,
                                                   String key1, int key1Len, String key2, int key2Len,
                                                   String data, int dataLen) {
        se = p;
        return terminal(version, versionLen);
    }

    public synchronized int softpos_container_initdata(byte[] idpath, int len, String logPath, int logLen) {
        return terminal(idpath, len);
    }

    public synchronized int softpos_container_initse(Pointer p, byte seType, String key1, int key1Len,
                                                     String key2, int key2Len, String data, int dataLen) {
        se = p;
        return OK;
    }

    public synchronized int softpos_container_initse(Pointer p, Pointer p1, byte seType, String key1, int key1Len,
                                                     String key2, int key2Len, String data, int dataLen) {
        se = p1;
        return OK;
    }

    public synchronized void softpos_container_close() {
        se = null;
        aid = null;
        cardRandom = null;
    }

    /** Terminal data: city code, terminal code, card code (each length + ASCII), blacklist. */
    private int terminal(byte[] in, int len) {
        try {
            int i = 0;
            int l = in[i++];
            cityCode = new String(in, i, l, StandardCharsets.US_ASCII);
            i += l;
            l = in[i++];
            termCode = new String(in, i, l, StandardCharsets.US_ASCII);
            return OK;
        } catch (RuntimeException e) {
            return ERR_INPUT;
        }
    }

    /** aid: the AID as hex text. */
    public synchronized int softpos_select_application(byte cardType, byte[] aidText, int aidLen) {
        try {
            aid = Purse.hex(new String(aidText, 0, aidLen, StandardCharsets.US_ASCII));
            return OK;
        } catch (RuntimeException e) {
            return ERR_INPUT;
        }
    }

    // ---- POS steps: (standard, step in/out, input, input length, out) ----

    public synchronized int softpos_purchase_operator(byte se_caller, Pointer pointer, byte[] in, int size, byte[] out) {
        int step = pointer.getInt(0);
        byte[] input = in == null ? new byte[0] : Arrays.copyOf(in, size);
        pointer.setInt(0, step + 1);
        switch (step) {
            case 0:
                if (input.length < 4 || aid == null || se == null) {
                    return ERR_STATE;
                }
                serial = Purse.int4(input, 0);
                return action(out, STEPS, (byte) 8, 0, new byte[0]);
            case 1:
                return action(out, TO_CARD, (byte) 0, 0, select());
            case 2:
                if (!ok(input) || input.length < 12) {
                    return fail(out);
                }
                cardNo = Purse.hex(Arrays.copyOf(input, 10));
                return action(out, ASK_AMOUNT, (byte) 0, 0, new byte[0]);
            case 3:
                amount = Purse.int4(input, 0);
                return action(out, TO_CARD, (byte) 0, 0, Purse.concat(new byte[]{(byte) 0x80, 0x50, 0x01, 0x02, 0x0B, 0x01},
                        Purse.int4(amount), termNo(), new byte[]{0x0F}));
            case 4: {
                if (!ok(input) || input.length < 17) {
                    return fail(out);
                }
                balance = Purse.int4(input, 0);
                offlineSeq = ((input[4] & 0xFF) << 8) | (input[5] & 0xFF);
                cardRandom = Arrays.copyOfRange(input, 11, 15);
                Date now = new Date();
                date = new SimpleDateFormat("yyyyMMdd").format(now);
                time = new SimpleDateFormat("HHmmss").format(now);
                JsonObject mac1 = session();
                mac1.addProperty("date", date);
                mac1.addProperty("time", time);
                return action(out, MAC1_TO_HOST, (byte) 0, balance, mac1.toString().getBytes(StandardCharsets.UTF_8));
            }
            case 5: {
                byte[] mac1 = Purse.hex(hostAnswer(input).get("mac").getAsString());
                return action(out, TO_CARD, (byte) 0, 0, Purse.concat(new byte[]{(byte) 0x80, 0x54, 0x01, 0x00, 0x0F},
                        Purse.int4(serial), Purse.bcd(date, 4), Purse.bcd(time, 3), mac1, new byte[]{0x08}));
            }
            case 6: {
                if (!ok(input) || input.length < 10) {
                    return fail(out);
                }
                byte[] tac = Arrays.copyOfRange(input, 0, 4);
                JsonObject m2 = session();
                m2.addProperty("mac2", Purse.hex(Arrays.copyOfRange(input, 4, 8)));
                mac2Request = m2.toString().getBytes(StandardCharsets.UTF_8);
                byte[] trade = trade(Purse.PURCHASE, tac, balance - amount, balance);
                byte[] command = Purse.concat(new byte[]{(byte) (mac2Request.length >> 8), (byte) mac2Request.length},
                        mac2Request, trade);
                return action(out, MAC2_TO_HOST, (byte) 0, balance - amount, command);
            }
            case 7: {
                JsonObject r = hostAnswer(input);
                boolean done = r.has("errorCode") && "00".equals(r.get("errorCode").getAsString());
                return done ? action(out, SUCCESS, (byte) 0, balance - amount, new byte[0]) : fail(out);
            }
            default:
                return fail(out);
        }
    }

    public synchronized int softpos_load_operator(byte se_caller, Pointer pointer, byte[] in, int size, byte[] out) {
        int step = pointer.getInt(0);
        byte[] input = in == null ? new byte[0] : Arrays.copyOf(in, size);
        pointer.setInt(0, step + 1);
        switch (step) {
            case 0:
                if (input.length < 4 || aid == null || se == null) {
                    return ERR_STATE;
                }
                serial = Purse.int4(input, 0);
                return action(out, STEPS, (byte) 8, 0, new byte[0]);
            case 1:
                return action(out, TO_CARD, (byte) 0, 0, select());
            case 2:
                if (!ok(input) || input.length < 12) {
                    return fail(out);
                }
                cardNo = Purse.hex(Arrays.copyOf(input, 10));
                return action(out, ASK_AMOUNT, (byte) 0, 0, new byte[0]);
            case 3:
                amount = Purse.int4(input, 0);
                return action(out, TO_CARD, (byte) 0, 0, Purse.concat(new byte[]{(byte) 0x80, 0x50, 0x00, 0x02, 0x0B, 0x01},
                        Purse.int4(amount), termNo(), new byte[]{0x10}));
            case 4: {
                if (!ok(input) || input.length < 18) {
                    return fail(out);
                }
                balance = Purse.int4(input, 0);
                offlineSeq = ((input[4] & 0xFF) << 8) | (input[5] & 0xFF);
                cardRandom = Arrays.copyOfRange(input, 8, 12);
                Date now = new Date();
                date = new SimpleDateFormat("yyyyMMdd").format(now);
                time = new SimpleDateFormat("HHmmss").format(now);
                JsonObject load = session();
                load.addProperty("balance", balance);
                load.addProperty("mac1", Purse.hex(Arrays.copyOfRange(input, 12, 16)));
                load.addProperty("date", date);
                load.addProperty("time", time);
                return action(out, LOAD_MAC1_TO_HOST, (byte) 0, balance, load.toString().getBytes(StandardCharsets.UTF_8));
            }
            case 5: {
                JsonObject r = hostAnswer(input);
                if (!r.has("errorCode") || !"00".equals(r.get("errorCode").getAsString()) || !r.has("mac")) {
                    return fail(out);
                }
                return action(out, TO_CARD, (byte) 0, 0, Purse.concat(new byte[]{(byte) 0x80, 0x52, 0x00, 0x00, 0x0B},
                        Purse.bcd(date, 4), Purse.bcd(time, 3), Purse.hex(r.get("mac").getAsString()), new byte[]{0x04}));
            }
            case 6: {
                if (!ok(input) || input.length < 6) {
                    return fail(out);
                }
                return action(out, SUCCESS, (byte) 0, balance + amount,
                        trade(Purse.LOAD, Arrays.copyOf(input, 4), balance + amount, balance));
            }
            default:
                return fail(out);
        }
    }

    public synchronized int softpos_get_balance(byte cardType, Pointer pointer, byte[] in, int size, byte[] out) {
        int step = pointer.getInt(0);
        byte[] input = in == null ? new byte[0] : Arrays.copyOf(in, size);
        pointer.setInt(0, step + 1);
        switch (step) {
            case 0:
                return aid == null ? ERR_STATE : action(out, STEPS, (byte) 3, 0, new byte[0]);
            case 1:
                return action(out, TO_CARD, (byte) 0, 0, select());
            case 2:
                return ok(input) ? action(out, TO_CARD, (byte) 0, 0, new byte[]{(byte) 0x80, 0x5C, 0x00, 0x02, 0x04})
                        : fail(out);
            case 3:
                return ok(input) && input.length >= 6 ? action(out, SUCCESS, (byte) 0, Purse.int4(input, 0), new byte[0])
                        : fail(out);
            default:
                return fail(out);
        }
    }

    /** File 0x15: SELECT, READ BINARY; the result is {AID length (2), AID, file length (2), file}. */
    public synchronized int softpos_query_0X15(byte se_caller, Pointer pointer, byte[] in, int size, byte[] out) {
        int step = pointer.getInt(0);
        byte[] input = in == null ? new byte[0] : Arrays.copyOf(in, size);
        pointer.setInt(0, step + 1);
        switch (step) {
            case 0:
                return aid == null ? ERR_STATE : action(out, STEPS, (byte) 3, 0, new byte[0]);
            case 1:
                return action(out, TO_CARD, (byte) 0, 0, select());
            case 2:
                return ok(input) ? action(out, TO_CARD, (byte) 0, 0, new byte[]{0x00, (byte) 0xB0, (byte) 0x95, 0x00, 0x00})
                        : fail(out);
            case 3: {
                if (!ok(input)) {
                    return fail(out);
                }
                byte[] file = Arrays.copyOf(input, input.length - 2);
                return action(out, SUCCESS, (byte) 0, 0, Purse.concat(new byte[]{0, (byte) aid.length}, aid,
                        new byte[]{(byte) (file.length >> 8), (byte) file.length}, file));
            }
            default:
                return fail(out);
        }
    }

    // ---- host (encryption machine): (request text, its length, out, out length) ----

    public synchronized int softpos_ccks_purchase_mac1(String request, int length, byte[] out, Pointer outLength) {
        JsonObject r = JsonParser.parseString(request).getAsJsonObject();
        byte[] key = sessionKey(r);
        if (key == null) {
            return ERR_STATE;
        }
        byte[] mac1 = Purse.mac(key, Purse.int4(r.get("amount").getAsInt()), new byte[]{Purse.PURCHASE},
                Purse.hex(r.get("termNo").getAsString()), Purse.bcd(r.get("date").getAsString(), 4),
                Purse.bcd(r.get("time").getAsString(), 3));
        return answer(out, outLength, "00", Purse.hex(mac1));
    }

    /** Load: checks the card's MAC1 and makes MAC2 for CREDIT FOR LOAD. */
    public synchronized int softpos_ccks_load_mac(String request, int length, byte[] out, Pointer outLength) {
        JsonObject r = JsonParser.parseString(request).getAsJsonObject();
        byte[] secret = SoftkeyLibrary.INSTANCE.domainSecret(se, "purse");
        if (secret == null) {
            return ERR_STATE;
        }
        byte[] key = Purse.sessionKey(Purse.cardKey(secret, "DLK", r.get("cardNo").getAsString()),
                Purse.hex(r.get("random").getAsString()), r.get("offlineSeq").getAsInt());
        byte[] amount4 = Purse.int4(r.get("amount").getAsInt());
        byte[] termNo = Purse.hex(r.get("termNo").getAsString());
        byte[] mac1 = Purse.mac(key, Purse.int4(r.get("balance").getAsInt()), amount4, new byte[]{Purse.LOAD}, termNo);
        if (!Purse.hex(mac1).equalsIgnoreCase(r.get("mac1").getAsString())) {
            return answer(out, outLength, "01", null);
        }
        return answer(out, outLength, "00", Purse.hex(Purse.mac(key, amount4, new byte[]{Purse.LOAD}, termNo,
                Purse.bcd(r.get("date").getAsString(), 4), Purse.bcd(r.get("time").getAsString(), 3))));
    }

    public synchronized int softpos_ccks_purchase_mac2(String request, int length, byte[] out, Pointer outLength) {
        JsonObject r = JsonParser.parseString(request).getAsJsonObject();
        byte[] key = sessionKey(r);
        if (key == null) {
            return ERR_STATE;
        }
        byte[] mac2 = Purse.mac(key, Purse.int4(r.get("amount").getAsInt()));
        boolean good = Purse.hex(mac2).equalsIgnoreCase(r.get("mac2").getAsString());
        return answer(out, outLength, good ? "00" : "01", null);
    }

    /** request: the trade record as JSON (CcksTrade). */
    public synchronized int softpos_ccks_check_tac(String request, int length, byte[] out, Pointer outLength) {
        byte[] secret = SoftkeyLibrary.INSTANCE.domainSecret(se, "purse");
        if (secret == null) {
            return ERR_STATE;
        }
        JsonObject t = JsonParser.parseString(request).getAsJsonObject();
        byte type = (byte) t.get("card_trade_type").getAsInt();
        byte[] dtk = Purse.cardKey(secret, "DTK", t.get("cardno").getAsString());
        byte[] amount4 = Purse.int4(t.get("card_trade_money").getAsInt());
        byte[] termNo = Purse.hex(t.get("term_no").getAsString());
        byte[] date4 = Purse.bcd(t.get("trade_date").getAsString(), 4);
        byte[] time3 = Purse.bcd(t.get("trade_time").getAsString(), 3);
        // a load's TAC has no terminal trade number
        byte[] tac = type == Purse.LOAD ? Purse.mac(dtk, amount4, new byte[]{type}, termNo, date4, time3)
                : Purse.mac(dtk, amount4, new byte[]{type}, termNo, Purse.int4(t.get("term_trade_sn").getAsInt()), date4, time3);
        boolean good = Purse.hex(tac).equalsIgnoreCase(t.get("tac").getAsString());
        return answer(out, outLength, good ? "00" : "01", null);
    }

    // ---- helpers ----

    /** The trade record of the SDK (CcksTrade layout). */
    private byte[] trade(byte type, byte[] tac, int balanceAfter, int balanceBefore) {
        return Purse.concat(Purse.bcd(cityCode, 2), Purse.bcd(cardNo, 10), Arrays.copyOf(padF(aid), 12),
                new byte[]{0x02}, new byte[]{(byte) (offlineSeq >> 8), (byte) offlineSeq}, new byte[]{0x01},
                Purse.int4(amount), new byte[]{type}, termNo(), Purse.int4(serial),
                Purse.bcd(date, 4), Purse.bcd(time, 3), new byte[]{(byte) tac.length}, tac,
                Purse.int4(balanceAfter), Purse.int4(balanceBefore), new byte[4]);
    }

    private byte[] select() {
        return Purse.concat(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, aid);
    }

    /** Six bytes of terminal number from the terminal code (decimal or hex digits). */
    private byte[] termNo() {
        return Purse.bcd(termCode.length() > 12 ? termCode.substring(termCode.length() - 12) : termCode, 6);
    }

    private static byte[] padF(byte[] aid) {
        byte[] out = new byte[12];
        Arrays.fill(out, (byte) 0xFF);
        System.arraycopy(aid, 0, out, 0, Math.min(12, aid.length));
        return out;
    }

    private JsonObject session() {
        JsonObject o = new JsonObject();
        o.addProperty("cardNo", cardNo);
        o.addProperty("random", Purse.hex(cardRandom));
        o.addProperty("offlineSeq", offlineSeq);
        o.addProperty("amount", amount);
        o.addProperty("termNo", Purse.hex(termNo()));
        return o;
    }

    private byte[] sessionKey(JsonObject r) {
        byte[] secret = SoftkeyLibrary.INSTANCE.domainSecret(se, "purse");
        if (secret == null) {
            return null;
        }
        return Purse.sessionKey(Purse.cardKey(secret, "DPK", r.get("cardNo").getAsString()),
                Purse.hex(r.get("random").getAsString()), r.get("offlineSeq").getAsInt());
    }

    private static JsonObject hostAnswer(byte[] input) {
        return JsonParser.parseString(new String(input, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static boolean ok(byte[] reply) {
        return reply.length >= 2 && reply[reply.length - 2] == (byte) 0x90 && reply[reply.length - 1] == 0x00;
    }

    private static int fail(byte[] out) {
        return action(out, FAILED, (byte) 1, 0, new byte[0]);
    }

    private static int action(byte[] out, byte type, byte loop, int balance, byte[] command) {
        if (out.length < 8 + command.length) {
            return ERR_SPACE;
        }
        out[0] = type;
        out[1] = loop;
        System.arraycopy(Purse.int4(balance), 0, out, 2, 4);
        out[6] = (byte) (command.length >> 8);
        out[7] = (byte) command.length;
        System.arraycopy(command, 0, out, 8, command.length);
        return OK;
    }

    private static int answer(byte[] out, Pointer outLength, String errorCode, String mac) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", errorCode);
        if (mac != null) {
            r.addProperty("mac", mac);
        }
        return NativeStandIns.output(r.toString().getBytes(StandardCharsets.UTF_8), out, outLength);
    }
}
