/*
 * Exposes OCR operations to JavaScript as a Weex module. Each JS method stores the caller's
 * callback, opens the OCR camera screen with an output path and a content type, and starts it with
 * a request code chosen for the recognition type. When the host activity returns, onActivityResult
 * maps that request code to one recognition call on the saved image: the SDK's ID card call for
 * code 102 and the pick codes, and a RecognizeService call for the rest. Every answer goes through
 * callBack, which builds a {code, msg, data, imgbase64} object, invokes the stored callback once
 * and clears it.
 */
package uni.pp.ppplugin_baiduocr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import uni.pp.ppplugin_baiduocr.util.FileUtil;
import uni.pp.ppplugin_baiduocr.util.PPResultListener;

/**
 * Extends DestroyableModule so the Weex runtime can call destroy; PPBaiduOCRProxy registers this
 * class under the name PP-BaiduOCR.
 */
public class PPBaiduOCRModule extends WXSDKEngine.DestroyableModule {
    /**
     * Request codes double as the recognition selector: the value given to startActivityForResult
     * comes back in onActivityResult and picks the matching RecognizeService call. All the values
     * here are distinct, so at most one branch runs per result.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private static final int REQUEST_CODE_ACCURATE = 108;
    private static final int REQUEST_CODE_GENERAL = 105;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    private static final int REQUEST_CODE_BANKCARD = 111;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private static final int REQUEST_CODE_CUSTOM = 132;
    private static final int REQUEST_CODE_PASSPORT = 125;
    private static final int REQUEST_CODE_NUMBERS = 126;
    private static final int REQUEST_CODE_QRCODE = 127;
    private static final int REQUEST_CODE_RECEIPT = 124;
    private static final int REQUEST_CODE_BUSINESSCARD = 128;
    private static final int REQUEST_CODE_HANDWRITING = 129;
    private static final int REQUEST_CODE_VATINVOICE = 131;
    private static final int REQUEST_CODE_LOTTERY = 130;
    private static PPResultListener ppResultListener;
    /**
     * Shared by IDFront and IDBack; the side is told apart by the contentType extra in the
     * returned Intent, not by this code.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Results with these two codes carry a content URI, which getRealPathFromURI turns into a file
     * path before the front or back side is recognized.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    /**
     * Holds the single pending JS callback. Every JS entry method except ckcamera overwrites it,
     * so a second call made before the first result arrives replaces the first caller, who is then
     * never answered.
     */
    public JSCallback mycallback;

    /**
     * Opens the camera for the front of an ID card with request code 102. options.auto adds
     * nativeEnable and nativeEnableManual so capture uses the local quality-control model; a
     * missing auto is read as false. If the Weex context is not an Activity, nothing is launched
     * and the stored callback is never invoked.
     */
    @JSMethod(uiThread = true)
    public void IDFront(JSONObject options,JSCallback callback) {
        this.mycallback = callback;
        boolean auto = options.getBooleanValue("auto");
        // Only an Activity can call startActivityForResult and later receive onActivityResult,
        // hence the check before casting.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context con = mWXSDKInstance.getContext();

            if (auto) {
                Intent intent = new Intent(con, CameraActivity.class);
                // The camera writes the shot here. onActivityResult recomputes the path with
                // FileUtil.getSaveFile rather than reading it from the result Intent.
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(con).getAbsolutePath());
                // onActivityResult looks for this contentType in the returned Intent to decide
                // between front and back.
                intent.putExtra("contentType",
                        "IDCardFront");
                intent.putExtra("nativeEnable",
                        true);
                // nativeEnableManual：本地质量控制模型由 CameraNativeHelper 手动初始化
                intent.putExtra("nativeEnableManual",
                        true);
                ((Activity) con).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                // Without auto, the plain camera screen is used, with no native quality-control
                // extras.
                Intent intent = new Intent(con, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(con).getAbsolutePath());
                intent.putExtra("contentType",
                        "IDCardFront");
                ((Activity) con).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

        }
    }

    /**
     * Same flow as IDFront with contentType IDCardBack. The save path here is taken from the Weex
     * application context rather than the page context.
     */
    @JSMethod(uiThread = true)
    public void IDBack(JSONObject options,JSCallback callback) {
        this.mycallback = callback;
        boolean auto = options.getBooleanValue("auto");

        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context con = mWXSDKInstance.getContext();

            if (auto) {
                Intent intent = new Intent(con, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra("contentType",
                        "IDCardBack");
                intent.putExtra("nativeEnable",
                        true);
                // nativeEnableManual：本地质量控制模型由 CameraNativeHelper 手动初始化
                intent.putExtra("nativeEnableManual",
                        true);
                ((Activity) con).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                Intent intent = new Intent(con, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra("contentType",
                        "IDCardBack");
                ((Activity) con).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }



        }
    }

    /**
     * Chooses between two recognition calls: exact true starts code 107 (recAccurateBasic),
     * otherwise code 106 (recGeneralBasic). Both use the general content type, so only the later
     * recognition call differs.
     */
    @JSMethod(uiThread = true)
    public void Text(JSONObject options,JSCallback callback) {
        this.mycallback = callback;
        boolean exact = options.getBooleanValue("exact");

        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context con = mWXSDKInstance.getContext();
            if (exact) {
                Intent intent = new Intent(con, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                ((Activity) con).startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC); // 通用文字识别（高精度）
            } else {
                Intent intent = new Intent(con, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                ((Activity) con).startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC); // 通用文字识别
            }



        }
    }

    // 自定义接口

    /**
     * order 即请求码，决定拍照后调用的识别接口；
     * params 随 Intent 传递，行驶证识别时作为附加参数使用。
     */
    @JSMethod(uiThread = true)
    public void CustomOrder(JSONObject options,JSCallback callback) {
        this.mycallback = callback;
        // getIntValue yields 0 when order is absent. Code 0 matches no branch in onActivityResult,
        // so the camera opens but the caller is never answered. Example: order 111 gives
        // contentType bankCard and, on success, recBankCard.
        final int order = options.getIntValue("order");


        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context con = mWXSDKInstance.getContext();
            Intent intent = new Intent(con, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());

            // Only 111 and 125 change the camera's content type. Any other code, such as 120 for a
            // vehicle license, uses the general camera.
            if (order == REQUEST_CODE_BANKCARD) { //银行卡识别
                intent.putExtra("contentType", "bankCard");
            } else if (order == REQUEST_CODE_PASSPORT) { //护照识别
                intent.putExtra("contentType", "passport");
            } else {
                intent.putExtra("contentType", "general");
            }
            //自定义传参数
            if (options.containsKey("params")){
                // params is serialized to a string extra. onActivityResult parses a params string
                // from the returned Intent and passes it only to recVehicleLicense (code 120).
                intent.putExtra("params",options.getJSONObject("params").toJSONString());
            }
            ((Activity) con).startActivityForResult(intent, order);
        }
    }
    //    自定义接口完


    @JSMethod(uiThread = true)
    public void ckcamera(JSONObject options,JSCallback callback) {
        // Requests the camera permission with request code 99. The callback is not stored, so this
        // call reports nothing back to JS.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context con = mWXSDKInstance.getContext();
            requestPermissions((Activity) con,99,Manifest.permission.CAMERA);
        }
    }


    /**
     * Releases nothing, so a pending mycallback stays referenced until it is answered.
     */
    @Override
    public void destroy() {
    }

//    返回通知
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // con is used both to recompute each branch's image path and as the context for the
        // RecognizeService calls.
        Context con = mWXSDKInstance.getContext();
        JSONObject params = null;
        // params is parsed only when the returned Intent carries a non-empty params string;
        // otherwise it stays null, and recVehicleLicense then receives null.
        if (data != null && data.getStringExtra("params") != null && !data.getStringExtra("params").isEmpty()){

            params = JSONObject.parseObject(data.getStringExtra("params"));
        }



        // Cancel is checked after params parsing and before any request code, so a cancelled
        // screen answers 201 for every code. data is null, so the reply has no data key, and the
        // empty path skips imgbase64.
        if (resultCode == Activity.RESULT_CANCELED){
            callBack(201,"识别取消",null,"");
            return;
        }

        // The resolved path is used both for recognition and for the imgbase64 attached to the
        // reply.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK){
            recIDCard("front",getRealPathFromURI(data.getData()));
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK){
            recIDCard("back",getRealPathFromURI(data.getData()));
        }
        // ID card captures share code 102; contentType from the returned Intent selects the side.
        // A null Intent, or an empty or unknown type, answers nothing.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(con).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }

        // 按请求码调用对应的识别接口
        if (requestCode ==REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            // Each branch below follows one pattern: recompute the save path, run the matching
            // RecognizeService call, and hand its raw result string and the path to infoPopText. A
            // request code with no branch, or a result code other than OK or CANCELED, leaves the
            // callback unanswered.
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();

            RecognizeService.recGeneralBasic(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_ACCURATE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recAccurate(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_GENERAL && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recGeneral(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recAccurateBasic(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_GENERAL_ENHANCED && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recGeneralEnhanced(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_GENERAL_WEBIMAGE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recWebimage(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recBankCard(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            // This is the only recognition call that receives the parsed params, which may be
            // null.
            RecognizeService.recVehicleLicense(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    }
            ,params);
        }
        if (requestCode ==REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recDrivingLicense(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recLicensePlate(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recBusinessLicense(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_RECEIPT && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recReceipt(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode ==REQUEST_CODE_PASSPORT && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recPassport(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_QRCODE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recQrcode(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_LOTTERY && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recLottery(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_VATINVOICE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recVatInvoice(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_NUMBERS && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recNumbers(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_HANDWRITING && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recHandwriting(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        if (requestCode ==REQUEST_CODE_BUSINESSCARD && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recBusinessCard(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // Code 132 is reached when CustomOrder is called with order 132. Its camera uses the
        // general content type.
        if (requestCode ==REQUEST_CODE_CUSTOM && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(con).getAbsolutePath();


            RecognizeService.recCustom(con, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }





    }


    /**
     * Turns a RecognizeService result string into the reply. Parsed JSON becomes data, and msg is
     * set to the completion message; if parsing throws or yields null, the raw string goes into
     * msg with empty data. Both cases report code 200.
     */
    public void infoPopText(String result,String filePath) {
        JSONObject object = null;

        // Parse exceptions are swallowed so that non-JSON output still reaches JS, through the
        // else branch.
        try {
            object = JSONObject.parseObject(result);
        }catch (Exception e){


        }
        if (object != null){
            callBack(200,"识别完毕",object,filePath);
        }else{
            callBack(200,result,new JSONObject(),filePath);
        }
    }

    /**
     * 动态权限申请
     */
    public void requestPermissions(Activity activity, int requestCode, String permissions) {
        // Handles a single permission name; a null or empty name does nothing.
        if (permissions == null || permissions.length() <= 0) {
            return;
        }

        // Any exception is printed and ignored, so the caller gets no signal of failure.
        try {
            // Below API 23 (M) there are no runtime requests, so nothing is asked. On M and later
            // it asks only when the permission is not yet granted, and the outcome is delivered to
            // the activity under requestCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(permissions) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions);
                    activity.requestPermissions(new String[]{permissions}, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the SDK result into a flat object with keys idNumber, name, gender, birthday, ethnic,
     * address, signDate, expiryDate and issueAuthority, each holding that field's words. Fields
     * the SDK leaves null are omitted: a result with only the date and authority fields set gives
     * an object with just signDate, expiryDate and issueAuthority.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // The listener answers asynchronously. A null result sends nothing and leaves mycallback
        // set, so the next result answers it.
        OCR.getInstance(mWXSDKInstance.getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    JSONObject obj = new JSONObject();
                    if (result.getIdNumber() != null){
                        obj.put("idNumber",result.getIdNumber().getWords());
                    }
                    if (result.getName() != null){
                        obj.put("name",result.getName().getWords());
                    }
                    if (result.getGender() != null){
                        obj.put("gender",result.getGender().getWords());
                    }
                    if (result.getBirthday() != null){
                        obj.put("birthday",result.getBirthday().getWords());
                    }
                    if (result.getEthnic() != null){
                        obj.put("ethnic",result.getEthnic().getWords());
                    }
                    if (result.getAddress() != null){
                        obj.put("address",result.getAddress().getWords());
                    }
                    if (result.getSignDate() != null){
                        obj.put("signDate",result.getSignDate().getWords());
                    }
                    if (result.getExpiryDate() != null){
                        obj.put("expiryDate",result.getExpiryDate().getWords());
                    }
                    if (result.getIssueAuthority() != null){
                        obj.put("issueAuthority",result.getIssueAuthority().getWords());
                    }
                    callBack(200,"识别完毕",obj,filePath);


                }
            }
            @Override
            public void onError(OCRError error) {
                // SDK errors pass through their own error code and message, with empty data and
                // the image still attached.
                callBack(error.getErrorCode(),error.getMessage(),new JSONObject(),filePath);
            }
        });

    }



    /**
     * 把识别结果回传给 JS，有图片路径时附带图片的 base64
     */
    private void callBack(int code, String msg, JSONObject data,String filePath) {
        // 每次调用只回答一次；之后宿主中别的 Activity 的结果不再回答
        if (mycallback == null) {
            return;
        }
        // Reply shape: code, msg, data when it is non-null, and imgbase64 when a path is given.
        JSONObject retInfo = new JSONObject();
        retInfo.put("code",code);
        retInfo.put("msg",msg);
        if (data != null){
            retInfo.put("data",data);
        }
        // An empty path, as in the cancel case, skips encoding. imgbase64 is null if the file
        // cannot be read.
        if (!filePath.isEmpty()){
            retInfo.put("imgbase64",imageToBase64(filePath));
        }

        mycallback.invoke(retInfo);
        mycallback = null;

    }


    /**
     * Queries the content resolver for the URI. With no cursor, the URI's own path is used;
     * otherwise the result is the media store DATA column of the first row.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = mWXSDKInstance.getContext().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }
    /**
     * Reads the whole file into a buffer sized by available() and returns it as Base64 without
     * line breaks. An empty path or any read error gives null.
     */
    public String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字节数组
            data = new byte[is.available()];
            //将文件中的内容读取到字节数组中
            is.read(data);
            //将字节数组转换为String类型的变量
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not reading succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }




}
