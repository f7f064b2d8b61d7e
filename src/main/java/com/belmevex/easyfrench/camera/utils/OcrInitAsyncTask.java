package com.belmevex.easyfrench.camera.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.listener.VoidCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Makes sure the OCR data (Tesseract traineddata) of a language is in the directory given to
 * execute, under tessdata/. When it is missing it is downloaded, unless the task only checks.
 * The callback gets the directory to hand to the OCR engine, or "" when the data is not there.
 */
public class OcrInitAsyncTask extends AsyncTask<String, Void, String> {
    private static final String TESSDATA_DIR = "tessdata";
    // Mode 0 is the legacy engine, whose data is only in the full set; the others use the fast
    // LSTM set.
    private static final String URL_TESSDATA = "https://github.com/tesseract-ocr/tessdata/raw/main/%s.traineddata";
    private static final String URL_TESSDATA_FAST = "https://github.com/tesseract-ocr/tessdata_fast/raw/main/%s.traineddata";

    private final WeakReference<Context> contextReference;
    private final String languageCode;
    private final String languageName;
    private final boolean isCheckOnly;
    private final int ocrEngineMode;
    private final StringCallback callback;
    private final VoidCallback downloadCallback;
    private boolean isDownloading = false;

    /**
     * languageCode is an ISO code ("en", "zho"); languageName is only for the log. With isCheckOnly
     * nothing is downloaded. downloadCallback runs on the main thread before a download starts.
     */
    public OcrInitAsyncTask(WeakReference<Context> contextReference, String languageCode, String languageName,
                            boolean isCheckOnly, int ocrEngineMode, StringCallback callback, VoidCallback downloadCallback) {
        this.contextReference = contextReference;
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.isCheckOnly = isCheckOnly;
        this.ocrEngineMode = ocrEngineMode;
        this.callback = callback;
        this.downloadCallback = downloadCallback;
    }

    /**
     * Tesseract names its data by three-letter codes: "en" gives "eng"; Chinese is "chi_sim".
     */
    static String getTessLanguage(String code) {
        if (code == null || code.isEmpty()) return "eng";
        if (code.equals("zho") || code.startsWith("zh")) return "chi_sim";
        if (code.length() == 3) return code;
        try {
            return new Locale(code).getISO3Language();
        } catch (Exception e) {
            return code;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        if (params.length == 0 || params[0] == null) return "";
        File tessDir = new File(params[0], TESSDATA_DIR);
        File dataFile = new File(tessDir, getTessLanguage(languageCode) + ".traineddata");
        if (dataFile.exists() && dataFile.length() > 0) return params[0];
        if (isCheckOnly) return "";
        if (!tessDir.exists() && !tessDir.mkdirs()) return "";

        isDownloading = true;
        publishProgress();
        return download(dataFile) ? params[0] : "";
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        if (isDownloading && downloadCallback != null && contextReference.get() != null) {
            downloadCallback.execute();
        }
    }

    /**
     * Downloads to a temporary file first, so a broken download never leaves a data file that
     * looks complete.
     */
    private boolean download(File dataFile) {
        String url = String.format(ocrEngineMode == 0 ? URL_TESSDATA : URL_TESSDATA_FAST, getTessLanguage(languageCode));
        File tmpFile = new File(dataFile.getParentFile(), dataFile.getName() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(tmpFile)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    if (isCancelled()) return false;
                    output.write(buffer, 0, count);
                }
            }
            return tmpFile.length() > 0 && tmpFile.renameTo(dataFile);
        } catch (IOException e) {
            android.util.Log.w("OcrInitAsyncTask", "Cannot get OCR data for " + languageName, e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
            if (tmpFile.exists()) tmpFile.delete();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Nothing is reported once the screen that asked is gone.
        if (contextReference.get() == null || callback == null) return;
        callback.execute(result == null ? "" : result);
    }
}
