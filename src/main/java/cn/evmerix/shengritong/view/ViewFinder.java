/*
 * findView caches each child it finds, by id, in a SparseArray stored as the row's tag. The row's
 * tag is taken over by this cache and must not hold anything else.
 */
package cn.evmerix.shengritong.view;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder for list rows: the children that a row's adapter looks up are kept in a SparseArray
 * set as the row's tag, so a recycled row finds them without searching the hierarchy again.
 */
public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View view, int id) {
		// A tag of any other type makes this cast throw ClassCastException.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			// An id that isn't found is stored as null, so the next call searches the hierarchy
			// again. The unchecked cast to T fails at the caller if the view has a different type.
			holder.put(id, child);
		}
		return (T) child;
	}
}
