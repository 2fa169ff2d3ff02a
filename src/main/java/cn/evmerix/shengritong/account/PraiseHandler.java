/*
 * Handles the praise toggle on the received-comment detail screen. On success the response's
 * praise and has_praise strings are copied into the activity's blessGroup, and the count label is
 * redrawn from it. On a server error the label is restored and the server's message is toasted.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class PraiseHandler extends ApiJsonHandler {
    final ReceiveCommentDetailActivity activity;

    public PraiseHandler(ReceiveCommentDetailActivity paramReceiveCommentDetailActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramReceiveCommentDetailActivity;
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        // On a server error the stored praise count, which the tap left unchanged, is shown again
        // in place of the count the tap showed.
        this.activity.viewFinder.id(R.id.bless_item_praise_text).text(this.activity.blessGroup.getPraise());
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        try {
            JSONObject localJSONObject = new JSONObject(paramString2);
            // The setters run in order, so if has_praise is missing, blessGroup keeps the new
            // praise but the old has_praise. The JSONException is printed, and the label is not
            // redrawn.
            this.activity.blessGroup.setPraise(localJSONObject.getString("praise"));
            this.activity.blessGroup.setHas_praise(localJSONObject.getString("has_praise"));
            this.activity.viewFinder.id(R.id.bless_item_praise_text).text(this.activity.blessGroup.getPraise());
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        DialogUtils.dismissProgress();
    }
}
