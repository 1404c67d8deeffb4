/*
 * Checks the HTTP file download against a local JDK HttpServer that serves a fixed 20000-byte body
 * and records each request's Range header. setUp opens a per-user database that includes the
 * downinfo table, then starts the server on a free port. Each test calls download, which blocks on
 * a latch until the success or the failure callback fires. One test downloads from scratch; the
 * other seeds a 5000-byte partial file plus a progress row and checks that only the rest is
 * requested. tearDown stops the server and closes both databases so the next setUp can create them
 * again.
 */
package com.syvero.toon.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.DownInfo;
import com.syvero.db.dao.entity.DownInfoDao;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start-page download over HTTP (a small local server on 127.0.0.1), with its progress in
 * the downinfo table.
 */
@RunWith(RobolectricTestRunner.class)
public class DownOfHttpUtilTest {

    private static final String USER = "10001";
    /**
     * Filled in setUp with a repeating byte pattern, so a download written at a wrong offset
     * changes the bytes and fails the whole-array comparison.
     */
    private final byte[] body = new byte[20000];
    /**
     * Every request's Range header in arrival order, stored as the string "null" when absent, so
     * tests can assert both the number of requests and the resume offset.
     */
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // The basic tables plus the downinfo table, which the downloader's progress rows are
        // written to.
        List<Class> tables = new ArrayList<Class>(DaoClassList.getBasicList());
        tables.add(DownInfoDao.class);
        ToonDB.create(USER, 1, tables, null);
        for (int i = 0; i < body.length; i++) {
            // The cast wraps every 256 bytes; for example, index 300 gives 44.
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/pic.png", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // The regex keeps the first number before the dash, so "bytes=5000-" gives 5000; with
            // no header the whole body is sent from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            // A ranged request answers 206 with a length of only the remaining bytes, for example
            // 20000 - 5000 = 15000.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            OutputStream out = exchange.getResponseBody();
            out.write(body, from, body.length - from);
            out.close();
        });
        server.start();
        // Built after start so it carries the port the server actually bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
    }

    @After
    public void tearDown() {
        server.stop(0);
        ToonDB.close();
        ToonEncryDB.close();
    }

    /**
     * Downloads into /toon/startPage/ under the given file name and returns a one-element array
     * holding the path passed to LoadSuccess; it stays null if LoadFail fired instead.
     */
    private String[] download(String fileName) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] result = new String[1];
        new DownOfHttpUtil().getDownFileLocalPath(url, fileName, "/toon/startPage/", false,
                new DownOfHttpUtil.downLoadCallBack() {
                    @Override
                    public void LoadSuccess(String photoId, String path) {
                        result[0] = path;
                        done.countDown();
                    }

                    @Override
                    public void LoadFail() {
                        done.countDown();
                    }

                    @Override
                    public void showProgress(int progress) {
                    }
                });
        // The download completes on another thread, so this waits up to 20 seconds and fails the
        // test if neither callback arrives.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void downloadsTheStartPageImage() throws Exception {
        String path = download("1image.png")[0];

        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        // Exactly one request, and it carried no Range header.
        assertEquals(Arrays.asList("null"), ranges);
        // a finished download leaves no progress row
        assertNull(DownDBManager.getInstance().queryDownData(url));
    }

    @Test
    public void goesOnFromTheBytesAlreadyThere() throws Exception {
        // The same directory the helper passes to the downloader, so the downloader finds this
        // partial file.
        File dir = new File(Environment.getExternalStorageDirectory().getPath(), "/toon/startPage/");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File part = new File(dir, "2image.png");
        FileOutputStream out = new FileOutputStream(part);
        out.write(body, 0, 5000);
        out.close();
        DownInfo info = new DownInfo();
        info.setUrl(url);
        // The row says 5000 of the 20000 bytes are already on disk.
        info.setStart(0);
        info.setNow(5000);
        info.setLength((long) body.length);
        DownDBManager.getInstance().insertInfo(url, info);

        String path = download("2image.png")[0];

        // One request that starts at byte 5000; the 15000 bytes it returns are appended to the
        // partial file to complete the body.
        assertEquals(Arrays.asList("bytes=5000-"), ranges);
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        // The progress row is removed once the download finishes.
        assertFalse(DownDBManager.getInstance().IsFeedIdExist(url));
    }
}
