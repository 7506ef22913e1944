/*
 * Returns the fixed file pic.jpg in the app's files directory, so every caller shares that one
 * file.
 */
package uni.pp.ppplugin_baiduocr.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /** 相机保存照片、识别读取照片的同一个文件 */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
