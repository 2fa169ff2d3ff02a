/*
 * Holds one blessing post: the poster's avatar, nickname and user id, the text and time, image
 * lists, praise and comment values, and a nested list of Comment replies. Every field is a String
 * or a List and is package-private, so code in this package can read the fields directly as well
 * as through the getters. Nothing is validated or defaulted, and the lists stay null until they
 * are set.
 */
package cn.evmerix.shengritong.bean;

import java.util.List;

public class BlessGroupBean
{
    String avatar;
    String blessing_id;
    /**
     * A String kept apart from comment_list, and nothing here keeps the two in step.
     */
    String comment;
    List<Comment> comment_list;
    String content;
    /**
     * has_praise and praise are Strings, so a caller that tests or counts them must parse them
     * itself.
     */
    String has_praise;
    List<String> images;
    String nickname;
    String praise;
    /**
     * thumb is a separate list from images, and nothing here ties their lengths or order together.
     */
    List<String> thumb;
    String time;
    String user_id;
    /**
     * Leaves every field null.
     */
    public BlessGroupBean()
    {
    }

    public String getAvatar()
    {
        return this.avatar;
    }

    public String getBlessing_id()
    {
        return this.blessing_id;
    }

    public String getComment()
    {
        return this.comment;
    }

    public List<Comment> getComment_list()
    {
        return this.comment_list;
    }

    public String getContent()
    {
        return this.content;
    }

    public String getHas_praise()
    {
        return this.has_praise;
    }

    public List<String> getImages()
    {
        return this.images;
    }

    public String getNickname()
    {
        return this.nickname;
    }

    public String getPraise()
    {
        return this.praise;
    }

    public List<String> getThumb()
    {
        return this.thumb;
    }

    public String getTime()
    {
        return this.time;
    }

    public String getUser_id()
    {
        return this.user_id;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setBlessing_id(String blessing_id)
    {
        this.blessing_id = blessing_id;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setComment_list(List<Comment> comment_list)
    {
        this.comment_list = comment_list;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setHas_praise(String has_praise)
    {
        this.has_praise = has_praise;
    }

    public void setImages(List<String> images)
    {
        this.images = images;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setPraise(String praise)
    {
        this.praise = praise;
    }

    public void setThumb(List<String> thumb)
    {
        this.thumb = thumb;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    /**
     * A non-static inner class, so Java code creating one needs an enclosing BlessGroupBean
     * instance, as in bean.new Comment().
     */
    public class Comment
    {
        String content;
        /**
         * The sender and the addressee are each stored as an id and a display name, all as
         * Strings, and nothing links an id to its name.
         */
        String from_uid;
        String from_uname;
        String to_uid;
        String to_uname;

        public String getContent()
        {
            return this.content;
        }

        public String getFrom_uid()
        {
            return this.from_uid;
        }

        public String getFrom_uname()
        {
            return this.from_uname;
        }

        public String getTo_uid()
        {
            return this.to_uid;
        }

        public String getTo_uname()
        {
            return this.to_uname;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setFrom_uid(String from_uid)
        {
            this.from_uid = from_uid;
        }

        public void setFrom_uname(String from_uname)
        {
            this.from_uname = from_uname;
        }

        public void setTo_uid(String to_uid)
        {
            this.to_uid = to_uid;
        }

        public void setTo_uname(String to_uname)
        {
            this.to_uname = to_uname;
        }
    }
}
