/*
 * Sends one HTTP request per instance and hands the reply text to a listener on the UI thread. The
 * constructor stores the request data and starts an AsyncHttpTask on a new single-thread executor,
 * but only when Utils reports a connection; otherwise nothing is sent and the listener is never
 * called. The background step writes a JSON body for POST and PUT and reads the reply only on
 * status 200. Timeouts and runtime failures reach onProgressUpdate and show as toasts.
 * onPostExecute forwards the text with serviceCode once ParseContent accepts it.
 */
package com.belnotec.driver.parse;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belnotec.driver.R;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.AppRuntimeException;
import com.belnotec.driver.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HttpRequester {

    private static final String TAG = "HttpReuester";

    private Context context;
    private JSONObject jsonObject;
    private String url,requestType;
    /**
     * Written from the response code on the background thread and read again in the
     * RuntimeException handler. Before any response arrives it holds its default of 0.
     */
    private int statusCode;
    private AsyncTaskCompleteListener asyncTaskCompleteListener;
    /**
     * Returned unchanged to the listener, so one listener can tell replies to different requests
     * apart.
     */
    private int serviceCode;

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_TYPE = "application/json;charset=UTF-8";
    /**
     * The read timeout is 50 s and the connect timeout is 60 s, both in milliseconds. Hitting
     * either raises SocketTimeoutException, which is reported as 408.
     */
    private static final int DATA_RETRIEVAL_TIMEOUT = 50000;
    private static final int CONNECTION_TIMEOUT = 60000;
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    public HttpRequester(Context context, String url, JSONObject parameterJsonObject, int serviceCode, AsyncTaskCompleteListener asyncTaskCompleteListener, String requestType) {
        this.context = context;
        this.url = url;
        this.jsonObject = parameterJsonObject;
        this.serviceCode = serviceCode;
        this.requestType = requestType;
        if (Utils.isInternetConnected(context)) {
            this.asyncTaskCompleteListener = asyncTaskCompleteListener;
            ExecutorService myExecutor = Executors.newSingleThreadExecutor();
            HttpRequester.AsyncHttpTask asyncHttpTask = new HttpRequester.AsyncHttpTask();
            asyncHttpTask.executeOnExecutor(myExecutor, url);
            // shutdown only stops the executor from taking new work. The task already submitted
            // still runs, and the thread ends after it.
            myExecutor.shutdown();
        }
    }

    private class AsyncHttpTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... urls) {

            HttpURLConnection mHttpURLConnection = null;
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            try {
                URL mURL = new URL(urls[0]);
                AppLog.Log(TAG, urls[0]);
                mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
                mHttpURLConnection.setReadTimeout(DATA_RETRIEVAL_TIMEOUT);
                mHttpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                mHttpURLConnection.setRequestMethod(requestType);

                // Only POST and PUT send a body, so GET and DELETE ignore jsonObject and it may be
                // null for them. For POST and PUT it must be non-null.
                if (TextUtils.equals(requestType, POST) || TextUtils.equals(requestType, PUT)) {
                    mHttpURLConnection.setDoOutput(true);
                    mHttpURLConnection.setDoInput(true);
                    String Parameters = jsonObject.toString();
                    AppLog.Log(TAG, "Parameters=" + Parameters);
                    // Declares the body length up front so the body is streamed without buffering.
                    // The declared count must equal the number of bytes written below.
                    mHttpURLConnection.setFixedLengthStreamingMode(Parameters.getBytes().length);
                    //make some HTTP header nicety
                    mHttpURLConnection.setRequestProperty(CONTENT_TYPE, APPLICATION_TYPE);
                    //open
                    mHttpURLConnection.setUseCaches(false);
                    mHttpURLConnection.connect();
                    //setup send
                    DataOutputStream os = new DataOutputStream(mHttpURLConnection.getOutputStream());
                    os.write(Parameters.getBytes("utf-8"));
                    os.flush();
                    //clean up
                    os.close();
                }

                // For GET and DELETE, which never call connect, reading the code is what sends the
                // request.
                statusCode = mHttpURLConnection.getResponseCode();
                AppLog.Log(TAG, "StatusCode= " + statusCode);

                // Any status other than 200 aborts before the body is read, including other 2xx
                // codes such as 201.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw new AppRuntimeException("Your HTTP Connection is not OK");
                }
                return getResponse(mHttpURLConnection.getInputStream());

            } catch (MalformedURLException | UnsupportedEncodingException | ProtocolException e) {
                AppLog.handleException(TAG, e);
            } catch (SocketTimeoutException e) {
                AppLog.handleException(TAG, e);
                // Hands 408 to onProgressUpdate on the UI thread, which shows the timeout toast.
                // The method then falls through to return null.
                publishProgress(408);
            } catch (IOException e) {
                AppLog.handleException(TAG, e);
            } catch (RuntimeException error) {
                AppLog.handleException(TAG, error);
                // If no response code has been read yet, statusCode is still 0. That matches no
                // case in onProgressUpdate, so the dialog is only hidden.
                publishProgress(statusCode);
            } catch (OutOfMemoryError error) {
                AppLog.Log(TAG, error.getMessage());
            } finally {
                if (mHttpURLConnection != null) {
                    mHttpURLConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Utils.hideCustomProgressDialog();
            // Any code without a case, such as 401 or 0, only closes the progress dialog and shows
            // nothing.
            switch (progress[0]) {
                case 404:
                    Utils.showToast(context.getString(R.string.http_error_404), context);
                    break;
                case 408:
                    Utils.showToast(context.getString(R.string.http_error_408), context);
                    break;
                case 500:
                    Utils.showToast(context.getString(R.string.http_error_500), context);
                    break;
                case 502:
                    Utils.showToast(context.getString(R.string.http_error_502), context);
                    break;
                case 503:
                    Utils.showToast(context.getString(R.string.http_error_503), context);
                    break;
                case 504:
                    Utils.showToast(context.getString(R.string.http_error_504), context);
                    break;
                case 413:
                    Utils.showToast(context.getString(R.string.http_error_413), context);
                    break;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // A null response from any failure above is passed to parseSessionToken as is. The
            // listener is reached only when that call returns true.
            if (ParseContent.getInstance().parseSessionToken(response)) {

                if (asyncTaskCompleteListener != null) {
                    asyncTaskCompleteListener.onTaskCompleted(response, serviceCode);

                    // log the response line by line, splitting long lines into chunks
                    int maxLogSize = 4000,i=0;

                    // Logs the reply in pieces of at most 4000 characters, cut at newlines.
                    // getResponse strips newlines, so a 9000-character reply logs as 0–4000,
                    // 4000–8000 and 8000–9000. After the last piece i is 9000, and the loop's i++
                    // ends it. When a newline is found, the inner loop stops at it and i++ skips
                    // that character.
                    for (int length = response.length(); i >= 0 && i < length; i++) {

                        int newline = response.indexOf('\n', i);

                        if (newline == -1) {
                            newline = length;
                        }
                        do {
                            int end = Math.min(newline, i + maxLogSize);
                            Log.d("OkHttp", response.substring(i, end));
                            i = end;
                        } while (i < newline);
                    }
                }
            }

        }


    }

    /**
     * Reads the stream line by line with the platform default charset and joins the lines with no
     * separator, so a multi-line body comes back as one line.
     */
    private String getResponse(InputStream inputStream) {
        InputStreamReader mInputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(mInputStreamReader);
        StringBuilder response = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            // On a read error no text is returned.
            AppLog.handleException(TAG, e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.handleException(TAG, e);
                }
            }
        }
        return response.toString();
    }

}
