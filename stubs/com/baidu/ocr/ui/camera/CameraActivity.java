// Stand-in for the Baidu OCR UI camera (a device): what is in front of the lens is the picture named by the
// system property camera.picture. It is saved to outputFilePath and the camera finishes RESULT_OK with the
// extras it was given and the saved file as data; with no such picture it finishes RESULT_CANCELED, as
// when the user backs out.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("camera.picture");
        File output = new File(getIntent().getStringExtra("outputFilePath"));
        if (picture != null && new File(picture).isFile()) {
            try {
                Files.copy(new File(picture).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
                setResult(RESULT_OK, new Intent().putExtras(getIntent()).setData(Uri.fromFile(output)));
            } catch (IOException e) {
                Log.e("CameraActivity", "picture not saved", e);
            }
        }
        finish();
    }
}
