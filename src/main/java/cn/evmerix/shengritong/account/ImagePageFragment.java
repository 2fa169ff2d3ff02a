/*
 * Shows one guide image as a pager page. newInstance stores the drawable resource id in the
 * arguments bundle under the key drawable, and the bundle is kept when the fragment is re-created.
 * onCreateView inflates the item layout and sets that drawable on its image view.
 */
package cn.evmerix.shengritong.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.shengritong.R;

public class ImagePageFragment extends Fragment {
    private int drawableRes;

    /**
     * Build instances through this method. A fragment made with only the no-argument constructor
     * has no arguments, so getArguments() returns null in onCreateView.
     */
    public static ImagePageFragment newInstance(int paramInt) {
        ImagePageFragment localImagePageFragment = new ImagePageFragment();
        Bundle localBundle = new Bundle();
        localBundle.putInt("drawable", paramInt);
        localImagePageFragment.setArguments(localBundle);
        return localImagePageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                  Bundle paramBundle) {
        ViewGroup localViewGroup = (ViewGroup) paramLayoutInflater.inflate(
                R.layout.loading_image_item, paramViewGroup, false);
        ImageView localImageView = (ImageView) localViewGroup
                .findViewById(R.id.image);
        localImageView.setImageResource(getArguments().getInt("drawable"));
        return localViewGroup;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // drawableRes is copied from the same argument once the activity is created.
        this.drawableRes = getArguments().getInt("drawable");
    }
}
