/*
 * Describes one share target in a dialog along with the content to share. The target is given by
 * an Intent, a name, a pagename and an icon, and the content by a title, url, img_url and text.
 * Fields are package-private and are stored and returned unchanged.
 */
package cn.evmerix.shengritong.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShareDialogBean
{


    /**
     * setIntent keeps the reference it is given, so any later change to that Intent also shows
     * through getIntent.
     */
    Intent intent;

    String name;//图标名字
    String pagename;
    /**
     * Reads 0 when never set, and Android never assigns 0 as a resource id.
     */
    int icon;//Res中ID
    /**
     * The icon is a resource id in icon or a drawable. Nothing keeps the two consistent or says
     * which one wins.
     */
    Drawable drawable;

    String title;
    String url;//链接地址
    /**
     * An image address kept apart from url, with both stored as plain Strings that nothing parses.
     */
    String img_url;
    String content;//文本内容


    public String getContent() {
        return content;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getImg_url() {
        return img_url;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPagename() {
        return pagename;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
