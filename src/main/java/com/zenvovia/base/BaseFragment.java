/*
 * Base fragment that gives its subclasses a shared action bar, a loading dialog and page tracking.
 * A subclass calls initActionBar with its inflated action bar view. The back area then hides the
 * keyboard and finishes the host activity with a slide-out animation, unless useBackActionbar is
 * overridden to return false. The progress dialog is built in onCreate and is shown or cancelled
 * through showProgressDialog and dissProgressDialog. onResume and onPause report page start and
 * end to MobclickAgent under the subclass's simple class name.
 */
package com.zenvovia.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    private TextView mActionbarRight;
    private TextView mTitleView;
    private ProgressDialog progressDialog;
    public RelativeLayout right_layout;
    public View backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, while the fragment is attached, so the dialog is built from the host
        // activity's context.
        initDialog();
    }

    protected void initActionBar(View view) {
        if (view != null) {
            backView = view.findViewById(R.id.left_layout);
            mTitleView = (TextView) view.findViewById(R.id.actionbar_text);
            right_layout = (RelativeLayout) view.findViewById(R.id.right_layout);
            mActionbarRight = (TextView) view.findViewById(R.id.actionbar_right);
            // The listener is attached only when the layout has a left_layout view. The title and
            // right views may also be null, and the setText overloads check for that.
            if (useBackActionbar() && backView!=null) {
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guards against a click that arrives after the fragment has been
                        // detached, when getActivity() returns null.
                        if (getActivity() != null) {
                            hideKeyboard();
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.fragment_slide_right_enter,
                                    R.anim.fragment_slide_right_exit);
                        }
                    }
                });
            }
        }
    }

    public boolean useBackActionbar() {
        return true;
    }

    public void hideKeyboard() {
        // Needs the fragment's root view for its window token, so before onCreateView or after the
        // view is destroyed this does nothing.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().
                    getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }


    public TextView getActionbarRightView() {
        return mActionbarRight;
    }

    public void setText(String text) {
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    public void setText(int text) {
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than only showing it, so calling this while the keyboard is
        // already up can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);


    }


    /**
     * 初始化ProgressDialog
     */
    public void initDialog() {
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the dialog stays up until dissProgressDialog is called.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    /**
     * 关闭进度对话框
     */
    public void dissProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the same name as onPageEnd in onPause, so each page start has a matching end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


}
