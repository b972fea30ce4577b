package com.hk.syvevia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.GoLoginBean;
import com.hk.syvevia.model.User;
import com.hk.syvevia.utils.RxBus;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.cache.PrefsCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import rx.Subscription;
import rx.functions.Action1;

public class BaseLayerRulesTest extends JobTest {

    private static Object convert(String json) throws IOException {
        Converter<ResponseBody, ?> converter = CustomGsonConverterFactory.create().responseBodyConverter(
                new TypeToken<BaseBean<User>>() { }.getType(), new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void theEnvelopeStatusDecidesBetweenDataAndAnApiException() throws IOException {
        BaseBean<User> ok = (BaseBean<User>) convert("{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"member_id\":7,\"nick_name\":\"n\"}}");
        assertEquals(7, ok.getData().member_id);
        for (String status : new String[]{"2", "0", null}) {
            try {
                convert("{" + (status == null ? "" : "\"status\":\"" + status + "\",") + "\"message\":\"验证码错误\"}");
                fail("status " + status + " passed");
            } catch (ApiException e) {
                assertEquals(status, e.getErrorCode());
                assertEquals("验证码错误", e.getMessage());
            }
        }
    }

    @Test
    public void errorsAreToastedAndStatusTwoAsksForALogin() {
        Context context = RuntimeEnvironment.getApplication();
        final List<GoLoginBean> posted = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().toObservable(GoLoginBean.class).subscribe(new Action1<GoLoginBean>() {
            @Override
            public void call(GoLoginBean bean) {
                posted.add(bean);
            }
        });
        ApiErrorHelper.handleCommonError(context, new ApiException("2", "请先登录"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posted.size());

        ShadowToast.reset();
        ApiErrorHelper.handleCommonError(context, new ApiException("0", ""));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, posted.size());

        ApiErrorHelper.handleCommonError(context, new IOException("down"));
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        ApiErrorHelper.handleCommonError(context, new IllegalStateException());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        subscription.unsubscribe();
    }

    @Test
    public void theCachedUserSurvivesARoundTripAndIsCleared() {
        User user = new User();
        user.member_id = 12;
        user.access_token = "tok";
        user.nick_name = "小明";
        PrefsCache.getInstance().saveUser(user);
        User back = PrefsCache.getInstance().getUser();
        assertEquals(12, back.member_id);
        assertEquals("tok", back.access_token);
        assertEquals("小明", back.nick_name);
        PrefsCache.getInstance().clearUser();
        assertNull(PrefsCache.getInstance().getUser());
    }
}
