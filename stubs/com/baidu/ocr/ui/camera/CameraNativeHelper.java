// Stand-in for the Baidu OCR UI's local quality control: its model needs the licence, never granted here.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(11, new IllegalStateException("no licence for local quality control"));
    }
}
