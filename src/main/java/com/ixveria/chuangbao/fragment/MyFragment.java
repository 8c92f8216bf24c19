/*
 * Builds the profile screen from a view binding and the default MMKV store. onCreateView inflates
 * the layout and calls initViews, which snapshots the login state, fills the header and wires each
 * row's click handler. The two text links open PrivacyActivity and the guliLayout row opens a
 * market details page. The contact, account-deletion and logout rows all go through
 * showConfirmDialog. Confirming deletion or logout edits the MMKV keys that LoginActivity writes,
 * reruns initViews to redraw the logged-out header and opens LoginActivity.
 */
package com.ixveria.chuangbao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixveria.chuangbao.R;
import com.ixveria.chuangbao.page.LoginActivity;
import com.ixveria.chuangbao.page.PrivacyActivity;
import com.tencent.mmkv.MMKV;

import databinding.FragmentMyBinding;

import dialog.ConfirmDialog;

/**
 * The view fields are looked up in initViews and reassigned each time it runs.
 */
public class MyFragment extends Fragment {
    // 声明成员变量
    public FragmentMyBinding binding;
    public ImageView backIv;
    public TextView titleTv;
    public LinearLayout headLayout;
    public RelativeLayout logoutLayout;
    public RelativeLayout contactLayout;
    public RelativeLayout logoutAccountLayout;
    public RelativeLayout guliLayout;
    public ImageView headIv;
    public TextView nameTv;
    public View rootView;
    public String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyBinding.inflate(inflater,container,false);
        // rootView must be set before initViews, because every view lookup there goes through it.
        rootView = binding.getRoot();
        // 初始化视图
        initViews();
        return rootView;
    }

    /**
     * username is read here, and only while isLogin is true. Click handlers and the logged-in or
     * logged-out layout use this snapshot; logout and account deletion read it again.
     */
    public final void initViews() {
        MMKV mmkv = MMKV.defaultMMKV();
        username = mmkv.decodeBool("isLogin") ? mmkv.decodeString("username") : null;
        headLayout = rootView.findViewById(R.id.my_head);
        headIv = rootView.findViewById(R.id.my_head_iv);
        nameTv = rootView.findViewById(R.id.my_name_tv);
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens LoginActivity only when no username was read, that is
                // when logged out. Otherwise the tap does nothing.
                if(TextUtils.isEmpty(username)){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // On this screen the shared header's back button is hidden and its title is replaced.
        backIv = rootView.findViewById(R.id.layout_back);
        backIv.setVisibility(View.GONE);
        titleTv = rootView.findViewById(R.id.layout_title);
        titleTv.setText("个人信息");
        TextView xy = rootView.findViewById(R.id.my_head_xiey_tv);
        xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two text links differ only in the privacy_type extra: 0 here and 1 below.
                Intent t = new Intent(getContext(), PrivacyActivity.class);
                t.putExtra("privacy_type",0);
                startActivity(t);
            }
        });
        TextView yingsi = rootView.findViewById(R.id.my_head_yinsi_tv);
        yingsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent t = new Intent(getContext(), PrivacyActivity.class);
                t.putExtra("privacy_type",1);
                startActivity(t);
            }
        });
        contactLayout = rootView.findViewById(R.id.my_head_lianxi_layout);
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This title matches neither action branch in showConfirmDialog, so confirming
                // this dialog only dismisses it.
                showConfirmDialog("关于我们","如果您在使用中遇到任何问题请联系我们\n邮箱：support@mail.example\n电话：10000000000");

            }
        });
        logoutAccountLayout = rootView.findViewById(R.id.my_head_zhuxiao_layout);
        logoutAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showConfirmDialog compares this title with equals, so the two strings must stay
                // identical; otherwise confirming only dismisses the dialog.
                showConfirmDialog("注销账号","是否注销账号？");

            }
        });
        guliLayout = rootView.findViewById(R.id.my_guli_layout);
        // 跳转到应用详情
        guliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the second argument is empty, setPackage is not called, and any app that
                // handles market links may open the details page.
                openMarket("com.example.app","");
            }
        });
        logoutLayout = rootView.findViewById(R.id.my_head_outlogin_layout);
        // The logout row, name text and head image follow the username read above. The head image
        // is only replaced when one exists.
        if(!TextUtils.isEmpty(username)){
            logoutLayout.setVisibility(View.VISIBLE);
            nameTv.setText(username);
            headIv.setImageResource(R.mipmap.my_head);
        }else{
            logoutLayout.setVisibility(View.GONE);
            nameTv.setText("登录/注册");
        }
        // The listener is attached even while the row is GONE. The row can only be clicked once a
        // later initViews finds a username and shows it.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("退出登录","确定要退出登录么？");
            }
        });
    }

    /**
     * An empty packageName returns silently. Any exception thrown inside, including from
     * startActivity, is printed and swallowed.
     */
    public void openMarket(String packageName, String type) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            String uri = "market://details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // type names the app that must handle the intent; when it is empty, the system
            // chooses.
            if (!TextUtils.isEmpty(type)) {
                i.setPackage(type);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds and shows a ConfirmDialog. The confirm action is chosen by comparing title with the
     * exact strings used by the deletion and logout rows; any other title makes confirm behave
     * like cancel.
     */
    public final void showConfirmDialog(String title,String tips){
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity())
                .title(title)
                .tips(tips);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

                // Account deletion removes username, password and userphoto. Logout below keeps
                // them and only encodes isLogin false.
                if(title.equals("注销账号")){
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.remove("username");
                    mmkv.remove("password");
                    mmkv.remove("userphoto");
                    mmkv.encode("isLogin",false);
                    // initViews rereads MMKV, now with isLogin false, so username becomes null and
                    // the header shows the logged-out text before LoginActivity opens.
                    initViews();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Calls this listener's own onCancel to dismiss the dialog.
                    onCancel();
                }else if(title.equals("退出登录")){
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("isLogin",false);
                    // Same redraw as above. The stored username and password remain, so
                    // LoginActivity can still match them later.
                    initViews();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    onCancel();

                }else{
                    confirmDialog.dismiss();
                }

            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();

            }
        });
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the binding is cleared; the view fields set in initViews keep their references.
        binding = null;
    }

}
