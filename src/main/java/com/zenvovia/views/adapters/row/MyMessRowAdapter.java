/*
 * Builds and fills one row of the user's message list for friend requests and verification
 * requests, and sends the accept or ignore choice to the server. bindView picks the visible
 * buttons and the status label from the message's subtype and flag. The two action buttons and the
 * avatar read their message from their view tag and store it in the static messagItme before
 * calling request or requestV, which copy it as the message to update. On success the copied
 * message's flag becomes the value sent and the adapter is refreshed, so the row rebinds with its
 * new label.
 */
package com.zenvovia.views.adapters.row;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.MyMessage;
import com.zenvovia.bean.NoResult;
import com.zenvovia.fragments.MyPersonalFragment;
import com.zenvovia.network.NoReturnRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.TimeHandle;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.MyMessageAdapter;

/**
 * 我的消息显示界面
 *
 */
public class MyMessRowAdapter {

    private static class ViewHolder {
        private ImageView iv_image;
        private TextView tv_level;
        private Button btn_treat;
        private Button btn_by;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_type;
        private Button btn_treat_l;
        private LinearLayout ll_one;
    }

    public static View createView(Context mContext) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.itme_my_message, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_image = (ImageView) v.findViewById(R.id.iv_head);
        holder.tv_level = (TextView) v.findViewById(R.id.tv_level);
        holder.btn_treat = (Button) v.findViewById(R.id.btn_treat);
        holder.btn_treat_l = (Button) v.findViewById(R.id.btn_treat_l);
        holder.btn_by = (Button) v.findViewById(R.id.btn_by);
        holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
        holder.ll_one = (LinearLayout) v.findViewById(R.id.ll_one);
        holder.tv_type = (TextView) v.findViewById(R.id.tv_type);
        v.setTag(holder);
        return v;
    }

    /**
     * The message from the most recent button or avatar click. Each request keeps its own message
     * for its callback.
     */
    static MyMessage.MessageEntity messagItme;

    public static void bindView(final View convertView, MyMessage.MessageEntity message, final Activity context, final LoaderManager loaderManager, final MyMessageAdapter adapter) {
        /** 数据绑定**/
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(message.getFace(), holder.iv_image, 0);
        holder.tv_time.setText(TimeHandle.getStandardDate(message.getTime()));
        holder.tv_name.setText(message.getName());
        holder.tv_type.setText(message.getType());
        /** 设置点击状态**/
        if (message.getFlag().equals("0")) {
            holder.ll_one.setVisibility(View.VISIBLE);
            holder.btn_treat.setVisibility(View.GONE);
        } else {
            holder.ll_one.setVisibility(View.GONE);
            holder.btn_treat.setVisibility(View.VISIBLE);
        }
        // The tags are set on each bind, so the click handlers below act on the message bound now,
        // not on one from an earlier use of this recycled row.
        holder.btn_treat.setTag(message);
        holder.btn_treat_l.setTag(message);
        holder.btn_by.setTag(message);
        holder.iv_image.setTag(message);
        /** 通过类型确定显示类型**/
        String type = message.getSubtype();
        // Subtype "2" is a friend request, where flag "1" or "2" picks the status text; subtype
        // "4" is a verification request, where flag "3" or "1" does. These are the same values the
        // click handlers send and store on success.
        if (type.equals("2")) {
            holder.tv_level.setText("申请加您为好友");
            if (message.getFlag().equals("1")) {
                holder.btn_treat.setText("已通过");
            } else if (message.getFlag().equals("2")) {
                holder.btn_treat.setText("已忽略");
            }
        } else if (type.equals("4")) {
            holder.tv_level.setText("加V认证请求");
            if (message.getFlag().equals("3")) {
                holder.btn_treat.setText("已帮Ta加V");
            } else if (message.getFlag().equals("1")) {
                holder.btn_treat.setText("已忽略");
            }
        }
        // btn_by sends "1" for a friend request and "3" for a verification request, matching the
        // status texts chosen above for those flags.
        holder.btn_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messagItme = (MyMessage.MessageEntity) view.getTag();
                String type = messagItme.getSubtype();
                if (type.equals("2")) {
                    request(context, loaderManager, messagItme.getUid(), "1", adapter);
                } else if (type.equals("4")) {
                    requestV(context, loaderManager, messagItme.getId(), "3", adapter);
                }
            }
        });
        // btn_treat_l sends "2" for a friend request and "1" for a verification request. A subtype
        // other than "2" or "4" sends no request.
        holder.btn_treat_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messagItme = (MyMessage.MessageEntity) view.getTag();
                String type = messagItme.getSubtype();
                if (type.equals("2")) {
                    request(context, loaderManager, messagItme.getUid(), "2", adapter);
                } else if (type.equals("4")) {
                    requestV(context, loaderManager, messagItme.getId(), "1", adapter);
                }
            }
        });
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messagItme = (MyMessage.MessageEntity) view.getTag();
                MyPersonalFragment.show(context, messagItme.getUid(), true);
            }
        });
    }

    private static void request(final Activity context, LoaderManager loaderManager, String tid, final String type, final MyMessageAdapter adapter) {
        // This must run after the click handler assigns messagItme. Reading messagItme inside
        // onSuccess instead would update whichever message was clicked last.
        final MyMessage.MessageEntity item = messagItme;
        NoReturnRequest request = new NoReturnRequest(context, loaderManager, ViewUtils.generateViewId(),
                new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        Toaster.shortToast(context, "操作成功");
                        // The sent value becomes the message's flag, so after notifyDataSetChanged
                        // the row leaves the pending state and shows the label for that value.
                        item.setFlag(type);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        // On failure the flag is left as it was, so the row stays pending, and the
                        // server's error message is shown.
                        super.onRequestFail(response);
                        Toaster.shortToast(context, response.getErrorMessage());
                    }
                });

        // A friend decision passes the user id and the chosen value as the third and fourth
        // arguments with "addfriend"; requestV passes its values as the first two with
        // "handlereport".
        request.perform(null, null, tid, type, "addfriend");
    }

    private static void requestV(final Activity context, LoaderManager loaderManager, String id, final String state, final MyMessageAdapter adapter) {
        final MyMessage.MessageEntity item = messagItme;
        NoReturnRequest request = new NoReturnRequest(context, loaderManager, ViewUtils.generateViewId(),
                new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        Toaster.shortToast(context, "操作成功");
                        item.setFlag(state);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(context, response.getErrorMessage());
                    }
                });

        request.perform(id, state, null, null, "handlereport");
    }
}
