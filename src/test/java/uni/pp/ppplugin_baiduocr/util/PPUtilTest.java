/*
 * Checks that openBaiduFace starts exactly the given intent from the given activity and keeps the
 * listener. A later static setPPResult must then hand the very same model to it, once.
 */
package uni.pp.ppplugin_baiduocr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPUtilTest {

    @Test
    public void openBaiduFaceStartsTheIntentAndSetPPResultReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent("uni.pp.FACE");
        List<PPResultModel> results = new ArrayList<>();

        // setPPResult is static yet is expected to reach this listener, so the test relies on the
        // registration outliving this PPUtil instance.
        new PPUtil().openBaiduFace(activity, intent, results::add);
        // assertSame checks identity, so it needs the very intent object rather than an equal
        // copy.
        assertSame(intent, shadowOf(activity).getNextStartedActivity());

        PPResultModel model = new PPResultModel();
        PPUtil.setPPResult(model);
        assertEquals(1, results.size());
        assertSame(model, results.get(0));
    }
}
