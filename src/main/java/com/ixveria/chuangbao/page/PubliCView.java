/*
 * Activity that loads the url extra into a MyWebView and serves the page's file inputs. The view's
 * file-chooser hook stores the WebView callback and launches a chooser that allows multiple picks.
 * onActivityResult turns the result into a Uri array, hands it to the stored callback once and
 * then clears it.
 */
package com.ixveria.chuangbao.page;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixveria.chuangbao.MyWebView;
import com.ixveria.chuangbao.R;

public class PubliCView extends AppCompatActivity {
    /**
     * onActivityResult matches this request code to tell the chooser result apart from other
     * results.
     */
    public final int FILE_CHOOSER_REQUEST_CODE = 50;
    public ValueCallback<Uri[]> filePathCallback = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri[] uris = null;
            // A cancelled or empty result leaves uris null, which tells the WebView that no file
            // was chosen.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                }
                // When present, dataString replaces the ClipData array. Example: three picked
                // images with a null data string give three Uris; a single pick with a data string
                // gives one.
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(uris);
            // Cleared after one delivery, so a later result with the same code is not sent to a
            // callback that was already used.
            filePathCallback = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_public_view);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        MyWebView myView = findViewById(R.id.myView);
        myView.setOnFileWeb(new MyWebView.FileChooserListener(){
            @Override
            public void onFileChooser(ValueCallback<Uri[]> mUploadCallbackAboveL, WebChromeClient.FileChooserParams fileChooserParams) {
                // Held until onActivityResult. A new chooser request replaces any older callback
                // still stored.
                filePathCallback = mUploadCallbackAboveL;
                Intent intent = fileChooserParams.createIntent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);

            }
        });
        myView.loadUrl(url);
    }
}
