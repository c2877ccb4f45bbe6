package com.jalnoren.plugin.babybusad.utils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 广告系统的keychain：广告、自有广告、黑名单三个存储。
 * 能写SD卡时放在各应用共用的目录（Const.PUBLIC_PATH），否则放在应用私有目录；没有的key返回""。
 */
public class ADKeyChainUtil {

    private static final String FILE_AD = "ad.b";
    private static final String FILE_SELFAD = "selfad.b";
    private static final String FILE_BLIST = "bl.b";

    private Properties mAd;
    private Properties mSelfAd;
    private Properties mBList;

    private ADKeyChainUtil() {
    }

    private static class ADKeyChainUtilHolder {
        private static final ADKeyChainUtil INSTANCE = new ADKeyChainUtil();
    }

    public static ADKeyChainUtil get() {
        return ADKeyChainUtilHolder.INSTANCE;
    }

    public synchronized void initSelfAdData() {
        mSelfAd = load(FILE_SELFAD);
    }

    public synchronized void initAdData() {
        mAd = load(FILE_AD);
    }

    public synchronized void initBlackList() {
        mBList = load(FILE_BLIST);
    }

    public synchronized String getKeyChain4Ad(String key) {
        if (mAd == null) {
            initAdData();
        }
        return mAd.getProperty(key, "");
    }

    public synchronized void setKeyChain4Ad(String key, String value) {
        if (mAd == null) {
            initAdData();
        }
        mAd.setProperty(key, value);
        save(mAd, FILE_AD);
    }

    public synchronized String getKeyChain4SelfAd(String key) {
        if (mSelfAd == null) {
            initSelfAdData();
        }
        return mSelfAd.getProperty(key, "");
    }

    public synchronized void setKeyChain4SelfAd(String key, String value) {
        if (mSelfAd == null) {
            initSelfAdData();
        }
        mSelfAd.setProperty(key, value);
        save(mSelfAd, FILE_SELFAD);
    }

    public synchronized void deleteKeyChain4SelfAd(String key) {
        if (mSelfAd == null) {
            initSelfAdData();
        }
        mSelfAd.remove(key);
        save(mSelfAd, FILE_SELFAD);
    }

    public synchronized String getKeyChain4BList(String key) {
        if (mBList == null) {
            initBlackList();
        }
        return mBList.getProperty(key, "");
    }

    public synchronized void setKeyChain4BList(String key, String value) {
        if (mBList == null) {
            initBlackList();
        }
        mBList.setProperty(key, value);
        save(mBList, FILE_BLIST);
    }

    public synchronized void deleteKeyChain4BList(String key) {
        if (mBList == null) {
            initBlackList();
        }
        mBList.remove(key);
        save(mBList, FILE_BLIST);
    }

    private File getFile(String name) {
        return new File(App.writeSDCard ? Const.PUBLIC_PATH : Const.SELF_PATH + "/", name);
    }

    private Properties load(String name) {
        Properties properties = new Properties();
        File file = getFile(name);
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                IOUtil.close(in);
            }
        }
        return properties;
    }

    private void save(Properties properties, String name) {
        File file = getFile(name);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtil.close(out);
        }
    }
}
