/*
 * A singleton debug log that appends event lines as UTF-8 to umeng_log.txt, in the public
 * directory when the app writes to the SD card and in its own directory otherwise. init must run
 * first: until file is set, writeData drops every line.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 调试包：把发送的友盟事件逐行记入日志文件（与key chain同目录）
 */
public class UmengKeyChain {
    private static final UmengKeyChain INSTANCE = new UmengKeyChain();

    private File file;

    public static UmengKeyChain get() {
        return INSTANCE;
    }

    public void init() {
        String dir = App.writeSDCard ? Const.PUBLIC_PATH : Const.SELF_PATH;
        file = new File(dir, "umeng_log.txt");
        // Creates the directory so that the first append can open the file.
        file.getParentFile().mkdirs();
    }

    /** 追加一行（已带换行） */
    public synchronized void writeData(String line) {
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            // The file is opened in append mode for each line and closed in finally; an IO failure
            // is logged and that line is lost.
            out = new FileOutputStream(file, true);
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            IOUtil.close(out);
        }
    }
}
