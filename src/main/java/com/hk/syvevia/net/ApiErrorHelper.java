/*
 * Turns a request failure into a user-facing toast, picking the message by exception type. For one
 * server code it also posts a GoLoginBean on RxBus.
 */
package com.hk.syvevia.net;

import android.content.Context;
import android.widget.Toast;

import com.hk.syvevia.model.GoLoginBean;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.StringUtils;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class ApiErrorHelper {

    /**
     * 统一处理请求错误
     */
    public static void handleCommonError(Context context, Throwable e) {

        // Toast.makeText needs a thread with a Looper, so this method must be called from the main
        // thread.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Toast.makeText(context, "服务暂不可用" + httpException.message(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof IOException) {
            Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ApiException) {
            // The toast is skipped when the server gave no message, but the code check below still
            // runs.
            if (!StringUtils.isEmpty(e.getMessage())) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Only code "2" posts the event, carrying that same code string; any other server code
            // gets the toast alone.
            if ("2".equals(((ApiException) e).getErrorCode())) {
                RxBus.getInstance().post(new GoLoginBean(((ApiException) e).getErrorCode()));
            }
        } else {
            // Any other throwable, such as a parse or runtime error, gets a generic data-error
            // toast.
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }


    }


}
