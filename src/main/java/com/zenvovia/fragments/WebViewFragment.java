/*
 * Displays a WebViewEntity passed through show(), either loading its URL when its flag is "5" or
 * rendering its HTML content when the flag is "6". onCreate reads the entity, and onCreateView
 * inflates the layout and calls initView, which sets up the WebView, picks the source by flag and
 * keeps followed links inside the same WebView.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.WebViewEntity;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;

public class WebViewFragment extends BaseFragment{


    private WebViewEntity artEntity;
    private WebView web_view;
    private String url;

    private View view;

    public static void show(Activity context,WebViewEntity artEntity){
        Bundle bundle = new Bundle();
        // The key "url" holds the whole entity, not just an address.
        bundle.putSerializable("url",artEntity);
        FragmentUtils.navigateToInNewBackActivity(context,WebViewFragment.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artEntity = (WebViewEntity) getArguments().get("url");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web_view,container,false);
        initView();
        return view;
    }

    private void initView() {
        initActionBar(view);
        web_view = (WebView) view.findViewById(R.id.web_view);
        WebSettings setting = web_view.getSettings();
        right_layout.setVisibility(View.INVISIBLE);
        setting.setJavaScriptEnabled(true);
        // GBK becomes the default text encoding; the HTML branch below passes "utf-8" explicitly.
        setting.setDefaultTextEncodingName("GBK");
        // A flag other than "5" or "6" loads nothing and shows no toast.
        if(artEntity.getFlag().equals("5")){
            url = artEntity.getUrl();
            if(StringUtils.isNotEmpty(url)){
                web_view.loadUrl(url);
            }else{
                Toaster.shortToast(getActivity(),"地址错误");
            }
        }else if(artEntity.getFlag().equals("6")){
            String content = artEntity.getContent();
            if(StringUtils.isNotEmpty(content)){
                // The content is placed through %s as the body of a minimal page, so "<p>hi</p>"
                // becomes a page whose body is that paragraph.
                String urls = "<html><head><title>网页</title></head><body>%s</body></html>";
                urls = String.format(urls,content);
                web_view.loadDataWithBaseURL(null,urls, "text/html", "utf-8",null);
            }else{
                Toaster.shortToast(getActivity(),"地址错误");
            }
        }
        setting.setUseWideViewPort(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
