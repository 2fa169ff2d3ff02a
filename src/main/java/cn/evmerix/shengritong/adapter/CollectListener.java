/*
 * Callback reporting that the item at a position was collected.
 */
package cn.evmerix.shengritong.adapter;

public interface CollectListener {
	public void onCollected(int position);
}
