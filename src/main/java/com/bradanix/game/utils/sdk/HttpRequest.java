/*
 * Sends blocking HTTP GET and POST requests through URLConnection and returns the response body as
 * one string. The lines are joined with no separator between them. Both methods catch every
 * exception, log it with LogHelper.e and return whatever was read before the failure. An empty
 * string can therefore mean an empty body or a failed request. The two methods share no state,
 * only the log tag.
 */
package com.bradanix.game.utils.sdk;

import com.bradanix.game.utils.LogHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * 发送http请求的帮助类
 */
public class HttpRequest {

    /**
     * Tag passed to LogHelper for every failure in this class.
     */
    final static private String TAG = "HttpRequest";
    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url 发送请求的URL
     * @param param 请求参数，请求参数应该是name1=value1&name2=value2的形式。
     * @return URL 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param) {
        // Starts as "" so that a failure at any step returns an empty string, not null.
        String result = "";
        BufferedReader in = null;
        try {
            String urlNameString = url + "&" + param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // Only the connect timeout is set, to 2000 ms. The read timeout keeps the
            // URLConnection default of no limit, so a server that stops sending blocks readLine.
            connection.setConnectTimeout(2000);
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Header names and values go to stdout. For HTTP the status line appears under the
                // null key.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = "";
            // readLine removes line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // Any exception lands here, including the IOException that getInputStream throws for
            // an HTTP error status. The result keeps any lines already appended.
            LogHelper.e(TAG, "sendGet","发送GET请求异常" + e.getMessage());
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                // in is still null when the failure happened before the reader was created.
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                LogHelper.e(TAG, "sendGet","资源释放异常" + e2.getMessage());
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url 发送请求的URL
     * @param param 请求参数，请求参数应该是name1=value1&name2=value2的形式。
     */
    public static String sendPost(String url, String param) {
        String result = "";
        PrintWriter out = null;
        BufferedReader in = null;
        try {
            // Unlike sendGet, the url is used as given and param is written to the request body.
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            connection.setDoOutput(true);
            // doOutput, set on the line above, must be true before getOutputStream is called, or
            // that call throws. doInput is already true by default.
            connection.setDoInput(true);
            // Same 2000 ms connect-only timeout as sendGet.
            connection.setConnectTimeout(2000);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(connection.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
            String line = "";
            // Lines are joined without separators, as in sendGet.
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "sendPost","post请求异常" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // out is closed before in. A failure in in.close() is caught below, so the method
                // still returns the result.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LogHelper.e(TAG, "sendPost","资源释放异常" + ex.getMessage());
                ex.printStackTrace();
            }
        }
        return result;
    }
}
