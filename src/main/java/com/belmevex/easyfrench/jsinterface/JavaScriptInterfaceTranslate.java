/*
 * Bridge exposed to WebView JavaScript. It forwards textarea events to a TextareaCallback and
 * hands the StringCallback to the parent JavaScriptInterface. Each annotated method passes its
 * string unchanged to the callback method of the same name.
 */
package com.belmevex.easyfrench.jsinterface;

import android.webkit.JavascriptInterface;

import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.listener.TextareaCallback;

public class JavaScriptInterfaceTranslate extends JavaScriptInterface{

    private TextareaCallback textareaCallback;

    public JavaScriptInterfaceTranslate(StringCallback stringCallback, TextareaCallback textareaCallback) {
        super(stringCallback);
        this.textareaCallback = textareaCallback;
    }

    /**
     * This annotation is what lets page script call the method.
     */
    @JavascriptInterface
    public void checkInput(String data) {
        textareaCallback.checkInput(data);
    }

    @JavascriptInterface
    public void onInputChange(String data) {
        textareaCallback.onInputChange(data);
    }

    @JavascriptInterface
    public void onFocusChange(String data) {
        textareaCallback.onFocusChange(data);
    }
}
