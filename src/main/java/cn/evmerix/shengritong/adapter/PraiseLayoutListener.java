/*
 * Handles taps on the praise layout of one blessing row, in the same way as the praise button. It
 * stores the row in lastClickedPosition, shows the count one higher when has_praise is "0" and one
 * lower otherwise, then calls likeBlessing. Only the TextView changes here.
 */
package cn.evmerix.shengritong.adapter;

import android.view.View;
import android.widget.TextView;

class PraiseLayoutListener implements View.OnClickListener {
    final BlessGroupAdapter adapter;
    private final int position;
    private final TextView praiseView;

    PraiseLayoutListener(BlessGroupAdapter adapter, int position, TextView praiseView) {
        this.adapter = adapter;
        this.position = position;
        this.praiseView = praiseView;
    }

    @Override
    public void onClick(View v) {
        BlessGroupAdapter.lastClickedPosition = position;
        // Example: a praise of "3" with has_praise "1" shows 2. A value that is not an integer
        // makes parseInt throw.
        if (adapter.beans.get(position).getHas_praise().equals("0")) {
            praiseView.setText((Integer.parseInt(adapter.beans.get(position).getPraise()) + 1) + "");
        } else {
            praiseView.setText((Integer.parseInt(adapter.beans.get(position).getPraise()) - 1) + "");
        }
        adapter.likeBlessing(adapter.context, adapter.beans.get(position).getBlessing_id());
    }
}
