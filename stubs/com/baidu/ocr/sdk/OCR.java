// Stand-in for the Baidu OCR SDK. Its licence server is not rebuilt: initAccessToken always refuses, and
// only a test's own setAccessToken call gets behind it. Recognition behind the licence hands the picture on
// to tesseract (Debian's tesseract-ocr and tesseract-ocr-chi-sim) and uses its non-blank lines.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    public static final int LICENSE_REFUSED = 110;
    public static final int RECOGNIZE_FAILED = 216200;
    private static OCR instance;
    private AccessToken accessToken;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Only tests call this: it stands for a licence that the server granted. */
    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        if (accessToken != null) {
            listener.onResult(accessToken);
        } else {
            listener.onError(refused());
        }
    }

    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        try {
            listener.onResult(new IDCardResult(read(params.getImageFile())));
        } catch (OCRError error) {
            listener.onError(error);
        }
    }

    /**
     * Every recognizer here that takes OcrRequestParams answers the same lines-of-text JSON. The
     * Baidu service instead answers card, licence, invoice and code recognizers with their own
     * fields, so code that reads those fields finds no such keys here.
     */
    public void recognizeGeneralBasic(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeAccurate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeGeneral(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeAccurateBasic(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeGeneralEnhanced(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeWebimage(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeBankCard(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    /**
     * Extra parameters put on the request are never read by this stub, whereas the SDK sends them
     * to the service with the picture.
     */
    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizePassport(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeQrcode(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeLottery(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeVatInvoice(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeNumbers(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeHandwriting(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeBusinessCard(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    public void recognizeCustom(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeWords(params, listener);
    }

    /** Answers {"words_result_num": n, "words_result": [{"words": line}, ...]}. */
    private void recognizeWords(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        try {
            JSONArray words = new JSONArray();
            for (String line : read(params.getImageFile())) {
                words.add(new JSONObject().fluentPut("words", line));
            }
            listener.onResult(new OcrResponseResult(new JSONObject().fluentPut("words_result_num", words.size())
                    .fluentPut("words_result", words).toJSONString()));
        } catch (OCRError error) {
            listener.onError(error);
        }
    }

    private static OCRError refused() {
        return new OCRError(LICENSE_REFUSED, "授权失败：未获得百度 OCR 授权");
    }

    private List<String> read(File image) throws OCRError {
        if (accessToken == null) {
            throw refused();
        }
        if (image == null || !image.isFile()) {
            throw new OCRError(RECOGNIZE_FAILED, "图片不存在：" + image);
        }
        try {
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            List<String> lines = new ArrayList<>();
            try (BufferedReader out = new BufferedReader(
                    new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line.trim());
                    }
                }
            }
            if (tesseract.waitFor() != 0) {
                throw new OCRError(RECOGNIZE_FAILED, "tesseract 识别失败：" + image);
            }
            return lines;
        } catch (IOException | InterruptedException e) {
            throw new OCRError(RECOGNIZE_FAILED, "tesseract 识别失败：" + e.getMessage());
        }
    }
}
