/*
 * Handles the praise button of one blessing row. It stores the row in lastClickedPosition, shows
 * the count one higher when has_praise is "0" and one lower otherwise, then sends the request
 * through likeBlessing. This code changes only the TextView, not the bean.
 */
package cn.evmerix.shengritong.adapter;

import android.view.View;
import android.widget.TextView;

class PraiseButtonListener implements View.OnClickListener {
    final BlessGroupAdapter adapter;
    private final int position;
    private final TextView praiseView;

    PraiseButtonListener(BlessGroupAdapter adapter, int position, TextView praiseView) {
        this.adapter = adapter;
        this.position = position;
        this.praiseView = praiseView;
    }

    @Override
    public void onClick(View v) {
        BlessGroupAdapter.lastClickedPosition = position;
        // getPraise must hold a decimal integer, or Integer.parseInt throws; "7" shows as 8 when
        // has_praise is "0".
        if (adapter.beans.get(position).getHas_praise().equals("0")) {
            praiseView.setText((Integer.parseInt(adapter.beans.get(position).getPraise()) + 1) + "");
        } else {
            praiseView.setText((Integer.parseInt(adapter.beans.get(position).getPraise()) - 1) + "");
        }
        adapter.likeBlessing(adapter.context, adapter.beans.get(position).getBlessing_id());
    }
}
