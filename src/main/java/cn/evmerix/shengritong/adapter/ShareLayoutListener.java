/*
 * Handles taps on the share layout of one blessing row: it stores the row in lastClickedPosition,
 * then broadcasts that post through the adapter's shareBless.
 */
package cn.evmerix.shengritong.adapter;

import android.view.View;

class ShareLayoutListener implements View.OnClickListener {
    final BlessGroupAdapter adapter;
    private final int position;

    ShareLayoutListener(BlessGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BlessGroupAdapter.lastClickedPosition = position;
        adapter.shareBless(adapter.context, adapter.beans.get(position));
    }
}
