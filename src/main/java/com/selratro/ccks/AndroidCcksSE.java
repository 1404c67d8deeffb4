/*
 * Wraps a native library, reached through the JNA binding ICCKSUtil, behind an object that
 * enumerates domains and ids and runs encryption, decryption, signing, signature checks, key
 * exchange, challenge and serial queries, and receipt-code generation. One of the seInit overloads
 * must run first, because most native calls take the context pointer it stores, and close frees
 * that context once. A read-write lock guards the pointer. Most operations take the read lock,
 * while close takes the write lock, so freeing waits for calls still in progress. Setters fill in
 * the current domain and current id, which supply the domain and identity for calls that don't
 * take them as arguments. Native results come back in a byte buffer the caller allocates, plus an
 * IntByReference that carries the capacity in and the written length out; only that written prefix
 * is kept.
 */
package com.selratro.ccks;

import android.content.Context;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.entities.Code;
import com.selratro.ccks.enums.CkeysTypeEnum;
import com.selratro.ccks.enums.CodeType;
import com.selratro.ccks.enums.EncTypeEnum;
import com.selratro.ccks.enums.TradeEnum;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.ccks.utils.ByteUtils;
import com.selratro.ccks.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AndroidCcksSE implements SE {

    /**
     * Capacity in bytes of the buffer that nativeCodeGenerate hands to the native encoder; it is
     * also sent as the encoder's starting in/out length.
     */
    public static final int CODE_CONTAINER_LENGTH = 1024;
    /**
     * Default capacity for domain-name and id buffers, and the starting in/out length sent with
     * them. It is static and not final, so a change affects every instance.
     */
    private static int BUF_SIZE = 256;

    /**
     * Name given to getInstance; close passes it to AndroidSEFactory.removeCatch once the native
     * context is freed.
     */
    private String SE_NAME;

    /**
     * Created by getInstance. seInit(Context, ...) initialises it before creating the native
     * context, and the logger overload of getInstance hands it the logger.
     */
    JNIUtil jniUtil;

    /**
     * Read locks are reentrant, which matters here: getIds and getId call getNumberOfId while
     * already holding the read lock, and public decData calls the private decData the same way.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();

    /**
     * Flipped to true exactly once by close through getAndSet; getFirstSeFromCtx and
     * SEReleasedCheck read it to refuse work after release.
     */
    private volatile AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Domain used by loadId, keyExchage, encData, decData, signing, getSn, getChallenge, initEnc
     * and the trade methods. It stays null until setCurrentDomainName is called.
     */
    private String currentDomainName = null;
    /**
     * Identity used by decData and signData; both throw while it is still null.
     */
    private String currentId = null;

    /**
     * Native context pointer. It is null before seInit succeeds and is set back to null by close.
     */
    private Pointer ctx = null;

    /**
     * Reads under the read lock, so the value can't be taken while close holds the write lock. The
     * result is null before seInit or after close. The second seInit overload calls this on
     * another instance to borrow its context.
     */
    @Override
    public Pointer getCtx() throws SecurityLibExecption {
        try {
            readLock.lock();
            return ctx;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Stores the pointer without taking any lock; both seInit overloads call it only after the
     * native init returns 0.
     */
    public void setCtx(Pointer ctx) {
        this.ctx = ctx;
    }


    /**
     * Every native call in this class goes through this shared binding, including the static
     * ccksGetVersion.
     */
    private ICCKSUtil INSTANCE = ICCKSUtil.INSTANCE;

    /**
     * 读取以0结尾的字符串，最多读取len个字节
     */
    private String readString(byte[] buf, int len) {
        // Stops at the first zero byte or at len, whichever comes first. For buf {'a','b',0,'c'}
        // and len 4 the result is "ab"; with no zero byte all len bytes are decoded. len must not
        // exceed buf.length unless a zero byte appears earlier. Bytes are decoded with the
        // platform default charset.
        int i = 0;
        for (; i < len; i++) {
            if (buf[i] == 0) {
                break;
            }
        }
        return new String(buf, 0, i);
    }

    /**
     * Only builds the exception; the caller must throw it.
     */
    private SecurityLibExecption makeExecption(String msg, int code) {
        return new SecurityLibExecption(msg, code);
    }

    /**
     * Throws once close has set released.
     */
    private void SEReleasedCheck() throws SecurityLibExecption {
        if (released.get()) {
            throw new SecurityLibExecption("SE has been released");
        }
    }

    /**
     * Instances come only from getInstance.
     */
    private AndroidCcksSE() {
        System.out.println("\n++======ccks start======++");

    }

    /**
     * Builds a new instance on each call, not a shared one; the instance has no context until
     * seInit runs.
     */
    public static AndroidCcksSE getInstance(String name) {
        AndroidCcksSE ccksUtil = new AndroidCcksSE();
        ccksUtil.jniUtil = new JNIUtil();
        ccksUtil.SE_NAME = name;
        return ccksUtil;
    }

    public static AndroidCcksSE getInstance(String name, ICCKSLog logger) {
        AndroidCcksSE ccks = getInstance(name);
        // A null logger leaves JNIUtil with whatever logger it already has.
        if (logger != null) {
            ccks.jniUtil.setLogger(logger);
        }
        return ccks;
    }

    /***
     * 获取当前SE中的第一个域
     * @return
     */
    public String getFirstSeFromCtx() throws SecurityLibExecption {
        try {
            readLock.lock();
            // Refuses the call before seInit or after close, since ctx is null in both cases,
            // before any native call is made.
            if (ctx == null || released.get()) {
                throw makeExecption("SE do not exist! may released or not initlized!", -1);
            }
            IntByReference numbers = new IntByReference();
            INSTANCE.ccks_get_domain_number_by_se(ctx, numbers.getPointer());
            // Counting first makes an empty SE fail here, instead of asking the native side for
            // domain 1.
            if (numbers.getValue() <= 0) {
                throw makeExecption("there is no domain in this se pack", -1);
            }
            // The 127-byte buffer size is also passed as the in/out length. The length is read
            // back through an int.
            byte[] out = new byte[127];
            IntByReference domianIndex = new IntByReference();
            domianIndex.setValue(127);
            // Domain positions start at 1, so 1 selects the first domain.
            int result = INSTANCE.ccks_get_domain_by_se(ctx, 1, out, domianIndex.getPointer());
            if (result != 0) {
                throw makeExecption("Native Exception", result);
            }
            return readString(out, domianIndex.getValue());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 获得当前打开Se下的所有的域信息
     *
     * @return
     */
    @Override
    public String[] getDomainNames() {
        try {
            readLock.lock();
            // The count reference starts at BUF_SIZE; the native call overwrites it with the
            // number of domains.
            IntByReference numberRef = new IntByReference(BUF_SIZE);
            int result = INSTANCE.ccks_get_domain_number_by_se(ctx, numberRef.getPointer());
            int numberOfIds = numberRef.getValue();
            String[] ids = new String[numberOfIds];

            if (result == 0 && numberOfIds > 0) {
                ids = new String[numberOfIds];
                // Native positions 1..n map to array slots 0..n-1. With 3 domains the calls use 1,
                // 2 and 3 and fill ids[0] to ids[2]. A slot whose lookup fails is left null, and
                // the other names are still returned.
                for (int i = 1; i <= numberOfIds; i++) {
                    // A fresh buffer and length for each position, so one domain's returned length
                    // never limits the next.
                    byte[] domainByte = new byte[BUF_SIZE];
                    IntByReference domainSizeRef = new IntByReference(BUF_SIZE);
                    int domainResult = INSTANCE.ccks_get_domain_by_se(ctx, i, domainByte, domainSizeRef.getPointer());
                    if (domainResult == 0) {
                        ids[i - 1] = readString(domainByte, domainSizeRef.getValue());
                    }
                }
            }
            return ids;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 从指定Se包中获取指定位置的域
     *
     * @param packPath
     * @param position
     * @return
     * @throws SecurityLibExecption
     */
    @Override
    public String getADomainNameFromFile(String packPath, int position) throws SecurityLibExecption {
        // Works from the pack file at packPath rather than the open context, so it takes no lock
        // and needs no seInit.
        int numberOfDomain = getNumberOfDomianinPack(packPath);
        if (numberOfDomain <= 0 && position > numberOfDomain) {
            throw new SecurityLibExecption("there is no domain at the position:" + position + ". only has " + numberOfDomain + " domains in pack");
        }
        byte[] out = new byte[127];
        // Unlike the context-based lookup, the in/out length here travels as a single byte,
        // starting at 127.
        ByteByReference domianIndex = new ByteByReference();
        domianIndex.setValue((byte) 127);
        int result = INSTANCE.se_get_dmname_by_file(position, out, domianIndex.getPointer(), packPath);
        if (result != 0) {
            throw makeExecption("Native Exception", result);
        }
        return readString(out, domianIndex.getValue());
    }

    /**
     * 获取指定的Se包中的有多少个域
     *
     * @param packPath
     * @return
     */
    @Override
    public int getNumberOfDomianinPack(String packPath) {
        // Returns 0 when the native call fails, so callers can't tell a failed read from a pack
        // with no domains.
        IntByReference numberOfDomainsPointer = new IntByReference();
        int result = INSTANCE.se_get_dmname_count_by_file(packPath, numberOfDomainsPointer.getPointer());
        return result == 0 ? numberOfDomainsPointer.getValue() : 0;
    }

    /***
     * 获取当前CPK域内的ID个数
     * @param domain:domainName
     * @return int
     */
    public int getNumberOfId(String domain) throws SecurityLibExecption {

        try {
            readLock.lock();
            // The starting value 1024 is overwritten by the native count; a nonzero status throws
            // instead of returning a count.
            IntByReference numKeyRef = new IntByReference(1024);
            int result = INSTANCE.ccks_get_id_number(
                    ctx,
                    domain,
                    numKeyRef.getPointer()
            );
            if (result != 0) {
                throw makeExecption("ccks_get_id_number is failed.", result);
            }
            return numKeyRef.getValue();
        } finally {
            readLock.unlock();
        }
    }

    /***
     * 获取当前CPK域内的ID集合
     * @param domainName:domainName
     * @return String[]
     */
    @Override
    public String[] getIds(String domainName) throws SecurityLibExecption {

        try {

            readLock.lock();

            //获取元素
            List<String> ids = new ArrayList<String>();
            // Acquires the read lock a second time; this works because the lock is reentrant.
            int numberOfId = getNumberOfId(domainName);


            byte[] id = new byte[BUF_SIZE];
            IntByReference idSizeRef = new IntByReference(BUF_SIZE);
            for (int i = 0; i < numberOfId; i++) {
                // The native call overwrites the length with the id it just wrote. Without this
                // reset, a short earlier id would become the capacity limit for the next id.
                idSizeRef.setValue(BUF_SIZE);
                int resultGetKey = INSTANCE.ccks_get_id(
                        ctx,
                        domainName,
                        i + 1,
                        id,
                        idSizeRef.getPointer()
                );
                if (resultGetKey != 0) {
                    // One failed index aborts the whole list instead of returning a partial
                    // result.
                    throw makeExecption("get id  failed.", resultGetKey);
                }
                ids.add(readString(id, idSizeRef.getValue()));
            }
            return ids.toArray(new String[ids.size()]);
        } finally {
            readLock.unlock();
        }
    }

    /***
     * 从当前的枚举结果中获得第一个cpk 域的名字
     *
     * @return String
     */
    public String getFirstDomainName() {
        String[] domains = getDomainNames();
        // Returns an empty string, not null, when the SE reports no domains.
        return domains.length > 0 ? domains[0] : "";
    }

    /***
     *  获取当前CPK域内指定序列的ID
     * @param domainName:domainName
     * @param index  :获取第几Id
     * @return String
     */
    @Override
    public String getId(String domainName, int index) throws SecurityLibExecption {
        try {
            readLock.lock();
            int numberOfId = getNumberOfId(domainName);
            // index is passed to the native call unchanged, so it is 1-based and only its upper
            // bound is checked. With 3 ids, index 4 throws and index 3 fetches the last id.
            if (index > numberOfId) {
                throw makeExecption("there is only " + numberOfId + "in this domian", -1);
            }
            byte[] id = new byte[BUF_SIZE];
            IntByReference idSizeRef = new IntByReference(BUF_SIZE);
            int resultGetKey = INSTANCE.ccks_get_id(
                    ctx,
                    domainName,
                    index,
                    id,
                    idSizeRef.getPointer()
            );
            if (resultGetKey != 0) {
                throw makeExecption("get id  failed.", resultGetKey);
            }
            return readString(id, idSizeRef.getValue());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 获得指定CPK域的指定身份的子域信息
     *
     * @param domainName
     * @param id
     * @return int[] 子域信息int数组，
     * @throws SecurityLibExecption
     */
    @Override
    public int[] getSubdms(String domainName, String id) throws SecurityLibExecption {
        try {
            int result;
            int[] ids;
            readLock.lock();
            IntByReference foot = new IntByReference();
            // 128 bytes is room for 32 ids of 4 bytes each; the count written to foot must stay at
            // or below 32, or the copy below runs past the buffer.
            byte[] subdmidsTemp = new byte[4 * 32];
            result =
                    INSTANCE.ccks_get_subdmids(ctx,
                            domainName,
                            domainName.length(),
                            id,
                            id.length(),
                            subdmidsTemp,
                            foot.getPointer()
                    );
            if (result == 0) {
                int step = foot.getValue();
                int bytelength = step * 4;
                byte[] subdmids = new byte[step * 4];
                ids = new int[step];
                System.arraycopy(subdmidsTemp, 0, subdmids, 0, bytelength);
                int value;
                // 每4个字节按大端序组成一个子域id
                for (int i = 0; i < step; i++) {
                    // Example: bytes 00 00 01 02 give (0x01 << 8) | 0x02 = 258.
                    value = (subdmids[i * 4 + 3] & 0xff) | ((subdmids[i * 4 + 2] & 0xff) << 8) | ((subdmids[i * 4 + 1] & 0xff) << 16) | ((subdmids[i * 4 + 0] & 0xff) << 24);
                    ids[i] = value;
                }
            } else {
                // A nonzero native status yields an empty array rather than an exception.
                ids = new int[0];
            }
            return ids;

        } finally {
            readLock.unlock();
        }

    }

    @Override
    public String getCurrentDomainName() {
        return currentDomainName;
    }

    @Override
    public String getCurrentId() {
        return currentId;
    }

    @Override
    public boolean setCurrentDomainName(String domainName) {
        currentDomainName = domainName;
        return true;
    }

    @Override
    public boolean setCurrentId(String id) {
        currentId = id;
        return true;
    }

    @Override
    public boolean loadId(String idPath) throws SecurityLibExecption {
        try {
            readLock.lock();
            int result = INSTANCE.ccks_import_keys(
                    ctx,
                    currentDomainName,
                    idPath
            );
            if (result != 0) {
                throw makeExecption("loadId failed.", result);
            }
        } finally {
            readLock.unlock();
        }
        return true;
    }


    @Override
    public byte[] keyExchage(int type,
                             EncTypeEnum enType,
                             byte[] id,
                             int subDomainId,
                             byte[] enKey) throws SecurityLibExecption {
        byte[] response;
        try {
            readLock.lock();
            // Type 0 asks the native side to produce a key. It fills a 1024-byte buffer, returns
            // its written prefix and ignores the enKey argument.
            if (type == 0) {
                byte[] enKeyRef = new byte[1024];
                IntByReference enKeySizeRef = new IntByReference(enKeyRef.length);
                int result = INSTANCE.ccks_exchange(
                        ctx,
                        currentDomainName,
                        type,
                        enType.getIndex(),
                        id,
                        id.length,
                        subDomainId,
                        enKeyRef,
                        enKeySizeRef.getPointer()
                );
                if (result != 0) {
                    throw makeExecption("keyExchage type=0 is failed", result);
                }
                int len = enKeySizeRef.getValue();
                response = ArrayUtils.subarray(enKeyRef, 0, len);
            } else {
                IntByReference enKeySizeRef = new IntByReference(1024);
                // Any type other than 0 sends enKey in, and the capacity is replaced by enKey's
                // real length.
                enKeySizeRef.setValue(enKey.length);
                int result = INSTANCE.ccks_exchange(
                        ctx,
                        currentDomainName,
                        type,
                        enType.getIndex(),
                        id,
                        id.length,
                        subDomainId,
                        enKey,
                        enKeySizeRef.getPointer()
                );
                // Returns the native status as decimal text, not key material, and never throws.
                // Status 0 comes back as the single byte '0'.
                response = ("" + result).getBytes();
            }
        } finally {
            readLock.unlock();
        }
        return response;
    }

    /**
     * 加密
     *
     * @param ctx
     * @param domainName
     * @param ckeysType
     * @param enType
     * @param id
     * @param subDomainId
     * @param dataIn
     * @return
     * @throws SecurityLibExecption
     */
    public byte[] encData(Pointer ctx,
                          String domainName,
                          int ckeysType,
                          EncTypeEnum enType,
                          byte[] id,
                          int subDomainId,
                          byte[] dataIn) throws SecurityLibExecption {
        try {
            readLock.lock();
            // The output buffer allows 100 bytes beyond the input. For 50 input bytes the buffer
            // holds 150; if the native side reports 64, only the first 64 bytes are returned.
            byte[] en_data = new byte[dataIn.length + 100];
            IntByReference en_data_size = new IntByReference(en_data.length);
            int result = INSTANCE.ccks_encipher(
                    ctx,
                    domainName,
                    ckeysType,
                    enType.getIndex(),
                    id,
                    id.length,
                    subDomainId,
                    dataIn,
                    dataIn.length,
                    en_data,
                    en_data_size.getPointer()
            );
            if (result != 0) {
                throw makeExecption("encData failed.", result);
            }
            int len = en_data_size.getValue();
            return ArrayUtils.subarray(en_data, 0, len);
        } finally {
            readLock.unlock();
        }
    }


    @Override
    public byte[] encData(int subdmid,
                          byte[] data,
                          String ccksId,
                          CkeysTypeEnum cpkType,
                          EncTypeEnum enType) throws SecurityLibExecption {
        // Encrypts for the caller's ccksId within the current domain; the id is turned into bytes
        // with the default charset.
        return encData(ctx, currentDomainName, cpkType.getIndex(), enType, ccksId.getBytes(), subdmid, data);
    }


    @Override
    public byte[] encData(int subdmid,
                          byte[] data,
                          String ccksId,
                          int cpkType,
                          EncTypeEnum enType) throws SecurityLibExecption {
        // Same as the enum overload, but takes the key type as a raw int.
        return encData(ctx, currentDomainName, cpkType, enType, ccksId.getBytes(), subdmid, data);
    }

    /**
     * 解密
     *
     * @param ctx
     * @param domainName
     * @param ckeysType
     * @param enType
     * @param id
     * @param subDomainId
     * @param dataIn
     * @return
     * @throws SecurityLibExecption
     */
    private byte[] decData(Pointer ctx,
                           String domainName,
                           int ckeysType,
                           EncTypeEnum enType,
                           byte[] id,
                           int subDomainId,
                           byte[] dataIn) throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] data_out;
            // The plaintext buffer allows 200 bytes beyond the ciphertext length, and the reported
            // length trims it.
            byte[] data_out_alloc = new byte[dataIn.length + 200];
            IntByReference data_out_size = new IntByReference(data_out_alloc.length);
            int result = INSTANCE.ccks_decipher(
                    ctx,
                    domainName,
                    ckeysType,
                    enType.getIndex(),
                    id,
                    id.length,
                    subDomainId,
                    dataIn,
                    dataIn.length,
                    data_out_alloc,
                    data_out_size.getPointer()
            );
            if (result != 0) {
                throw makeExecption("decData failed.", result);
            } else {
                int len = data_out_size.getValue();
                data_out = new byte[len];
                System.arraycopy(data_out_alloc, 0, data_out, 0, data_out.length);
            }
            return data_out;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public byte[] decData(int subdmid,
                          byte[] enData,
                          int cpkType,
                          EncTypeEnum enType) throws SecurityLibExecption {
        try {
            readLock.lock();
            // Decryption always uses currentId as the identity; the current domain must also be
            // set for the native call.
            if (getCurrentId() == null) {
                throw new SecurityLibExecption("当前环境没有ID,请手动调用LoadIds导入秘钥ID,并调用setCurrentId设置当前使用ID");
            }
            return decData(ctx, currentDomainName, cpkType, enType, currentId.getBytes(), subdmid, enData);
        } finally {
            readLock.unlock();
        }
    }


    @Override
    public byte[] decData(int subdmid,
                          byte[] enData,
                          CkeysTypeEnum cpkType,
                          EncTypeEnum enType) throws SecurityLibExecption {
        // Passes the enum's index to the int overload.
        return decData(subdmid, enData, cpkType.getIndex(), enType);
    }

    @Override
    public byte[] signData(int subdmid,
                           byte[] data,
                           int cSize,
                           int hashType) throws SecurityLibExecption {
        // cSize and hashType are not passed on. Signing uses the current domain and the current
        // id, so setCurrentId must be called first or this throws.
        try {
            readLock.lock();
            if (getCurrentId() == null) {
                throw new SecurityLibExecption("当前环境没有ID,请手动调用LoadIds导入秘钥ID,并调用setCurrentId设置当前使用ID");
            }
            return signData(ctx, currentDomainName, currentId.getBytes(), subdmid, data);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 签名
     *
     * @param ctx
     * @param domainName
     * @param id
     * @param subDomainId
     * @param dataIn
     * @return
     * @throws SecurityLibExecption
     */
    private byte[] signData(Pointer ctx,
                            String domainName,
                            byte[] id,
                            int subDomainId,
                            byte[] dataIn) throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] sign;
            // Signatures are written into a fixed 4096-byte buffer and trimmed to the length the
            // native call reports.
            byte[] signRef = new byte[4096];
            IntByReference signSizeRef = new IntByReference(signRef.length);
            int result = INSTANCE.ccks_sign(
                    ctx,
                    domainName,
                    id,
                    id.length,
                    subDomainId,
                    dataIn,
                    dataIn.length,
                    signRef,
                    signSizeRef.getPointer()
            );
            if (result != 0) {
                throw makeExecption("signData failed.", result);
            } else {
                int signSize = signSizeRef.getValue();
                sign = new byte[signSize];
                System.arraycopy(signRef, 0, sign, 0, sign.length);
            }
            return sign;

        } finally {
            readLock.unlock();
        }

    }

    /**
     * Verifies against the ccksId passed in, not currentId. Every nonzero native status, failures
     * included, returns false rather than throwing.
     */
    @Override
    public boolean checkSign(int subdmid,
                             String ccksId,
                             byte[] sign,
                             byte[] data) {
        try {
            readLock.lock();
            int result = signCheck(ctx, currentDomainName, ccksId.getBytes(), subdmid, sign, data);
            return result == 0;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 验签，返回0表示成功
     *
     * @param ctx
     * @param domainName
     * @param id
     * @param subDomainId
     * @param signData
     * @param dataIn
     * @return
     */
    private int signCheck(Pointer ctx,
                          String domainName,
                          byte[] id,
                          int subDomainId,
                          byte[] signData,
                          byte[] dataIn) {
        int result = INSTANCE.ccks_sign_check(
                ctx,
                domainName,
                id,
                id.length,
                subDomainId,
                dataIn,
                dataIn.length,
                signData,
                signData.length
        );
        return result;
    }

    @Override
    public String getSn() throws SecurityLibExecption {
        try {
            readLock.lock();
            // The hardware number is read into a 1024-byte buffer, trimmed to the reported length
            // and decoded with the default charset.
            byte[] hardwareNum = new byte[1024];
            IntByReference hardwareNumRef = new IntByReference(1024);
            int result = INSTANCE.ccks_get_hardware_number(
                    ctx,
                    currentDomainName,
                    hardwareNum,
                    hardwareNumRef.getPointer()
            );
            if (result != 0) {
                throw makeExecption("getSn failed", result);
            }
            int len = hardwareNumRef.getValue();
            byte[] sn = new byte[len];
            System.arraycopy(hardwareNum, 0, sn, 0, len);
            return new String(sn);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * @return URL安全BASE64编码的挑战码
     * @throws SecurityLibExecption
     */
    @Override
    public String getChallenge() throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] challenge = new byte[1024];
            IntByReference challengeRef = new IntByReference(1024);

            int result = INSTANCE.ccks_get_challenge_code(ctx, currentDomainName, challenge, challengeRef.getPointer());
            if (result != 0) {
                throw makeExecption("getChallenge failed.", result);
            }
            int len = challengeRef.getValue();
            byte[] challengeNum = new byte[len];
            System.arraycopy(challenge, 0, challengeNum, 0, len);

            // initEnc expects a challenge in this encoded form and decodes it back to bytes before
            // use.
            return Base64.encodeBase64URLSafeString(challengeNum);
        } finally {
            readLock.unlock();
        }

    }

    /**
     * ccks_init_encipher
     */
    @Override
    public byte[] initEnc(byte[] data, String challenge, String sn, long ms) throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] outData;
            int outLength = data.length + 1024;
            byte[] outDataRef = new byte[outLength];
            IntByReference outDataSizeRef = new IntByReference(outLength);
            byte[] challengeByte = Base64.decodeBase64(challenge);
            int result = INSTANCE.ccks_init_encipher(
                    ctx,
                    currentDomainName,
                    challengeByte,
                    challengeByte.length,
                    data,
                    data.length,
                    outDataRef,
                    outDataSizeRef.getPointer()
            );
            if (result != 0) {
                throw makeExecption("initEnc failed.", result);
            }
            int len = outDataSizeRef.getValue();
            outData = ArrayUtils.subarray(outDataRef, 0, len);
            return outData;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * ccks_init_decipher
     *
     * @param data
     * @param challenge
     * @throws SecurityLibExecption
     */
    @Override
    public byte[] initDec(byte[] data,
                          String challenge) throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] outData;
            int outLength = data.length + 1024;
            byte[] outDataRef = new byte[outLength];
            IntByReference outDataSizeRef = new IntByReference(outLength);
            int result = INSTANCE.ccks_init_decipher(
                    ctx,
                    currentDomainName,
                    data,
                    data.length,
                    outDataRef,
                    outDataSizeRef.getPointer()
            );
            if (result != 0) {
                throw makeExecption("initDec failed.", result);
            }
            int len = outDataSizeRef.getValue();
            outData = ArrayUtils.subarray(outDataRef, 0, len);
            return outData;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void close() {
        try {
            // The write lock waits until no thread holds the read lock, so the context is not
            // freed under a running call.
            writeLock.lock();
            // getAndSet makes every call after the first a no-op, so the native context is freed
            // at most once.
            if (released.getAndSet(true)) {
                return;
            }
            seFree(ctx);
            ctx = null;
            AndroidSEFactory.removeCatch(SE_NAME);
        } catch (SecurityLibExecption securityLibExecption) {
            System.out.println(currentDomainName + "Free Failed");
            securityLibExecption.printStackTrace();
        } finally {
            writeLock.unlock();
        }

    }


    /*********************************************************
     * 以下是用到的Native方法,方法之间均采用  Pointer 指针做为SE的抽象,
     * 实现均调用JNA的NATIVE调用
     *********************************************************/

    /**
     * 初始化SE，创建ctx
     *
     * @param sePath se包路径
     * @return Pointer的 Ccks对象
     * @throws SecurityLibExecption
     */
    public synchronized Pointer seInit(Context context, String sePath, String seManagerPath, String logPath) throws SecurityLibExecption {
        System.out.println("SE-PATH:\t" + sePath);
        jniUtil.init(context, 5, logPath);
        Pointer ctx = new Memory(Pointer.SIZE);
        // The native init writes the new context into this reference; getValue reads that pointer
        // back.
        PointerByReference ctxRef = new PointerByReference(ctx);

        int result = INSTANCE.se_init_operator(ctxRef, sePath, seManagerPath, logPath);
        if (result != 0) {
            throw makeExecption("seInit failed.", result);
        }
        Pointer seCtx = ctxRef.getValue();
        setCtx(seCtx);
        return seCtx;
    }

    /**
     * 使用已有SE管理对象的ctx初始化SE
     *
     * @param sePath
     * @param seManager
     * @param logPath
     * @return
     * @throws SecurityLibExecption
     */

    public Pointer seInit(String sePath, SE seManager, String logPath) throws SecurityLibExecption {
        System.out.println("SE-PATH:\t" + sePath);
        Pointer ctx = new Memory(Pointer.SIZE);
        PointerByReference ctxRef = new PointerByReference(ctx);
        Pointer mseCtx = seManager.getCtx();
        int result = INSTANCE.se_init_operator_ctx(ctxRef, sePath, mseCtx, logPath);
        if (result != 0) {
            throw makeExecption("seInit failed.", result);
        }
        ctx = ctxRef.getValue();
        setCtx(ctx);
        return ctx;
    }

    /**
     * 释放 运行SE占用的内存
     *
     * @return void
     * @throws SecurityLibExecption
     */
    private void seFree(Pointer ctx) throws SecurityLibExecption {
        INSTANCE.se_free_operator(ctx);
        System.out.println("CCKS com.selratro.ccks.SE FREE FINISH");

    }

    /**
     * Returns true and does no native work.
     */
    public boolean seCCKSInit(String domainName) throws SecurityLibExecption {
        return true;
    }

    /**
     * Returns true and does no native work.
     */
    public boolean seCCKSInitWithCruuentDomain() throws SecurityLibExecption {
        return true;
    }


    private void seCCKSFree(String domainName) throws SecurityLibExecption {
    }

    /**
     * 导入ckeys
     *
     * @return 成功返回true
     * @throws SecurityLibExecption
     */
    @Deprecated
    public boolean ccksImportKeys(Pointer ctx, String domainName, String keyPath) throws SecurityLibExecption {
        try {
            readLock.lock();
            int result = INSTANCE.ccks_import_keys(ctx, domainName, keyPath);
            if (result != 0) {
                throw makeExecption("ccksImportKeys failed.", result);
            }
        } finally {
            readLock.unlock();
        }
        return true;
    }

    /**
     * 导入单个ckeys
     *
     * @param ctx
     * @param domainName
     * @param key
     * @param id
     * @return
     * @throws SecurityLibExecption
     */
    @Deprecated
    public boolean ccksImportKey(Pointer ctx, String domainName, byte[] key, byte[] id) throws SecurityLibExecption {
        try {
            readLock.lock();
            int result = INSTANCE.ccks_import_key(ctx, domainName, key, key.length, id, id.length);
            if (result != 0) {
                throw makeExecption("ccksImportKey failed.", result);
            }
        } finally {
            readLock.unlock();
        }
        return true;
    }


    /**
     * 获取当前的版本号信息
     * @return
     */
    @Override
    public int getVersion() {
        return INSTANCE.softkey_version();
    }

    /**
     * 获取版本号，请使用getVersion()
     *
     * @return
     */
    @Deprecated
    public static int ccksGetVersion() {
        System.out.println("该方法已经无法使用,请使用SE对象调用 getVersion()");
        System.out.println("the method is Deprecated.please user getVersion()");
        return ICCKSUtil.INSTANCE.softkey_version();
    }


    /**
     * 获取指定域内的ID集合
     *
     * @param domain_name:dimainName
     * @return List<byte [ ]>
     */
    private List<byte[]> getSecurtiyId(String domain_name) throws SecurityLibExecption {

        try {
            readLock.lock();
            List<byte[]> cpkIdByte = new LinkedList<byte[]>();
            IntByReference numKeyRef = new IntByReference(1024);
            int resultCKey = INSTANCE.ccks_get_ckeys_num(
                    domain_name,
                    numKeyRef.getPointer()
            );
            if (resultCKey != 0) {
                throw makeExecption("ccks_get_ckeys_num failed.", resultCKey);
            }
            //获取元素
            int numKey = numKeyRef.getValue();
            byte[] cpkId = new byte[BUF_SIZE];
            IntByReference cpkIdSizeRef = new IntByReference(BUF_SIZE);
            for (int index = 0; index < numKey; index++) {
                int resultGetKey = INSTANCE.ccks_get_ckeysId_by_idx(
                        domain_name,
                        index,
                        cpkId,
                        cpkIdSizeRef.getPointer()
                );
                if (resultGetKey != 0) {
                    throw makeExecption("ccks_get_ckeysId_by_idx failed.", resultGetKey);
                }
                int currCpkIdLen = cpkIdSizeRef.getValue();
                byte[] currCpkId = ArrayUtils.subarray(cpkId, 0, currCpkIdLen);
                cpkIdByte.add(currCpkId);
            }
            return cpkIdByte;
        } finally {
            readLock.unlock();
        }

    }

    /**
     * 获取当前SE的域个数
     *
     * @return int
     * @throws SecurityLibExecption
     */

    public int numberOfDomainInThisSE() throws SecurityLibExecption {


        try {
            readLock.lock();

            IntByReference numberOfDomain = new IntByReference();
            int result = INSTANCE.ccks_get_domain_number_by_se(
                    ctx,
                    numberOfDomain.getPointer());
            if (result != 0) {
                throw makeExecption("ccks_get_domain_number_by_se failed.", result);
            }
            return numberOfDomain.getValue();
        } finally {
            readLock.unlock();
        }

    }

    /**
     * 获取打开SE中的第几个域
     *
     * @param position index of domain never be 0.
     *                 return the first domain when your param is 1;
     * @return
     * @throws SecurityLibExecption
     */
    public String domianAt(int position) throws SecurityLibExecption {
        try {
            readLock.lock();
            int number = numberOfDomainInThisSE();
            if (number <= 0) {
                throw new SecurityLibExecption("there is no domain in se,check your pack file!");
            }
            if (number < position) {
                throw new SecurityLibExecption("No domain at " + position + ",there is only " + number + " domains in this se");
            }
            byte[] outData = new byte[BUF_SIZE];
            // The buffer capacity is passed in here. readString bounds the result by the length the
            // native call returns.
            IntByReference outSize = new IntByReference(BUF_SIZE);
            int result = INSTANCE.ccks_get_domain_by_se(ctx, position, outData, outSize.getPointer());
            if (result != 0) {
                throw makeExecption("get", result);
            }
            return readString(outData, outSize.getValue());
        } finally {
            readLock.unlock();
        }
    }


    /*******************************************************************************************
     * ====================================抽象出来的接口方法=====================================
     *******************************************************************************************/

    @Override
    @Deprecated
    public String tradeSignData(String idPackPath,
                                String cardNo,
                                int money,
                                TradeEnum tradeType,
                                String tradeNo,
                                String tradeDate) throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] idPath = idPackPath.getBytes();

            int importResult = INSTANCE.ccks_import_keys_encipher(
                    ctx,
                    currentDomainName,
                    currentDomainName.length(),
                    idPath,
                    idPath.length);
            if (importResult != 0) {
                throw makeExecption("import encrypted id pack failed", importResult);
            }

            byte[] idCotaner = new byte[BUF_SIZE];
            // The native call is told a capacity of 128 bytes (BUF_SIZE / 2), half the 256-byte
            // buffer.
            IntByReference idLengthRef = new IntByReference(BUF_SIZE / 2);
            int idIndex = 1;
            int getIDResult = INSTANCE.ccks_get_id_encipher(
                    ctx,
                    idPath,
                    idPath.length,
                    idIndex,
                    idCotaner,
                    idLengthRef.getPointer()
            );
            if (getIDResult != 0) {
                throw makeExecption("get Id from encrypted pack failed", getIDResult);
            }
            byte[] id = ArrayUtils.subarray(idCotaner, 0, idLengthRef.getValue());
            byte[] cardNoByte = cardNo.getBytes();
            byte[] date = tradeDate.getBytes();
            byte[] tradeNoByte = tradeNo.getBytes();
            byte[] signResultCon = new byte[1024];
            IntByReference outSize = new IntByReference(signResultCon.length);
            int result = INSTANCE.ccks_trade_sign(
                    ctx,
                    currentDomainName,

                    currentDomainName.length(),
                    id,
                    id.length,
                    cardNoByte,
                    money,
                    tradeType.getValue(),
                    tradeNoByte,
                    date,
                    signResultCon,
                    outSize.getPointer());

            if (result != 0) {
                throw makeExecption("sign Trade data failed", result);
            }
            // Reached only after a successful signature; an exception at any earlier step skips
            // this call.
            INSTANCE.se_rmv_ext_id(ctx, currentDomainName);
            return Base64.encodeBase64URLSafeString(ArrayUtils.subarray(signResultCon, 0, outSize.getValue()));
        } finally {
            readLock.unlock();
        }
    }

    @Override
    @Deprecated
    public boolean checkTradeSign(String cardNo,
                                  int money,
                                  TradeEnum tradeType,
                                  String tradeNo,
                                  String signData) {
        // Decodes the Base64 signature and checks it against the card number, amount, trade type
        // and trade number. No date is involved, and any nonzero status returns false.
        try {
            readLock.lock();
            byte[] domianBytes = currentDomainName.getBytes();
            byte[] signDataByte = Base64.decodeBase64(signData);
            byte[] cardNoByte = cardNo.getBytes();
            byte[] tradeNoByte = tradeNo.getBytes();
            int result = INSTANCE.ccks_trade_sign_check(
                    ctx,
                    domianBytes,
                    domianBytes.length,
                    cardNoByte,
                    money,
                    tradeType.getValue(),
                    tradeNoByte,
                    signDataByte,
                    signDataByte.length
            );
            return result == 0;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Exposes the flag object itself; setReleased replaces it, and close then reads whatever
     * object is held.
     */
    public AtomicBoolean getReleased() {
        return released;
    }

    public void setReleased(AtomicBoolean released) {
        this.released = released;
    }

    public String getSE_NAME() {
        return SE_NAME;
    }

    public void setSE_NAME(String SE_NAME) {
        this.SE_NAME = SE_NAME;
    }

    /**
     * Takes no native context, so it doesn't depend on seInit. The card number is converted with
     * str2Bcd and copied into a 16-byte body, with the converted amount right after it. leftPad
     * widens the amount to 12 characters with '0', for example "150" becomes "000000000150". Bytes
     * left over in the body stay zero, and the two converted parts together must fit in 16 bytes.
     */
    @Override
    public String publishAnReceiptCode(String cardNumber, String amount) {
        try {
            byte[] cardNo = ByteUtils.str2Bcd(cardNumber);

            byte[] amountInBcd = ByteUtils.str2Bcd(StringUtils.leftPad(amount, 12, '0'));

            byte[] codeBody = new byte[16];

            System.arraycopy(cardNo, 0, codeBody, 0, cardNo.length);

            System.arraycopy(amountInBcd, 0, codeBody, cardNo.length, amountInBcd.length);

            writeLock.lock();
            return nativeCodeGenerate(CodeType.PERSONAL_RECEIPT_QR_CODE, codeBody);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public String publishBusinessReceiptCode(String merchantNumber) {
        int merchantNoLen = 15;
        try {
            if (merchantNoLen != merchantNumber.length()) {
                throw new RuntimeException("商户号不是"+merchantNoLen+"位！");
            }
            byte[] codeBody = StringUtils.getBytesUsAscii(merchantNumber);

            writeLock.lock();
            return nativeCodeGenerate(CodeType.BUSINESS_RECEIPT_QR_CODE, codeBody);

        } finally {
            writeLock.unlock();
        }

    }

    /**
     * Always throws UnsupportedOperationException.
     */
    @Override
    public Code analysisCode(String code) {
        throw new UnsupportedOperationException("无效操作");
    }

    /**
     * Passes null, null and 0 in place of a context, so it runs without seInit. The code type's
     * header tells the encoder which kind of code to build. On a nonzero status the method returns
     * null. On success, the reported length trims the 1024-byte result, which is then decoded with
     * the default charset.
     */
    private String nativeCodeGenerate(CodeType type, byte[] codeRequest) {
        String s = null;
        IntByReference outLen = new IntByReference(CODE_CONTAINER_LENGTH);

        byte[] codeResult = new byte[CODE_CONTAINER_LENGTH];
        int result = INSTANCE.csc_qrcode_encode(
                null,
                null,
                0,
                type.codeHeader(),
                codeRequest,
                codeRequest.length,
                codeResult,
                outLen.getPointer());
        if (result != 0) {
            this.makeExecption("生成收款码失败", result);
        } else {
            int outLength = outLen.getValue();

            byte[] codeOut = new byte[outLength];
            System.arraycopy(codeResult, 0, codeOut, 0, codeOut.length);
            s = new String(codeOut);
        }
        return s;

    }


}
