/*
 * Inflates fragment_web.xml and exposes its LinearLayout root together with the MyWebView whose id
 * is webView, looked up once when the binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixveria.chuangbao.MyWebView;
import com.ixveria.chuangbao.R;

/**
 * The view binding of fragment_web.xml.
 */
public final class FragmentWebBinding {
    public final LinearLayout rootView;
    public final MyWebView webView;

    private FragmentWebBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup searches the inflated tree, not the parent, so the field is set whether or
        // not the root is attached. It is null if the layout has no view with that id.
        this.webView = rootView.findViewById(R.id.webView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentWebBinding(root);
    }
}
