/*
 * Starts an activity from the given intent and keeps the listener in a static field, so a later
 * static setPPResult call can pass its model back.
 */
package uni.pp.ppplugin_baiduocr.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {

    private static PPResultListener ppResultListener;

    public void openBaiduFace(Context context, Intent intent, PPResultListener listener) {
        context.startActivity(intent);
        ppResultListener =   listener;
    }

     public  static  void setPPResult(PPResultModel model){
        // Results sent before any listener is stored are dropped.
        if(ppResultListener!=null){
            ppResultListener.onCallBack(  model);
        }
    }


 }
