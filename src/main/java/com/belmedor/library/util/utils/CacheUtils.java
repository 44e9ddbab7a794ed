/*
 * Stores each key in its own file under the app's cache directory, through a singleton bound to
 * that directory. put turns the value into bytes (UTF-8 text or a serialized object) and write
 * stores them. getAsString and getAsObject read the bytes back and decode them the same way. write
 * and read are synchronized on the instance, so only one of them touches the files at a time. I/O
 * failures are swallowed: write prints the error and read returns null. The files live in the
 * cache directory, which the system may clear.
 */
package com.belmedor.library.util.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * 持久的键值缓存：每个键一个文件，放在应用缓存目录的 CacheUtils 文件夹里。
 * 字符串按 UTF-8 文本保存，对象按 Java 序列化保存。
 */
public class CacheUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheUtils instance;

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "CacheUtils");
        // The instance is rebuilt only if the cache path differs from the one it was made with.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheUtils(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        // A null string is stored as an empty file, so it reads back as "" rather than null.
        write(key, value == null ? new byte[0] : value.getBytes(UTF8));
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // If serialization fails, nothing is written, so any earlier value under the key
            // stays.
            return;
        }
        write(key, bytes.toByteArray());
    }

    /**
     * 保存的字符串；没有时为 null。
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        // Reading a key that was stored as an object returns its serialized bytes as text, not
        // null.
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * 保存的对象；没有或读不出时为 null。
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Also returns null when the class of the saved object can no longer be loaded, for
            // example after it was renamed.
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key or the deletion failed.
        return file(key).delete();
    }

    private File file(String key) {
        // 文件名为键的 UTF-8 字节的十六进制，不同的键不会落到同一个文件。
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(UTF8)) {
            // The mask turns the signed byte into 0–255, so each byte gives exactly two hex
            // digits: key "ab" (bytes 0x61, 0x62) maps to file "6162".
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(dir, name.toString());
    }

    private synchronized void write(String key, byte[] data) {
        // mkdirs also creates missing parents. Creating the directory on each write rebuilds it if
        // the cache was cleared.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates the file on open, so a shorter value fully replaces a longer
        // one.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream, so a file of any size is returned
            // whole.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
