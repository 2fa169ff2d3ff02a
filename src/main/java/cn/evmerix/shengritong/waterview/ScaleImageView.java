/*
 * Lets a cell reserve the right height for an image before it loads. The caller gives the image's
 * pixel size; each setter requests a new layout, and onMeasure derives the height from the width
 * whenever both sizes are positive.
 */
package cn.evmerix.shengritong.waterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按给定的图片宽高比测量高度的ImageView：宽度随布局，高度 = 宽度 * imageHeight / imageWidth。
 * 宽高未设置时按普通ImageView测量。
 */
public class ScaleImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
        requestLayout();
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth > 0 && imageHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The spec's size is used without checking its mode. Multiplying before dividing keeps
            // the fraction: width 300 with a 600x400 image gives 300 * 400 / 600 = 200.
            setMeasuredDimension(width, width * imageHeight / imageWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
