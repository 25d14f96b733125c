/*
 * Edits one profile text value, chosen by the "form" argument, which is also the screen title. The
 * value in sing selects the signature, "职位" selects the post and "姓名" selects the name. The field
 * is prefilled from the static EditProfileFragment.userInfo. Saving writes the text back into that
 * shared object, and for the name also into the local User row, then closes the activity. Nothing
 * is sent to a server from this screen.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.User;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;

public class EditNameFragment extends BaseFragment implements View.OnClickListener {
    private EditText et;
    /**
     * Doubles as the action bar title and as the selector, compared against the three literals, of
     * the userInfo property being edited.
     */
    private String titleName;
    private String sing = "个人签名";
    /**
     * Stays null when userInfo is null or titleName matches none of the three literals, which
     * leaves the field empty.
     */
    private String oldName;

    public static void show(Activity context, String form) {
        Bundle bundle = new Bundle();
        bundle.putString("form", form);
        FragmentUtils.navigateToInNewBackActivity(context, EditNameFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName = getArguments().getString("form");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_name, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et = (EditText) view.findViewById(R.id.et);
        // setFilters replaces the whole filter array: the signature is capped at 30 characters and
        // the post at 20, and the name gets no cap from this code.
        if (sing.equals(titleName)) {
            et.setHint("请输入个性签名");
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        } else if ("职位".equals(titleName)) {
            et.setHint("请输入职位");
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        initActionBar(view);
        setText(titleName);
        setOnClickListener();
        // The field is prefilled when the value being edited is non-empty. Otherwise it starts
        // empty with the cursor hidden.
        if (EditProfileFragment.userInfo != null) {
            if (titleName.equals("职位")) {
                oldName = EditProfileFragment.userInfo.getPost();

            } else if (titleName.equals(sing)) {
                oldName = EditProfileFragment.userInfo.getSign();
            } else if (titleName.equals("姓名")) {
                oldName = EditProfileFragment.userInfo.getName();
            }
        }
        if (StringUtils.isNotEmpty(oldName)) {
            et.setText(oldName);
            // Selection at the text length puts the cursor after the last character, e.g. a
            // prefilled 8-character post leaves it at index 8.
            et.setSelection(et.getText().length());
        } else {
            et.setCursorVisible(false);
        }
        // Clearing only empties the field; the shared object keeps its old value until save is
        // pressed.
        view.findViewById(R.id.clear_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
    }

    private void setOnClickListener() {
        // Routes to this fragment's onClick, which acts only on R.id.actionbar_right, so the right
        // view must carry that id.
        getActionbarRightView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_right:
                String name = et.getText().toString();
                // Empty input is rejected the same way for all three fields, with the same toast,
                // and the screen stays open.
                if (StringUtils.isNotEmpty(name)) {
                    if (titleName.equals("职位")) {
                        // Post and signature change only the shared in-memory object; whoever
                        // reads EditProfileFragment.userInfo later sees the new value.
                        EditProfileFragment.userInfo.setPost(name);

                    } else if (titleName.equals(sing)) {
                        EditProfileFragment.userInfo.setSign(name);
                    } else if (titleName.equals("姓名")) {
                        EditProfileFragment.userInfo.setName(name);
                        // Only name is set on this User, so it is the one value meant to change in
                        // the rows whose uid matches.
                        User user = new User();
                        user.setName(name);
                        user.updateAll("uid=?", EditProfileFragment.userInfo.getUid());
                    }
                    // The keyboard is hidden before finish() so it does not stay up over the
                    // previous screen.
                    hideKeyboard();
                    getActivity().finish();
                }else{
                    Toaster.shortToast(getActivity(),"请输入姓名");
                }
                break;
        }
    }
}
