/*
 * Inflates fragment_my.xml and holds its LinearLayout root, which is the only view this binding
 * exposes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixveria.chuangbao.R;

/**
 * The view binding of fragment_my.xml.
 */
public final class FragmentMyBinding {
    public final LinearLayout rootView;

    private FragmentMyBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root element must be a LinearLayout for this cast. The view is inflated
        // unattached and added by hand only when asked, so parent may be null only when
        // attachToParent is false.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMyBinding(root);
    }
}
