/*
 * Asks the server for version data through ForceUpdateCheck and, on success, shows an update
 * dialog built from the response's "data" object. Pressing the upgrade button opens the download
 * link through an ACTION_VIEW intent. When "up_req" is 1 the later button is left out, which makes
 * the update forced.
 */
package com.ralvenor.platform.utils.appu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvenor.platform.http.utils.ForceUpdateCheck;
import com.ralvenor.platform.utils.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkv {

    /**
     * 检查版本更新
     */
    public static void checkUpdate( final Context context){

        ForceUpdateCheck.request(context, new ForceUpdateCheck.IRequestListener() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getJSONObject throws if "data" is absent, and the catch below then only
                    // prints the trace, so no dialog is built.
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String updateMessage = dataObject.optString("kx_up");
                    // optInt gives 0 when the field is missing, so a missing flag counts as an
                    // optional update.
                    int forceUpdate = dataObject.optInt("up_req");
                    String downloadUrl = dataObject.optString("hr");
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(context);
                    builder.setMessage(updateMessage,18);
                    builder.setTitle("提示",0);
                    builder.setPositiveButton(context.getResources().getString(FileUtil.getResIdFromFileName(context, "string", "tz_immediately_upgrade")), (dialog, which) -> {
                        // optString gives an empty string for a missing "hr", so the upgrade
                        // button then does nothing.
                        if (TextUtils.isEmpty(downloadUrl))
                        {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadUrl));
                        context.startActivity(intent);
                    });
                    // 非强制更新时才提供"稍后更新"按钮
                    if(forceUpdate!=1){
                        builder.setNegativeButton(context.getResources().getString(FileUtil.getResIdFromFileName(context, "string", "tz_later_upgrade")), (dialog, which) -> {

                        });
                    }
                    builder.create();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private static void download(Context context,final String up_url){
    }

    public static void install(final Context activity, final File file) {

    }

    public interface UpdateListener {
        void upListener();

    }


}
