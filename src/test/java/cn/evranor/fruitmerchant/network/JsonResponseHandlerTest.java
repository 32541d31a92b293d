package cn.evranor.fruitmerchant.network;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The answer reading every request rests on: an answer it cannot read ends the request as a failure. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseHandlerTest {

    /** Hands the body to a handler that reads data.list, as the list screens do; true when it failed. */
    private static boolean failsOn(String body) {
        final boolean[] failed = {false};
        JsonResponseHandler<Object> handler = new JsonResponseHandler<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onParseJson(String json, List<Object> list) {
                list.addAll(JSON.parseObject(json).getJSONObject("data").getJSONArray("list"));
            }

            @Override
            public void onRequestFailure() {
                failed[0] = true;
            }
        };
        handler.onSuccess(new ResponseInfo<String>(body));
        shadowOf(Looper.getMainLooper()).idle();
        return failed[0];
    }

    @Test
    public void answerOfAnotherShapeOrNoJsonEndsAsFailure() {
        String envelope = "{\"error_flag\":\"0\",\"result_code\":\"\",\"result_msg\":\"\",\"data\":";
        assertFalse(failsOn(envelope + "{\"list\":[]}}"));
        assertTrue(failsOn(envelope + "{}}"));
        assertTrue(failsOn("<html>502 Bad Gateway</html>"));
    }
}
