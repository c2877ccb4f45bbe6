/*
 * Stand-in for the Tencent GDT ad SDK (not on Maven Central): loadAD hands the listener the asked
 * number of native ads, each with a plain image written to the app's cache folder.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final Context context;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File image = new File(context.getCacheDir(), "gdt_native_ad.png");
                Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(255, 152, 0));
                try (FileOutputStream out = new FileOutputStream(image)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    listener.onNoAD(406);
                    return;
                }
                List<NativeADDataRef> list = new ArrayList<NativeADDataRef>();
                for (int i = 0; i < count; i++) {
                    list.add(new Ad(image.getAbsolutePath()));
                }
                listener.onADLoaded(list);
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }

    private class Ad implements NativeADDataRef {
        private final String image;

        Ad(String image) {
            this.image = image;
        }

        public String getImgUrl() {
            return image;
        }

        /**
         * Empty in this stub, whereas the GDT SDK's version reports the ad's exposure to its ad
         * server.
         */
        public void onExposured(View view) {
        }

        /**
         * A click here only calls onADStatusChanged, whereas the SDK itself also handles the
         * click, such as opening the ad's landing page.
         */
        public void onClicked(View view) {
            listener.onADStatusChanged(this);
        }
    }
}
