/*
 * A lazily created singleton loads the properties file once in its constructor and then answers
 * reads from memory, while every set rewrites the whole file. On first creation it tells the
 * plugin manager that the key chain is ready, still inside the class lock.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.BBPluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * The key chain: values the family's apps share, kept in the file b.b in Const.PUBLIC_PATH, or in
 * the app's files dir when there is no external storage. A missing key reads as "".
 */
public class KeyChainUtil {
    private static KeyChainUtil instance;

    private final Properties data = new Properties();
    private final File file;

    private KeyChainUtil() {
        String dir = App.writeSDCard ? Const.PUBLIC_PATH : Const.SELF_PATH;
        file = new File(dir, Const.KEYCHAIN_FILE_NAME);
        // With no file, data starts empty; a read error is logged and leaves whatever was loaded
        // before it.
        if (file.exists()) {
            Reader in = null;
            try {
                in = new InputStreamReader(new FileInputStream(file), "UTF-8");
                data.load(in);
            } catch (IOException e) {
                LogUtil.e(e);
            } finally {
                IOUtil.close(in);
            }
        }
    }

    public static synchronized KeyChainUtil get() {
        if (instance == null) {
            instance = new KeyChainUtil();
            // Called inside the synchronized block after instance is assigned, so a nested get()
            // from this callback gets the same instance instead of building another.
            BBPluginManager.get().onKeyChainInit();
        }
        return instance;
    }

    public synchronized String getKeyChain(String key) {
        return data.getProperty(key, "");
    }

    public synchronized String getKeyChain(String key, String defValue) {
        return data.getProperty(key, defValue);
    }

    public synchronized void setKeyChain(String key, String value) {
        // Null is stored as "" because Properties does not accept null values.
        data.setProperty(key, value == null ? "" : value);
        Writer out = null;
        try {
            file.getParentFile().mkdirs();
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            // The whole property set is written over the file, not just the changed key; if the
            // write fails, the new value still stays in memory.
            data.store(out, null);
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            IOUtil.close(out);
        }
    }
}
