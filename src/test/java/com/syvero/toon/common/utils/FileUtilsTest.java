/*
 * Exercises FileUtils inside a JUnit temporary folder. It copies a file into a path whose folders
 * do not exist yet. It also compares the two ways of clearing a folder: one keeps the folder
 * itself and the other removes it. Each test writes its own small files first, so no test depends
 * on another or on their order.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Copying and deleting files and folders.
 */
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates any missing parent folders, then writes the text as UTF-8 bytes and replaces earlier
     * content; returns the same file so calls can be nested.
     */
    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void saveFileCopiesIntoNewFolders() throws Exception {
        File src = write(new File(tmp.getRoot(), "a.jpg"), "picture");
        File dest = new File(tmp.getRoot(), "camera/sub/b.jpg");
        // Neither camera nor sub exists yet, so a true result shows saveFile creates the parent
        // folders itself.
        assertTrue(FileUtils.saveFile(src.getPath(), dest.getPath()));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dest.toPath()));
        // A missing source makes saveFile return false rather than throw.
        assertFalse(FileUtils.saveFile(new File(tmp.getRoot(), "missing").getPath(), dest.getPath()));
    }

    @Test
    public void deletingFolders() throws Exception {
        File skin = new File(tmp.getRoot(), "skin");
        write(new File(skin, "a/1.png"), "1");
        write(new File(skin, "2.png"), "2");

        // deleteAllFiles empties skin, nested folder a included, but leaves skin itself in place.
        FileUtils.deleteAllFiles(skin.getPath());
        assertTrue(skin.isDirectory());
        assertEquals(0, skin.list().length);

        File pack = new File(tmp.getRoot(), "emoji/pack1");
        write(new File(pack, "x/1.gif"), "1");
        // deleteAllFilesSafely removes pack together with its contents, while its parent emoji
        // stays behind, now empty.
        FileUtils.deleteAllFilesSafely(pack);
        assertFalse(pack.exists());
        assertEquals(0, new File(tmp.getRoot(), "emoji").list().length);
    }
}
