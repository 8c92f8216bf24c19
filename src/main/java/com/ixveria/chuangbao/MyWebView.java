/*
 * A WebView built from a layout that turns on JavaScript and DOM storage and sends each
 * file-chooser request from a page to a FileChooserListener. Returning true from onShowFileChooser
 * tells WebView the request has been taken. From then on the listener owns filePathCallback and
 * must answer it once, even when nothing is picked.
 */
package com.ixveria.chuangbao;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with JavaScript and DOM storage on, whose pages' file choosers are handed to the
 * listener set with setOnFileWeb.
 */
public class MyWebView extends WebView {
    public FileChooserListener fileChooserListener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // setOnFileWeb must have been called before a page opens a chooser, because the
                // client calls the listener directly.
                fileChooserListener.onFileChooser(filePathCallback, fileChooserParams);
                return true;
            }
        });
    }

    public void setOnFileWeb(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    public interface FileChooserListener {
        void onFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params);
    }
}
