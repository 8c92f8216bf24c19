/*
 * Robolectric tests for PubliCView, a screen that loads its url extra into a MyWebView and serves
 * the page's file chooser through startActivityForResult. openChooser makes a page request for
 * several images and returns the intent the screen started. Each test then feeds results back and
 * checks what the page's callback received, collected in answers.
 */
package com.ixveria.chuangbao.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.ixveria.chuangbao.MyWebView;
import com.ixveria.chuangbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PubliCViewTest {
    PubliCView activity;
    List<Uri[]> answers = new ArrayList<>();

    void start() {
        Intent intent = new Intent().putExtra("url", "https://example.com/upload");
        activity = Robolectric.buildActivity(PubliCView.class, intent).setup().get();
    }

    /** The page opens its file chooser; returns the chooser request that the screen sent. */
    ShadowActivity.IntentForResult openChooser() {
        MyWebView webView = activity.findViewById(R.id.myView);
        // These parameters ask for several images, and createIntent gives the GET_CONTENT intent
        // that the screen is expected to wrap.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            // Records every answer, including null, so the test can count how often the page was
            // called back.
            public void onReceiveValue(Uri[] value) { answers.add(value); }
        };
        // The chrome client must claim the request by returning true, as MyWebView's client does.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void loadsTheUrlExtra() {
        start();
        assertEquals("https://example.com/upload", shadowOf((MyWebView) activity.findViewById(R.id.myView)).getLastLoadedUrl());
    }

    @Test
    public void chooserAnswersThePageOnce() {
        start();
        Uri a = Uri.parse("content://files/a");
        Uri b = Uri.parse("content://files/b");

        ShadowActivity.IntentForResult request = openChooser();
        // The request must be a chooser wrapping an openable GET_CONTENT intent that allows
        // multiple picks, following the multiple-selection mode.
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent inner = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.hasCategory(Intent.CATEGORY_OPENABLE));
        assertTrue(inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        // The two picked files arrive as ClipData items, the way pickers return a multiple
        // selection.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        // The same result is delivered twice, yet the callback must be answered only once, so the
        // screen has to drop it after first use.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{a, b}, answers.get(0));

        request = openChooser();
        // A single pick arrives as the intent's data instead of ClipData and is passed on as a
        // one-element array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, answers.get(1));

        request = openChooser();
        // A cancelled pick still answers the page, with null, so that WebView can open the next
        // chooser.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, answers.size());
        assertEquals(null, answers.get(2));
    }
}
