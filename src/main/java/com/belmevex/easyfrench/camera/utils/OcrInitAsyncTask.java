package com.belmevex.easyfrench.camera.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.listener.VoidCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Checks that the OCR data (Tesseract traineddata) of a language is in the directory given to
 * execute, under tessdata/. No OCR data is served to this app and it reaches no outside host, so
 * missing data is never downloaded: it is reported absent.
 * The callback gets the directory to hand to the OCR engine, or "" when the data is not there.
 */
public class OcrInitAsyncTask extends AsyncTask<String, Void, String> {
    private static final String TESSDATA_DIR = "tessdata";

    private final WeakReference<Context> contextReference;
    private final String languageCode;
    private final StringCallback callback;

    /**
     * languageCode is an ISO code ("en", "zho"). languageName, isCheckOnly, ocrEngineMode and
     * downloadCallback are the callers' download settings; with no download they go unused.
     */
    public OcrInitAsyncTask(WeakReference<Context> contextReference, String languageCode, String languageName,
                            boolean isCheckOnly, int ocrEngineMode, StringCallback callback, VoidCallback downloadCallback) {
        this.contextReference = contextReference;
        this.languageCode = languageCode;
        this.callback = callback;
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
        File dataFile = new File(new File(params[0], TESSDATA_DIR), getTessLanguage(languageCode) + ".traineddata");
        return dataFile.exists() && dataFile.length() > 0 ? params[0] : "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Nothing is reported once the screen that asked is gone.
        if (contextReference.get() == null || callback == null) return;
        callback.execute(result == null ? "" : result);
    }
}
