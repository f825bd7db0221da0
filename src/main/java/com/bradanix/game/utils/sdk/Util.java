/*
 * Builds the JSON strings returned to the Unity game and delivers them with UnitySendMsg to the
 * SDK_CONNECT object. The Get*Str methods turn a server response or a plain message into an object
 * with resultCode and resultMsg; the two parsing methods fall back to GetFailStr when the input
 * does not parse. Other helpers encode a Bitmap as PNG bytes and hash a string into uppercase
 * hexadecimal MD5. All methods are static and share no state.
 */
package com.bradanix.game.utils.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.unity3d.player.UnityPlayer;
import com.bradanix.game.utils.LogHelper;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供游戏中需求相关的工具类
 */
public class Util {
    /**
     * Log tag for this class.
     */
    final static private String TAG = "Util";

    /**
     *
     * @param functionName 游戏回调函数名字
     * @param funcValue 游戏回调函数参数
     *
     */
    public static void UnitySendMsg(String functionName,String funcValue) {
        // An exception from the Unity bridge is logged and dropped, so the caller gets no sign
        // that the message was not delivered.
        try {
            UnityPlayer.UnitySendMessage(Constants.CALLBACK_GAMEOBJECT_NAME,functionName,funcValue);
        } catch (Exception e ) {
            LogHelper.e(TAG, "UnitySendMsg", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     *
     * @param funcValue 游戏回调函数参数
     * @return
     *
     */
    public static String GetFailStr(String funcValue) {
        // Builds the failure form. GetFailStr("timeout") gives
        // {"resultCode":"0","resultMsg":"timeout"}. With org.json, putting a null message drops
        // the resultMsg key.
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put(Constants.CALLBACK_CODE, Constants.CALLBACK_FUN_FAIL);
            jsonobj.put(Constants.CALLBACK_MSG, funcValue);
        } catch (JSONException e) {
            LogHelper.e(TAG, "GetFailStr", e.getMessage());
            e.printStackTrace();
        }
        return jsonobj.toString();
    }

    /**
     * Maps the server's status to a result code and copies msg. {"status":200,"msg":"ok"} gives
     * {"resultCode":"1","resultMsg":"ok"}, and {"status":500,"msg":"x"} gives resultCode "0".
     */
    public static String GetInitSuccessStr(String str){
        JSONObject jsonObj = new JSONObject();
        try {
            // If str is not JSON, the catch returns a failure. A missing status reads as 0 and
            // counts as failure.
            JSONObject jo= new JSONObject(str);
            //code
            int code = jo.optInt("status");
            //data
            String msg = jo.optString("msg");
            // Both branches copy msg the same way; only the result code differs.
            if (code != 200) {
                jsonObj.put(Constants.CALLBACK_CODE, Constants.CALLBACK_FUN_FAIL);
                jsonObj.put(Constants.CALLBACK_MSG, msg);
            } else {
                jsonObj.put(Constants.CALLBACK_CODE, Constants.CALLBACK_FUN_SUCCESS);
                jsonObj.put(Constants.CALLBACK_MSG, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that fails to parse yields a failure whose message is the parser's error
            // text, not the raw response.
            return GetFailStr(e.getMessage());
        }
        return jsonObj.toString();
    }

    /**
     * 获取回调字符串结果
     * @param str
     * @return
     */
    public static String GetLoginSuccessStr(String str, String channelId){
        // With status 200, the result also gets token and user_id from data and the caller's
        // channelId. {"status":200,"msg":"ok","data":{"token":"t","user_id":"7"}} with channelId
        // "c" gives resultCode "1", resultMsg "ok", userId "7", token "t" and channelId "c".
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject jo= new JSONObject(str);
            //code
            int code = jo.optInt("status");
            //data
            String msg = jo.optString("msg");
            if (code != 200) {
                jsonObj.put(Constants.CALLBACK_CODE, Constants.CALLBACK_FUN_FAIL);
                jsonObj.put(Constants.CALLBACK_MSG, msg);
            } else {
                // With status 200, the response must carry a data object; without one the catch
                // returns a failure.
                JSONObject jo2= jo.getJSONObject("data");
                // optString returns "" for a missing key, so a data object without token still
                // reports success, with an empty token.
                String token = jo2.optString("token");
                // optString turns a numeric user_id into text, so 7 becomes "7".
                String userId = jo2.optString("user_id");
                jsonObj.put(Constants.CALLBACK_CODE, Constants.CALLBACK_FUN_SUCCESS);
                jsonObj.put(Constants.CALLBACK_MSG, msg);
                jsonObj.put(Constants.CALLBACK_LOGIN_USER_ID, userId);
                jsonObj.put(Constants.CALLBACK_LOGIN_TOKEN, token);
                jsonObj.put(Constants.CALLBACK_LOGIN_CHANNELID, channelId);
            }
        } catch (JSONException e) {
            LogHelper.e(TAG, "GetLoginSuccessStr", e.getMessage());
            e.printStackTrace();
            return GetFailStr(e.getMessage());
        }
        return jsonObj.toString();
    }

    /**
     * Always reports success, and str is passed through as the message.
     */
    public static String GetAddictionCloseStr(String str){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(Constants.CALLBACK_CODE, Constants.CALLBACK_FUN_SUCCESS);
            jsonObj.put(Constants.CALLBACK_MSG, str);
        } catch (JSONException e) {
            LogHelper.e(TAG, "GetLoginSuccessStr", e.getMessage());
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Here resultCode is the number 1, not the string "1" that the other builders write. top is
     * the only value taken from the caller.
     */
    public static String GetLiuHaipingStr(int top){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(Constants.CALLBACK_CODE, 1);
            jsonObj.put(Constants.OBJECT_PING_TOP, top);
            jsonObj.put(Constants.OBJECT_PING_BOTTOM, 0);
            jsonObj.put(Constants.OBJECT_PING_LEFT, 0);
            jsonObj.put(Constants.OBJECT_PING_RIGHT, 0);
            jsonObj.put(Constants.CALLBACK_MSG, "刘海屏结果");
        } catch (JSONException e) {
            LogHelper.e(TAG, "GetChangeAccountStr", e.getMessage());
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public static byte[] bmpToByteArrayEx(Bitmap bmp, boolean needRecycle)
    {
        int nLen;
        try
        {
            // Crops to the top-left square whose side is the shorter edge. A 720x1280 bitmap
            // yields 720x720 taken from (0,0), and nLen and nHeight both hold that side.
            int nHeight;
            if (bmp.getHeight() > bmp.getWidth()) {
                nLen = bmp.getWidth();
                nHeight = bmp.getWidth();
            }
            else
            {
                nLen = bmp.getHeight();
                nHeight = bmp.getHeight();
            }
            // RGB_565 has no alpha channel, so transparent parts of the source do not survive into
            // the PNG.
            Bitmap squareBitmap = Bitmap.createBitmap(nLen, nHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(squareBitmap);
            canvas.drawBitmap(bmp, new Rect(0, 0, nLen, nHeight), new Rect(0, 0, nLen, nHeight), null);
            // The source is recycled only after it has been drawn, because recycling frees its
            // pixels.
            if(needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            squareBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            // The square is recycled after compress has written its bytes into output.
            squareBitmap.recycle();
            byte[] result =output.toByteArray();
            try
            {
                // Closing a ByteArrayOutputStream has no effect, so the normal path returns result
                // here.
                output.close();
                return result;
            }
            catch (Exception e)
            {
                nLen = bmp.getHeight();
            }
        }
        catch (Exception e)
        {
            LogHelper.e(TAG, "bmpToByteArrayEx", e.getMessage());
            e.printStackTrace();
        }
        // Reached when any step throws. For example, a null bmp fails at getHeight and the method
        // returns null.
        return null;
    }

    /**
     * Encodes the whole bitmap with no cropping. This method does not catch around compress, so a
     * null bmp throws to the caller, whereas bmpToByteArrayEx returns null.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle)
        {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try
        {
            output.close();
        }
        catch (Exception e)
        {
            LogHelper.e(TAG, "bmpToByteArray", e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Hashes s and returns the 16-byte digest as 32 uppercase hex characters. It returns null if
     * anything throws, for example when s is null.
     */
    public static final String MD5(final String s) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android. Callers
            // that hash non-ASCII text depend on that charset.
            byte[] bytes = s.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] updateBytes = messageDigest.digest();
            int len = updateBytes.length;
            char[] hexChars = new char[len * 2];
            int k = 0;
            for (int i = 0; i < len; i++) {
                byte b = updateBytes[i];
                // Java promotes b to int with sign extension, and the mask removes the extra bits.
                // For example, 0xAB (-85) becomes 0xFFFFFFAB, and >>> 4 gives 0x0FFFFFFA; & 0x0f
                // leaves 0xA, the letter 'A'.
                hexChars[k++] = hexDigits[b >>> 4 & 0x0f];
                hexChars[k++] = hexDigits[b & 0x0f];
            }
            return new String(hexChars);
        } catch (Exception e) {
            LogHelper.e(TAG, "MD5", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
