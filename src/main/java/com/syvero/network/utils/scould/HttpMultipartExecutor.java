/*
 * Sends a POST body over a caller-supplied HttpURLConnection, either as a multipart/form-data
 * message or as one raw payload. The constructor picks a random boundary and configures the
 * connection. addBodyPart and addHeader only fill maps; nothing reaches the connection until
 * startWitnMultipart or startWitnOnly runs. Both start methods copy the stored headers first, then
 * open the output stream, write, flush and close it, and turn any IOException into a
 * RuntimeException. The request's Content-Type comes only from addHeader, so the caller reads
 * getBoundary to build it.
 */
package com.syvero.network.utils.scould;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HttpMultipartExecutor {

    private final static String TWOHYPHENS = "--";
    private final static String CRLF = "\r\n";
    private final static String DOUBLE_CRLF = "\r\n\r\n";
    private final static String CONTENT_DISPOSITION = "Content-Disposition: ";
    private final static String CONTENT_TYPE = "Content-Type: ";
    private final static String TYPE_OCTET_STREAM = "application/octet-stream" + CRLF;
    private final static String TYPE_TEXT_CHARSET = "text/plain; charset=UTF-8" + CRLF;
    private final static String BINARY_ENCODING = "Content-Transfer-Encoding: binary" + CRLF + CRLF;
    private final static String BIT_ENCODING = "Content-Transfer-Encoding: 8bit" + CRLF + CRLF;
    private final static String TYPE_MULTIPART_FORM_DATA = "multipart/form-data";
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Milliseconds, applied to both the connect and read timeouts when the constructor runs.
     */
    private int mTimeOut = 15 * 1000;
    /**
     * Upper bound on the copy buffer: 6 * 1024 = 6144 bytes.
     */
    private int mDefaultBuffer = 6 * 1024;
    /**
     * These are HashMaps, so a repeated name replaces the earlier entry, and parts are written in
     * hash order, not in the order they were added.
     */
    private final Map<String, String> mTextParts = new HashMap<String, String>();
    private final Map<String, File> mFileParts = new HashMap<String, File>();
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    private final String mBoundary;
    private final HttpURLConnection mConn;
    private final String mBody_boundary;
    private final String mEnd_boundary;


    public HttpMultipartExecutor(HttpURLConnection conn) throws ProtocolException {
        mBoundary = generateBoundary();
        mConn = conn;
        // Opens each part as "--" + boundary + CRLF; the closing delimiter below adds a trailing
        // "--", which multipart uses to mark the end of the body.
        mBody_boundary = TWOHYPHENS + mBoundary + CRLF;
        mEnd_boundary = TWOHYPHENS + mBoundary + TWOHYPHENS + CRLF + CRLF;
        conn.setReadTimeout(mTimeOut);
        conn.setConnectTimeout(mTimeOut);
        // Indicates if the connection is going to be used for input
        // and/or output.
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
    }

    /**
     * Draws 30 characters from the 64-symbol set above; the result must not occur inside any
     * part's content, or the body would be split there.
     */
    private String generateBoundary() {
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();
        for (int i = 0; i < 30; i++) {
            buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        return buf.toString();
    }

    /**
     * 添加文本类型的数据
     */
    public HttpMultipartExecutor addBodyPart(String paramName, String value) {
        mTextParts.put(paramName, value);
        return this;
    }

    /**
     * 添加文件类型的数据
     */
    public HttpMultipartExecutor addBodyPart(String name, File file) {
        mFileParts.put(name, file);
        return this;
    }

    /**
     * 添加请求头部参数
     */
    public HttpMultipartExecutor addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public void startWitnMultipart() {
        // Request properties must be set before getOutputStream connects, because
        // HttpURLConnection rejects them after the connection is made.
        for (Map.Entry<String, String> m : mHeaders.entrySet()) {
            mConn.setRequestProperty(m.getKey(), m.getValue());
        }
        DataOutputStream dataStream = null;
        try {
            dataStream = new DataOutputStream(mConn.getOutputStream());
            // Each text part is written as a boundary line, a UTF-8 text Content-Type, a
            // Content-Disposition with the field name, an 8bit transfer encoding, a blank line,
            // then the value followed by CRLF.
            for (Map.Entry<String, String> m : mTextParts.entrySet()) {
                dataStream.writeBytes(mBody_boundary);
                dataStream.writeBytes(CONTENT_TYPE + TYPE_TEXT_CHARSET);
                dataStream.writeBytes(
                        CONTENT_DISPOSITION + "form-data; name=\""
                                + m.getKey() + "\"" + CRLF);
                dataStream.writeBytes(BIT_ENCODING);
                // The value is encoded as UTF-8 to match the declared charset.
                dataStream.write((m.getValue() + CRLF).getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> m : mFileParts.entrySet()) {
                dataStream.writeBytes(mBody_boundary);
                dataStream.writeBytes(CONTENT_TYPE + TYPE_OCTET_STREAM);
                // This line is written as UTF-8 bytes because writeBytes keeps only the low byte
                // of each char, which would mangle a non-ASCII file name.
                dataStream.write((
                        CONTENT_DISPOSITION + "form-data; name=\""
                                + m.getKey() + "\"; filename=\""
                                + m.getValue().getName() + "\"" + CRLF).getBytes("UTF-8"));
                dataStream.writeBytes(BINARY_ENCODING);
                writeFileToOut(m.getValue(),dataStream);
                // The CRLF after the file bytes separates the content from the next boundary line.
                dataStream.writeBytes(CRLF);
            }
            // The final delimiter is "--" + boundary + "--" followed by two CRLFs; without it the
            // server cannot tell where the body ends.
            dataStream.writeBytes(mEnd_boundary);
            dataStream.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeSilently(dataStream);
        }
    }

    /**
     * A null object returns before headers are set or the stream is opened. A String goes through
     * writeBytes, so only the low byte of each char is sent. A File or InputStream is copied. Any
     * other type leaves the body empty, but the stream is still opened and closed.
     */
    public void startWitnOnly(Object obj) {
        if(obj == null)return;
        for (Map.Entry<String, String> m : mHeaders.entrySet()) {
            mConn.setRequestProperty(m.getKey(), m.getValue());
        }
        DataOutputStream dataStream = null;
        try {
            dataStream = new DataOutputStream(mConn.getOutputStream());
            if(obj instanceof String){
                dataStream.writeBytes((String)obj);
            }else if(obj instanceof File){
                writeFileToOut((File)obj,dataStream);
            }else if(obj instanceof InputStream){
                writeToOut((InputStream)obj,dataStream);
            }
            dataStream.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeSilently(dataStream);
        }
    }

    /**
     * Copies the whole file to out and closes the file stream; out stays open for the caller.
     */
    private void writeFileToOut(File file, OutputStream out) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // a zero-length buffer would never reach end of stream
            int size = Math.min(mDefaultBuffer, in.available());
            // A 1000-byte file gives a 1000-byte buffer and a 20000-byte file is capped at 6144.
            // An empty file, whose available() is 0, falls back to 6144.
            byte[] buffer = new byte[size > 0 ? size : mDefaultBuffer];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            closeSilently(in);
        }
    }

    /**
     * Runs the same copy loop as writeFileToOut, but closes the caller's InputStream when done, so
     * that stream cannot be read again afterwards.
     */
    private void writeToOut(InputStream in, OutputStream out) throws IOException {
        try {
            // a zero-length buffer would never reach end of stream
            int size = Math.min(mDefaultBuffer, in.available());
            byte[] buffer = new byte[size > 0 ? size : mDefaultBuffer];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            closeSilently(in);
        }
    }

    /**
     * Close errors are printed and swallowed, so they never replace an exception already thrown
     * from the try block.
     */
    private void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置超时时间
     *
     * @param time 超时时间 单位毫秒
     */
    public void setTimeout(int time) {
        mTimeOut = time;
    }

    /**
     * The random boundary fixed at construction; callers put it into a multipart/form-data
     * Content-Type header through addHeader before starting.
     */
    public String getBoundary() {
        return mBoundary;
    }

}
