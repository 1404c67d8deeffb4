/*
 * Wraps a native security library, reached through ICCKSUtil.INSTANCE, behind the SE interface. It
 * covers SE-pack domain and ID lookup, key exchange, encryption, decryption, signing, serial and
 * challenge queries, and building and parsing receipt QR codes. seInit stores a native context
 * pointer in ctx, and most calls pass that pointer; setCurrentDomainName and setCurrentId choose
 * the domain and ID that many calls use implicitly. Native calls mostly follow one pattern: the
 * method allocates a buffer and passes its capacity through an IntByReference, the native side
 * writes back the real length, the result is trimmed to that length, and a nonzero return code
 * becomes a SecurityLibExecption. Most calls that use ctx run under the read lock, while close
 * takes the write lock to free the context and drop this instance from the SEFactory cache.
 */
package com.selratro.ccks;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.entities.BusinessReceiptQRCode;
import com.selratro.ccks.entities.Code;
import com.selratro.ccks.entities.PersonalReceiptQRCode;
import com.selratro.ccks.enums.CkeysTypeEnum;
import com.selratro.ccks.enums.CodeType;
import com.selratro.ccks.enums.EncTypeEnum;
import com.selratro.ccks.enums.TradeEnum;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.ccks.utils.ByteUtils;
import com.selratro.ccks.utils.MD5Util;
import com.selratro.ccks.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CCKSUtil implements SE {
    /**
     * Default capacity in bytes for native output buffers such as key exchange, serial, challenge
     * and QR codes; initEnc and initDec also add it to the input length as headroom.
     */
    public static final int CODE_CONTAINER_LENGTH = 1024;
    /**
     * Capacity in bytes used for domain-name and ID buffers, and the value preset into several
     * size references before native calls.
     */
    private static int BUF_SIZE = 256;
    private static volatile CCKSUtil ccksUtil = null;
    private Logger logger = LoggerFactory.getLogger(SEFactory.class);
    /**
     * Native calls that use ctx take the read lock, so they can run together; close and QR code
     * generation take the write lock. The read lock is reentrant, so a locked method can call
     * another one that locks again (getIds calling getNumberOfId) without deadlock.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();
    /**
     * These two fields are read and written without the lock; they stay null until their setters
     * are called, and many operations pass them straight to native code.
     */
    private String currentDomainName = null;
    private String currentId = null;
    /**
     * Native context, null until seInit stores the pointer the native initializer returned.
     */
    private Pointer ctx = null;
    private ICCKSUtil INSTANCE = ICCKSUtil.INSTANCE;
    /**
     * Key under which close removes this instance from the SEFactory cache; set by getInstance.
     */
    private String SE_NAME;

    private CCKSUtil() {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[========ccks start===========]<==");
        }
    }

    /**
     * Taking the read lock means this blocks while close holds the write lock; the field itself is
     * not cleared by close.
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
     * Plain assignment without the lock; seInit calls it once native initialization succeeds.
     */
    public void setCtx(Pointer ctx) {
        this.ctx = ctx;
    }

    /**
     * Each call builds a fresh instance and only records the name; no instance is cached or reused
     * here.
     */
    public static CCKSUtil getInstance(String name) {
        CCKSUtil ccksUtil = new CCKSUtil();
        ccksUtil.setSE_NAME(name);
        return ccksUtil;
    }

    /**
     * Stops at the first zero byte or at len, whichever comes first. For example, buf
     * {'a','b',0,'c'} with len 4 gives "ab". Bytes are decoded with the platform default charset.
     */
    private String readString(byte[] buf, int len) {
        int i;
        for (i = 0; i < len && buf[i] != 0; i++);
        return new String(buf, 0, i);
    }

    private SecurityLibExecption makeExecption(String msg, int code) {
        return new SecurityLibExecption(msg, code);
    }

    /**
     * 获取某个Se包中的第一个域 不用指定pack file.
     */
    public String getFirstSeFromCtx() throws SecurityLibExecption {
        try {
            readLock.lock();
            if (ctx == null) {
                throw makeExecption("SE do not exist! may released or not initlized!", -1);
            }
            // The domain count is checked first, so an empty pack fails with -1 before any buffer
            // is read.
            IntByReference numbers = new IntByReference();
            INSTANCE.ccks_get_domain_number_by_se(ctx, numbers.getPointer());
            if (numbers.getValue() <= 0) {
                throw makeExecption("there is no domain in this se pack", -1);
            }
            // The buffer holds 127 bytes and the length passed in is 127.
            byte[] out = new byte[127];
            IntByReference domianIndex = new IntByReference(127);
            // Position 1 asks for the first domain; native domain positions start at 1, as the
            // loop in getDomainNames also assumes.
            int result = INSTANCE.ccks_get_domain_by_se(ctx, 1, out, domianIndex.getPointer());
            if (result != 0) {
                throw makeExecption("Native Exception", result);
            }
            // After the call, domianIndex holds the length the native side wrote, which readString
            // uses as its bound.
            return readString(out, domianIndex.getValue());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 获取SE包的所有域名
     */
    @Override
    public String[] getDomainNames() {
        // This method reads ctx under the read lock and returns an empty array when ctx is null.
        try {
            readLock.lock();
            if (ctx == null) {
                return new String[0];
            }
            // The count reference starts at BUF_SIZE. The array is sized from whatever value it
            // holds after the call, even when the result is nonzero, and is then returned
            // unfilled.
            IntByReference numberRef = new IntByReference(BUF_SIZE);
            int result = INSTANCE.ccks_get_domain_number_by_se(ctx, numberRef.getPointer());
            int numberOfIds = numberRef.getValue();
            String[] ids = new String[numberOfIds];
            if (result == 0 && numberOfIds > 0) {
                ids = new String[numberOfIds];
                // Positions run from 1 to the count. A slot whose native lookup fails stays null:
                // with three domains and a failure at the second, the result is [a, null, c].
                for (int i = 1; i <= numberOfIds; i++) {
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
     * 从SE file中 获取域名
     *
     * @throws SecurityLibExecption
     */
    @Override
    public String getADomainNameFromFile(String packPath, int position) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[packPath:{},position:{}]<==", packPath, position);
        }
        // A read failure in getNumberOfDomianinPack shows up here as a count of 0.
        int numberOfDomain = getNumberOfDomianinPack(packPath);
        // The exception is raised only when both conditions hold, for example a count of 0
        // together with position 1.
        if (numberOfDomain <= 0 && position > numberOfDomain) {
            throw new SecurityLibExecption("there is no domain at the position:" + position + ". only has " + numberOfDomain + " domains in pack");
        }
        byte[] out = new byte[127];
        // The single byte holds the capacity 127 going in and the written name length coming back.
        ByteByReference domianIndex = new ByteByReference();
        domianIndex.setValue((byte) 127);
        int result = INSTANCE.se_get_dmname_by_file(position, out, domianIndex.getPointer(), packPath);
        if (result != 0) {
            throw makeExecption("Native Exception", result);
        }
        return readString(out, domianIndex.getValue());
    }

    /**
     * 获取SE中个数
     */
    @Override
    public int getNumberOfDomianinPack(String packPath) {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[packPath:{}]<==", packPath);
        }
        IntByReference numberOfDomainsPointer = new IntByReference();
        int result = INSTANCE.se_get_dmname_count_by_file(packPath, numberOfDomainsPointer.getPointer());
        // A nonzero native result is reported as 0, the same value as an empty pack.
        return result == 0 ? numberOfDomainsPointer.getValue() : 0;
    }

    public int getNumberOfId(String domain) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domain:{}]<==", domain);
        }
        try {
            readLock.lock();
            // The native call overwrites the preset value with the ID count for the domain. ctx is
            // passed without a null check.
            IntByReference numKeyRef = new IntByReference(CODE_CONTAINER_LENGTH);
            int result = INSTANCE.ccks_get_id_number(ctx, domain, numKeyRef.getPointer());
            if (result != 0) {
                throw makeExecption("ccks_get_id_number is failed.", result);
            }
            return numKeyRef.getValue();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 获取指定CCKS域的id
     */
    @Override
    public String[] getIds(String domainName) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domainName:{}]<==", domainName);
        }
        try {
            readLock.lock();
            List<String> ids = new ArrayList<>();
            // This re-enters the read lock already held above.
            int numberOfId = getNumberOfId(domainName);
            byte[] id = new byte[BUF_SIZE];
            // The size reference is created once, outside the loop, and reset to BUF_SIZE before
            // each call.
            IntByReference idSizeRef = new IntByReference(BUF_SIZE);
            for (int i = 0; i < numberOfId; i++) {
                idSizeRef.setValue(BUF_SIZE);
                // Native ID positions start at 1, hence i + 1.
                int resultGetKey = INSTANCE.ccks_get_id(ctx, domainName, i + 1, id, idSizeRef.getPointer());
                if (resultGetKey != 0) {
                    throw makeExecption("get id  failed.", resultGetKey);
                }
                // The same byte buffer is reused on every pass; readString limits each read to the
                // length just returned, so bytes left over from a longer earlier ID are not
                // included.
                ids.add(readString(id, idSizeRef.getValue()));
            }
            return ids.toArray(new String[ids.size()]);
        } finally {
            readLock.unlock();
        }
    }

    public String getFirstDomainName() {
        String[] domains = getDomainNames();
        // An empty string stands for "no domains", including when ctx is null.
        return domains.length > 0 ? domains[0] : "";
    }

    @Override
    public String getId(String domainName, int index) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domainName:{},index:{}]<==", domainName, index);
        }
        try {
            readLock.lock();
            int numberOfId = getNumberOfId(domainName);
            // Only an index above the count is rejected here. The index goes to native code
            // unchanged and uses the same 1-based positions as getIds.
            if (index > numberOfId) {
                throw makeExecption("there is only " + numberOfId + "in this domian", -1);
            }
            byte[] id = new byte[BUF_SIZE];
            IntByReference idSizeRef = new IntByReference(BUF_SIZE);
            int resultGetKey = INSTANCE.ccks_get_id(ctx, domainName, index, id, idSizeRef.getPointer());
            if (resultGetKey != 0) {
                throw makeExecption("get id  failed.", resultGetKey);
            }
            return readString(id, idSizeRef.getValue());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 获取子域id列表, 每个子域id为4字节大端整数
     *
     * @throws SecurityLibExecption
     */
    @Override
    public int[] getSubdms(String domainName, String id) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domainName:{}, id:{}]<==", domainName, id);
        }
        try {
            readLock.lock();
            IntByReference foot = new IntByReference();
            // 128 bytes give room for 32 sub-domain IDs of 4 bytes each.
            byte[] subdmidsTemp = new byte[128];
            // The lengths passed are the String character counts of the domain name and ID.
            int result = INSTANCE.ccks_get_subdmids(ctx, domainName, domainName.length(), id, id.length(), subdmidsTemp, foot.getPointer());
            if (result == 0) {
                // foot comes back as the number of sub-domain IDs, so the byte length is four
                // times that.
                int step = foot.getValue();
                int bytelength = step * 4;
                byte[] subdmids = new byte[step * 4];
                int[] ids = new int[step];
                System.arraycopy(subdmidsTemp, 0, subdmids, 0, bytelength);
                for (int i = 0; i < step; i++) {
                    // Each group of four bytes is read most significant first. For example, bytes
                    // 00 00 01 02 give 258.
                    int value = (((subdmids[i * 4 + 3] & 0xff) | ((subdmids[i * 4 + 2] & 0xff) << 8) | ((subdmids[i * 4 + 1] & 0xff) << 16) | ((subdmids[i * 4 + 0] & 0xff) << 24)));
                    ids[i] = value;
                }
                return ids;
            }
            // A failing native call gives an empty array rather than an exception.
            return new int[0];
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
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domainName:{}]<==", domainName);
        }
        // No validation happens here; the call returns true for any value, null included.
        currentDomainName = domainName;
        return true;
    }

    @Override
    public boolean setCurrentId(String id) {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[id:{}]<==", id);
        }
        currentId = id;
        return true;
    }

    /**
     * 载入ID  在进行加密 解密 签名之前  手动执行
     */
    @Override
    public boolean loadId(String idPath) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[idPath:{}]<==", idPath);
        }
        try {
            readLock.lock();
            // Keys are imported into currentDomainName, so the current domain should be set first.
            // The result is true only when the native code returns 0.
            return INSTANCE.ccks_import_keys(ctx, currentDomainName, idPath) == 0;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 密钥交换
     */
    @Override
    public byte[] keyExchage(int type, EncTypeEnum enType, byte[] id, int subDomainId, byte[] enKey) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[type:{}, enType:{}, id:{},subDomainId:{},enKey:{}]<==", type, enType.getName(), id, subDomainId, enKey);
        }
        try {
            readLock.lock();
            // Type 0 asks the native side to produce a key into a fresh 1024-byte buffer, which is
            // then trimmed to the length it reports.
            if (type == 0) {// encrypt method
                byte[] enKeyRef = new byte[CODE_CONTAINER_LENGTH];
                IntByReference enKeySizeRef = new IntByReference(enKeyRef.length);
                int result = INSTANCE.ccks_exchange(ctx, currentDomainName, type, enType.getIndex(), id, id.length, subDomainId, enKeyRef, enKeySizeRef.getPointer());
                if (result != 0) {
                    throw makeExecption("keyExchage TYPE=0 is failed", result);
                }
                int len = enKeySizeRef.getValue();
                return ArrayUtils.subarray(enKeyRef, 0, len);
            } else {//decrypt method
                IntByReference enKeySizeRef = new IntByReference(CODE_CONTAINER_LENGTH);
                // Here the caller's enKey is the input, and the size reference carries its length;
                // the value preset on the line above is overwritten.
                enKeySizeRef.setValue(enKey.length);
                int result = INSTANCE.ccks_exchange(ctx, currentDomainName, type, enType.getIndex(), id, id.length, subDomainId, enKey, enKeySizeRef.getPointer());
                // The native return code comes back as decimal text: success gives the bytes of
                // "0", and a nonzero code is returned rather than thrown.
                return ("" + result).getBytes();
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Core encryption call with an explicit context and domain; both public overloads delegate
     * here with this.ctx and currentDomainName.
     */
    public byte[] encData(Pointer ctx, String domainName, int ckeysType, EncTypeEnum enType, byte[] id, int subDomainId, byte[] dataIn) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            // toStr logs an MD5 digest of the payload rather than the raw bytes.
            logger.debug("==>input[DM:{},subDomainId:{}, ccksId:{}, ckeysType:{}, enType:{}, dataIn:{}]<==", domainName, subDomainId, new String(id), ckeysType, enType.getName(), toStr(dataIn));
        }
        try {
            readLock.lock();
            // The output capacity is the input length plus 100; a 32-byte input gets a 132-byte
            // buffer, and the result is trimmed to the length the native side writes back.
            byte[] en_data = new byte[dataIn.length + 100];
            IntByReference en_data_size = new IntByReference(en_data.length);
            int result = INSTANCE.ccks_encipher(ctx, domainName, ckeysType, enType.getIndex(), id, id.length, subDomainId, dataIn, dataIn.length, en_data, en_data_size.getPointer());
            if (result != 0) {
                throw makeExecption("encData failed.", result);
            }
            int len = en_data_size.getValue();
            byte[] out = ArrayUtils.subarray(en_data, 0, len);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[DM:{}, encData output: {}]<==", currentDomainName, toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 加密
     */
    @Override
    public byte[] encData(int subdmid, byte[] data, String ccksId, CkeysTypeEnum cpkType, EncTypeEnum enType) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[DM:{}, subdmid:{},ccksId:{}, data:{}, cpkType:{}, enType:{}]<==", currentDomainName, subdmid, ccksId, toStr(data), cpkType.getName(), enType.getName());
        }
        try {
            readLock.lock();
            // The ID string is converted with the default charset; the key type comes from the
            // enum's index.
            byte[] out = encData(ctx, currentDomainName, cpkType.getIndex(), enType, ccksId.getBytes(), subdmid, data);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[DM:{}, encData output: {}]<==", currentDomainName, toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public byte[] encData(int subdmid, byte[] data, String ccksId, int cpkType, EncTypeEnum enType) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[DM:{},subdmid:{}, ccksId:{}, data:{}, cpkType:{}, enType:{}]<==", currentDomainName, subdmid, ccksId, toStr(data), cpkType, enType.getName());
        }
        try {
            readLock.lock();
            // Same as the enum overload, except that the key type is passed as a raw int.
            byte[] out = encData(ctx, currentDomainName, cpkType, enType, ccksId.getBytes(), subdmid, data);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[ encData output: {}]<==", currentDomainName, toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    private byte[] decData(Pointer ctx, String domainName, int ckeysType, EncTypeEnum enType, byte[] id, int subDomainId, byte[] dataIn) throws SecurityLibExecption {
        // The output capacity is the input length plus 200; the copy below keeps only the length
        // the native side reports.
        byte[] data_out = new byte[dataIn.length + 200];
        IntByReference data_out_size = new IntByReference(data_out.length);
        int result = INSTANCE.ccks_decipher(ctx, domainName, ckeysType, enType.getIndex(), id, id.length, subDomainId, dataIn, dataIn.length, data_out, data_out_size.getPointer());
        // The return code goes to standard output on every call, including successful ones.
        System.out.println("\tdec result code:" + result);
        if (result != 0) {
            throw makeExecption("decData failed.", result);
        }
        int len = data_out_size.getValue();
        byte[] dataOut = new byte[len];
        System.arraycopy(data_out, 0, dataOut, 0, dataOut.length);
        return dataOut;
    }

    /**
     * 解密
     */
    @Override
    public byte[] decData(int subdmid, byte[] enData, int cpkType, EncTypeEnum enType) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[DM:{}, subdmid:{}, ccksId:{}, enData:{}, cpkType:{}, enType:{}]<==", currentDomainName, subdmid, currentId, toStr(enData), cpkType, enType.getName());
        }
        try {
            readLock.lock();
            // Decryption depends on the current ID, so setCurrentId must have been called, after
            // loadId has imported the keys.
            if (getCurrentId() == null) {
                throw new SecurityLibExecption("当前环境没有ID,请手动调用LoadIds导入秘钥ID,并调用setCurrentId设置当前使用ID");
            }
            // Uses the current domain and current ID, not values supplied by the caller.
            byte[] out = decData(ctx, currentDomainName, cpkType, enType, currentId.getBytes(), subdmid, enData);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[decData output: {}]<==", toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public byte[] decData(int subdmid, byte[] enData, CkeysTypeEnum cpkType, EncTypeEnum enType) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[DM:{}, subdmid:{}, enData:{}, cpkType:{}, enType:{}]<==", currentDomainName, subdmid, toStr(enData), cpkType.getName(), enType.getName());
        }
        try {
            readLock.lock();
            // Delegates to the int overload with the enum's index, re-entering the read lock.
            byte[] out = decData(subdmid, enData, cpkType.getIndex(), enType);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[decData output: {}]<==", toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 签名
     */
    @Override
    public byte[] signData(int subdmid, byte[] data, int cSize, int hashType) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[DM:{}, subdmid:{}, data:{}, cSize:{}, hashType:{}]<==", currentDomainName, subdmid, toStr(data), cSize, hashType);
        }
        // This method takes the read lock and requires currentId to be set. The cSize and
        // hashType arguments are logged only and are never passed to the native call.
        try {
            readLock.lock();
            // A null context is rejected with -1 before the current ID is checked.
            if (ctx == null) {
                throw makeExecption("SE do not exist! may released or not initlized!", -1);
            }
            if (getCurrentId() == null) {
                throw new SecurityLibExecption("当前环境没有ID,请手动调用LoadIds导入秘钥ID,并调用setCurrentId设置当前使用ID");
            }
            // Signs with currentId in currentDomainName.
            byte[] out = signData(ctx, currentDomainName, currentId.getBytes(), subdmid, data);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[signData output: {}]<==", toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    private byte[] signData(Pointer ctx, String domainName, byte[] id, int subDomainId, byte[] dataIn) throws SecurityLibExecption {
        // Signatures are written into a 4096-byte buffer and trimmed to the reported size.
        byte[] signRef = new byte[4096];
        IntByReference signSizeRef = new IntByReference(signRef.length);
        int result = INSTANCE.ccks_sign(ctx, domainName, id, id.length, subDomainId, dataIn, dataIn.length, signRef, signSizeRef.getPointer());
        if (result != 0) {
            throw makeExecption("signData failed.", result);
        }
        int signSize = signSizeRef.getValue();
        byte[] sign = new byte[signSize];
        System.arraycopy(signRef, 0, sign, 0, sign.length);
        return sign;
    }

    /**
     * 签名检查
     */
    @Override
    public boolean checkSign(int subdmid, String ccksId, byte[] sign, byte[] data) {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[DM:{}, subdmid:{}, ccksId:{}, sign:{}, data:{}]<==", currentDomainName, subdmid, ccksId, toStr(sign), toStr(data));
        }
        try {
            readLock.lock();
            // Verification uses the caller's ccksId rather than currentId. The result is true only
            // when the native check returns 0, and no exception is thrown for a failed check.
            boolean out = signCheck(ctx, currentDomainName, ccksId.getBytes(), subdmid, sign, data) == 0;
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[checkSign output: {}]<==", out);
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    private int signCheck(Pointer ctx, String domainName, byte[] id, int subDomainId, byte[] signData, byte[] dataIn) {
        // The native call takes the data before the signature, the reverse of this method's
        // parameter order.
        return INSTANCE.ccks_sign_check(ctx, domainName, id, id.length, subDomainId, dataIn, dataIn.length, signData, signData.length);
    }

    /**
     * 获取SN
     */
    @Override
    public String getSn() throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] hardwareNum = new byte[CODE_CONTAINER_LENGTH];
            IntByReference hardwareNumRef = new IntByReference(CODE_CONTAINER_LENGTH);
            // Reads the serial for currentDomainName into a 1024-byte buffer.
            int result = INSTANCE.ccks_get_hardware_number(ctx, currentDomainName, hardwareNum, hardwareNumRef.getPointer());
            if (result != 0) {
                throw makeExecption("getSn failed", result);
            }
            int len = hardwareNumRef.getValue();
            byte[] sn = new byte[len];
            System.arraycopy(hardwareNum, 0, sn, 0, len);
            // The trimmed bytes are returned as URL-safe Base64 text.
            return Base64.encodeBase64URLSafeString(sn);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 获取随机数
     */
    @Override
    public String getChallenge() throws SecurityLibExecption {
        try {
            readLock.lock();
            byte[] challenge = new byte[CODE_CONTAINER_LENGTH];
            IntByReference challengeRef = new IntByReference(CODE_CONTAINER_LENGTH);
            int result = INSTANCE.ccks_get_challenge_code(ctx, currentDomainName, challenge, challengeRef.getPointer());
            if (result != 0) {
                throw makeExecption("getChallenge failed.", result);
            }
            int len = challengeRef.getValue();
            byte[] challengeNum = new byte[len];
            System.arraycopy(challenge, 0, challengeNum, 0, len);
            // Returned in the same URL-safe Base64 form as getSn.
            return Base64.encodeBase64URLSafeString(challengeNum);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 初始化加密操作
     */
    @Override
    public byte[] initEnc(byte[] data, String challenge, String sn, long ms) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[data:{}, challenge:{}, sn:{}, ms:{}]<==", toStr(data), challenge, sn, ms);
        }
        try {
            readLock.lock();
            // The output capacity is the input length plus 1024 bytes.
            int outLength = data.length + CODE_CONTAINER_LENGTH;
            byte[] outData = new byte[outLength];
            IntByReference outDataRef = new IntByReference(outLength);
            // The challenge string is Base64-decoded before it is passed on; sn and ms are only
            // logged, never sent to native code.
            byte[] challengeByte = Base64.decodeBase64(challenge);
            int result = INSTANCE.ccks_init_encipher(ctx, currentDomainName, challengeByte, challengeByte.length, data, data.length, outData, outDataRef.getPointer());
            if (result != 0) {
                throw makeExecption("initEnc failed.", result);
            }
            int len = outDataRef.getValue();
            byte[] out = ArrayUtils.subarray(outData, 0, len);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[initEnc output: {}]<==", toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 初始化解密操作
     */
    @Override
    public byte[] initDec(byte[] data, String challenge) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[data:{},challenge:{}]<==", toStr(data), challenge);
        }
        try {
            readLock.lock();
            int outLength = data.length + CODE_CONTAINER_LENGTH;
            byte[] outData = new byte[outLength];
            IntByReference outDataRef = new IntByReference(outLength);
            // Only the data goes to native code; the challenge argument is just logged.
            int result = INSTANCE.ccks_init_decipher(ctx, currentDomainName, data, data.length, outData, outDataRef.getPointer());
            if (result != 0) {
                throw makeExecption("initDec failed.", result);
            }
            int len = outDataRef.getValue();
            byte[] out = ArrayUtils.subarray(outData, 0, len);
            if (logger.isDebugEnabled()) {
                logger.debug("==>output[initDec output: {}]<==", toStr(out));
            }
            return out;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void close() {
        try {
            // The write lock waits for every read-locked operation in progress, so the context is
            // not freed while one is using it.
            writeLock.lock();
            seFree(ctx);
            // The cache entry is removed only when seFree returns normally.
            SEFactory.removeCatch(this.SE_NAME);
        } catch (SecurityLibExecption securityLibExecption) {
            // A failure is printed to standard output and the stack trace is printed; it is not
            // rethrown.
            System.out.println(currentDomainName + "Free Failed");
            securityLibExecption.printStackTrace();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public String publishAnReceiptCode(String cardNumber, String amount) {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[cardNumber:{},amount:{}]<==", cardNumber, amount);
        }
        try {
            // The card number bytes go first, and the amount is left-padded with '0' to 12
            // characters before conversion; "150" becomes "000000000150".
            byte[] cardNo = ByteUtils.str2Bcd(cardNumber);
            byte[] amountInBcd = ByteUtils.str2Bcd(StringUtils.leftPad(amount, 12, '0'));
            // Any bytes of the 16-byte body that the two copies do not fill stay zero.
            byte[] codeBody = new byte[16];
            System.arraycopy(cardNo, 0, codeBody, 0, cardNo.length);
            System.arraycopy(amountInBcd, 0, codeBody, cardNo.length, amountInBcd.length);
            // The write lock is held only for the native generation call.
            writeLock.lock();
            return nativeCodeGenerate(CodeType.PERSONAL_RECEIPT_QR_CODE, codeBody);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public String publishBusinessReceiptCode(String merchantNumber) {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[merchantNumber:{}]<==", merchantNumber);
        }
        int merchantNoLen = 15;
        try {
            // The merchant number must be exactly 15 characters; a 14-character value throws a
            // RuntimeException before any lock is taken.
            if (merchantNoLen != merchantNumber.length()) {
                throw new RuntimeException("商户号不是15位！");
            }
            // The merchant number is encoded as US-ASCII bytes and used directly as the code body.
            byte[] codeBody = StringUtils.getBytesUsAscii(merchantNumber);
            writeLock.lock();
            return nativeCodeGenerate(CodeType.BUSINESS_RECEIPT_QR_CODE, codeBody);
        } finally {
            writeLock.unlock();
        }
    }

    private String nativeCodeGenerate(CodeType type, byte[] codeRequest) {
        String s = null;
        IntByReference outLen = new IntByReference(CODE_CONTAINER_LENGTH);
        byte[] codeResult = new byte[CODE_CONTAINER_LENGTH];
        // QR generation passes no context or domain, only the type's header and the body; the
        // output goes into a 1024-byte buffer.
        int result = INSTANCE.csc_qrcode_encode(null, null, 0, type.codeHeader(), codeRequest, codeRequest.length, codeResult, outLen.getPointer());
        // On a nonzero result, s stays null, so the method returns null.
        if (result != 0) {
            makeExecption("生成收款码失败", result);
        } else {
            int outLength = outLen.getValue();
            byte[] codeOut = new byte[outLength];
            System.arraycopy(codeResult, 0, codeOut, 0, codeOut.length);
            // The trimmed output is turned into a String with the default charset.
            s = new String(codeOut);
        }
        return s;
    }

    @Override
    public Code analysisCode(String code) {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[code:{}]<==", code);
        }
        try {
            IntByReference codeResultLength = new IntByReference(CODE_CONTAINER_LENGTH);
            byte[] codeResult = new byte[CODE_CONTAINER_LENGTH];
            readLock.lock();
            // The text code is decoded into a 1024-byte buffer; a nonzero result falls through to
            // the null return at the end.
            int result = INSTANCE.csc_qrcode_decode(null, null, 0, code, codeResult, codeResultLength.getPointer());
            if (result != 0) {
                makeExecption("码无法解析", result);
            } else {
                int codeResultRealLength = codeResultLength.getValue();
                byte[] codeInByte = new byte[codeResultRealLength];
                System.arraycopy(codeResult, 0, codeInByte, 0, codeResultRealLength);
                // Only the length the native side reports is handed to parseCode.
                return parseCode(codeInByte);
            }
        } finally {
            readLock.unlock();
        }
        return null;
    }

    private Code parseCode(byte[] codeInByte) {
        // The first 6 bytes form the header that selects the code type. Input shorter than 6 bytes
        // makes System.arraycopy throw IndexOutOfBoundsException.
        byte[] head = new byte[6];
        System.arraycopy(codeInByte, 0, head, 0, head.length);
        CodeType type = CodeType.parseTypeByCodeByte(head);
        Code code;
        switch (type) {
            case PERSONAL_RECEIPT_QR_CODE:
                code = PersonalReceiptQRCode.convertByteToCode(codeInByte);
                break;
            case BUSINESS_RECEIPT_QR_CODE:
                code = BusinessReceiptQRCode.convertByteToCode(codeInByte);
                break;
            // A header that matches neither receipt type yields null.
            default:
                code = null;
                break;
        }
        return code;
    }

    public Pointer seInit(String sePath, String seManagerPath, String logPath) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[sePath: {}, seManagerPath: {}, logPath: {}]<==", sePath, seManagerPath, logPath);
        }
        // A block of native memory the size of one pointer is the starting value; the native
        // initializer replaces it through p, and ctx is then reassigned from p.getValue().
        Pointer ctx = new Memory(Pointer.SIZE);
        PointerByReference p = new PointerByReference(ctx);
        int result = INSTANCE.se_init_operator(p, sePath, seManagerPath, logPath);
        if (result != 0) {
            throw makeExecption("seInit failed.", result);
        }
        ctx = p.getValue();
        // Stores the new context for later calls; this assignment is not made under the write
        // lock.
        setCtx(ctx);
        return ctx;
    }

    /**
     * This variant starts an operator context from the manager SE's existing context instead of a
     * manager path.
     */
    public Pointer seInit(String sePath, com.selratro.ccks.SE seManager, String logPath) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[sePath: {}, msePath: {}, logPath: {}]<==", sePath, seManager, logPath);
        }
        Pointer ctx = new Memory(Pointer.SIZE);
        PointerByReference p = new PointerByReference(ctx);
        Pointer mseCtx = seManager.getCtx();
        int result = INSTANCE.se_init_operator_ctx(p, sePath, mseCtx, logPath);
        if (result != 0) {
            throw makeExecption("seInit failed.", result);
        }
        ctx = p.getValue();
        setCtx(ctx);
        return ctx;
    }

    private void seFree(Pointer ctx) throws SecurityLibExecption {
        // Releases the native context, then prints a message; the ctx field keeps its value.
        INSTANCE.se_free_operator(ctx);
        System.out.println("CCKS com.selratro.ccks.SE FREE FINISH");

    }

    /**
     * Both initializers return true without doing any work.
     */
    public boolean seCCKSInit(String domainName) throws SecurityLibExecption {
        return true;
    }


    public boolean seCCKSInitWithCruuentDomain() throws SecurityLibExecption {
        return true;
    }

    private void seCCKSFree(String domainName) {


    }

    /**
     * Like loadId, but with an explicit context and domain instead of the current ones.
     */
    @Deprecated
    public boolean ccksImportKeys(Pointer ctx, String domainName, String keyPath) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domainName:{},keyPath:{}]<==", domainName, keyPath);
        }
        try {
            readLock.lock();
            return INSTANCE.ccks_import_keys(ctx, domainName, keyPath) == 0;
        } finally {
            readLock.unlock();
        }
    }

    @Deprecated
    public boolean ccksImportKey(Pointer ctx, String domainName, byte[] key, byte[] id) throws SecurityLibExecption {
        if (logger.isDebugEnabled()) {
            logger.debug("==>input[domainName:{}, key:{}, id:{}]<==", domainName, key, id);
        }
        try {
            readLock.lock();
            // Imports one key and ID pair from memory; true only when the native code returns 0.
            return INSTANCE.ccks_import_key(ctx, domainName, key, key.length, id, id.length) == 0;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public int getVersion() {
        // Asks the native library for its version; no context is needed.
        return INSTANCE.softkey_version();
    }

    /**
     * 已经废弃,请使用SE对象的 getVersion() 取代
     */
    @Deprecated
    public static int ccksGetVersion() {
        System.out.println("该方法已经无法使用,请使用SE对象调用 getVersion()");
        System.out.println("the method is Deprecated.please user getVersion()");
        return 0;
    }

    private List<byte[]> getSecurtiyId(String domain_name) throws SecurityLibExecption {
        try {
            readLock.lock();
            List<byte[]> cpkIdByte = new LinkedList<>();
            IntByReference numKeyRef = new IntByReference(CODE_CONTAINER_LENGTH);
            // This count and the lookups below go by domain name alone, without ctx.
            int resultCKey = INSTANCE.ccks_get_ckeys_num(domain_name, numKeyRef.getPointer());
            if (resultCKey != 0) {
                throw makeExecption("ccks_get_ckeys_num failed.", resultCKey);
            }
            int numKey = numKeyRef.getValue();
            byte[] cpkId = new byte[BUF_SIZE];
            IntByReference cpkIdSizeRef = new IntByReference(BUF_SIZE);
            // Unlike getIds, indexes start at 0 here, and the size reference is set once before
            // the loop rather than before each call.
            for (int index = 0; index < numKey; index++) {
                int resultGetKey = INSTANCE.ccks_get_ckeysId_by_idx(domain_name, index, cpkId, cpkIdSizeRef.getPointer());
                if (resultGetKey != 0) {
                    throw makeExecption("ccks_get_ckeysId_by_idx failed.", resultGetKey);
                }
                int currCpkIdLen = cpkIdSizeRef.getValue();
                // Each ID is copied out to its own array, so the shared buffer can be reused on
                // the next pass.
                byte[] currCpkId = ArrayUtils.subarray(cpkId, 0, currCpkIdLen);
                cpkIdByte.add(currCpkId);
            }
            return cpkIdByte;
        } finally {
            readLock.unlock();
        }
    }

    public int numberOfDomainInThisSE() throws SecurityLibExecption {
        try {
            readLock.lock();
            IntByReference numberOfDomain = new IntByReference();
            int result = INSTANCE.ccks_get_domain_number_by_se(ctx, numberOfDomain.getPointer());
            if (result != 0) {
                throw makeExecption("ccks_get_domain_number_by_se failed.", result);
            }
            return numberOfDomain.getValue();
        } finally {
            readLock.unlock();
        }
    }

    public String domianAt(int position) throws SecurityLibExecption {
        try {
            readLock.lock();
            // Nested read-lock acquisition, which is allowed because the lock is reentrant.
            int number = numberOfDomainInThisSE();
            if (number <= 0) {
                throw new SecurityLibExecption("there is no domain in se,check your pack file!");
            }
            // Positions start at 1, so a position equal to the count is accepted and anything
            // above it is rejected.
            if (number < position) {
                throw new SecurityLibExecption("No domain at " + position + ",there is only " + number + " domains in this se");
            }
            byte[] outData = new byte[BUF_SIZE];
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

    /**
     * 批量交易签名
     *
     * @param idPackPath 加密的ID包
     * @param cardNo     卡号
     * @param money      金额
     * @param tradeType  交易类型
     * @param tradeNo    流水号
     * @param tradeDate  交易时间
     * @return base64后的签名
     * @throws SecurityLibExecption 如果失败该异常
     */
    @Override
    @Deprecated
    public String tradeSignData(String idPackPath, String cardNo, int money, TradeEnum tradeType, String tradeNo, String tradeDate) throws SecurityLibExecption {
        // The ID pack path is passed as bytes in the default charset. This method takes no lock.
        byte[] idPath = idPackPath.getBytes();
        int importResult = INSTANCE.ccks_import_keys_encipher(ctx, currentDomainName, currentDomainName.length(), idPath, idPath.length);
        if (importResult != 0) {
            throw makeExecption("import encrypted id pack failed", importResult);
        }
        byte[] idCotaner = new byte[BUF_SIZE];
        // The capacity passed is 128, half the 256-byte buffer.
        IntByReference idLengthRef = new IntByReference(BUF_SIZE / 2);
        int idIndex = 1;
        // Reads the first ID (index 1) from the imported encrypted pack.
        int getIDResult = INSTANCE.ccks_get_id_encipher(ctx, idPath, idPath.length, idIndex, idCotaner, idLengthRef.getPointer());
        if (getIDResult != 0) {
            throw makeExecption("get Id from encrypted pack failed", getIDResult);
        }
        byte[] id = ArrayUtils.subarray(idCotaner, 0, idLengthRef.getValue());
        byte[] cardNoByte = cardNo.getBytes();
        byte[] date = tradeDate.getBytes();
        byte[] tradeNoByte = tradeNo.getBytes();
        byte[] signResultCon = new byte[CODE_CONTAINER_LENGTH];
        IntByReference outSize = new IntByReference(signResultCon.length);
        // Card number, trade number and date go in as default-charset bytes, and the amount as an
        // int.
        int result = INSTANCE.ccks_trade_sign(ctx, currentDomainName, currentDomainName.length(), id, id.length, cardNoByte, money, tradeType.getValue(), tradeNoByte, date, signResultCon, outSize.getPointer());
        if (result != 0) {
            throw makeExecption("sign Trade data failed", result);
        }
        // Removes the imported external ID after signing; its return code is printed, not checked.
        int me = INSTANCE.se_rmv_ext_id(ctx, currentDomainName);
        System.out.println(me);
        // The signature is trimmed to its reported size and returned as URL-safe Base64.
        return Base64.encodeBase64URLSafeString(ArrayUtils.subarray(signResultCon, 0, outSize.getValue()));
    }

    @Override
    @Deprecated
    public boolean checkTradeSign(String cardNo, int money, TradeEnum tradeType, String tradeNo, String signData) {
        byte[] domianBytes = currentDomainName.getBytes();
        // The signature is Base64-decoded before checking; the domain is the current one, passed
        // as bytes together with its length.
        byte[] signDataByte = Base64.decodeBase64(signData);
        byte[] cardNoByte = cardNo.getBytes();
        byte[] tradeNoByte = tradeNo.getBytes();
        int result = INSTANCE.ccks_trade_sign_check(ctx, domianBytes, domianBytes.length, cardNoByte, money, tradeType.getValue(), tradeNoByte, signDataByte, signDataByte.length);
        // The code is printed as eight hex digits, so success shows 0x00000000.
        System.out.println(String.format("Check Trad Sign ResultCode=0x%08X", result));
        return result == 0;
    }

    public String getSE_NAME() {
        return SE_NAME;
    }

    public void setSE_NAME(String SE_NAME) {
        this.SE_NAME = SE_NAME;
    }

    private String toStr(byte[] bytes) {
        // Produces an MD5 digest of the bytes; the debug logs use it in place of the payloads
        // themselves.
        return MD5Util.md5(bytes);
    }
}
