package uni.pp.ppplugin_baiduocr.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {

    private static PPResultListener PPResultListener;

    public void openBaiduFace(Context context, Intent intent, PPResultListener listener) {
        context.startActivity(intent);
        PPResultListener =   listener;
    }

     public  static  void setPPResult(PPResultModel model){
        if(PPResultListener!=null){
            PPResultListener.onCallBack(  model);
        }
    }


 }
