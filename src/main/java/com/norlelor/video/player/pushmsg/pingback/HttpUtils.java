/*
 * Sends blocking HTTP GET and POST requests and returns the response body as one string. Each
 * method opens a fresh connection, reads the body line by line into the result and closes its
 * streams in a finally block. Any failure is printed and swallowed, so callers get an empty string
 * or whatever part was already read, never an exception. Because the calls block, Android requires
 * them to run off the main thread.
 */
package com.norlelor.video.player.pushmsg.pingback;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils
{
    private static final String TAG = "push/httputils";

    /**
     * 向指定URL发送GET方法的请求
     * 
     * @param url 发送请求的URL
     * @param param 请求参数，请求参数应该是name1=value1&name2=value2的形式。
     * @return URL 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param)
    {
        String result = "";
        BufferedReader in = null;
        try
        {
            // A null or empty param leaves the URL unchanged; otherwise it is added after a
            // question mark, so url should not already carry a query. Example: url /p with param
            // a=1 gives /p?a=1.
            String urlNameString = param == null || "".equals(param) ?
                    url :
                    url + "?" + param;
            Log.d(TAG, "sendGet,url = " + urlNameString);
            
            URL realUrl = new URL(urlNameString);
            
            URLConnection connection = realUrl.openConnection();
         // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            
            // 建立实际的连接
            connection.connect();
            
            connection.getHeaderFields();
            
         // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null)
            {
                // readLine strips line endings, so a multi-line body comes back joined with no
                // separators, and each += copies the whole string built so far.
                result += line;
            }
            
            Log.d(TAG, "response = " + result);
        }
        catch (Exception e)
        {
            // The failure goes to standard output rather than the log tag, and the empty or
            // partial result is still returned below.
            System.out.println("\u53d1\u9001GET\u8bf7\u6c42\u51fa\u73b0\u5f02\u5e38\uff01" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally
        {
            try
            {
                // in stays null when the failure happened before reading began.
                if (in != null)
                {
                    in.close();
                }
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
        
        return result;
    }

    /**
     * 向指定 URL 发送POST方法的请求
     * 
     * @param url 发送请求的 URL
     * @param param 请求参数
     * @return 所代表远程资源的响应结果
     */
    public static String sendPost(String url, String param)
    {
        Log.d(TAG, "sendPost, url = " + url + ", param = " + param);
        
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try
        {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl
                    .openConnection();
            
            // 发送POST请求必须设置如下两行
            connection.setDoOutput(true);
            // Output must be enabled before connect for getOutputStream to work; input is on by
            // default.
            connection.setDoInput(true);
            connection.setRequestMethod("POST"); // POST method
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            // The body is declared as raw bytes but is written below as text through PrintWriter,
            // which uses the platform default charset.
            connection.setRequestProperty("Content-Type", "application/octet-stream");
         // 连接
            connection.connect();
            
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(connection.getOutputStream());
            // 发送请求参数
            out.print(param);
            // Flushing pushes the buffered body out before the response is read.
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            
            while ((line = in.readLine()) != null)
            {
                result += line;
            }
            Log.d(TAG, "response = " + result);
        }
        catch (Exception e)
        {
            System.out.println("\u53d1\u9001 POST \u8bf7\u6c42\u51fa\u73b0\u5f02\u5e38\uff01" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally
        {
            try
            {
                // Output is closed first; PrintWriter.close does not throw, so the IOException
                // catch only covers closing the reader.
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        // Returns an empty string on failure, the same as sendGet.
        return result;
    }    
}
