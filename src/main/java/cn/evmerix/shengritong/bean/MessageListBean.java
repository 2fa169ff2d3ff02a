/*
 * Holds one blessing message: its text, a collected flag, a hit count and its id.
 */
package cn.evmerix.shengritong.bean;

public class MessageListBean {

    /**
     * Compare has_collect with COLLECTED and UN_COLLECTED rather than with literals; a bean that
     * was never set reads 0, which is UN_COLLECTED.
     */
    public static final int COLLECTED = 1;// 已收藏
    public static final int UN_COLLECTED = 0;// 未收藏
    private String content;
    private int has_collect;// 是否收藏. 1为已收藏/0为反之
    private int hot;// 该祝福语点击次数
    private int message_id;// 祝福语在服务器数据库中ID

    /**
     * Leaves content null and every number 0.
     */
    public MessageListBean() {
    }

    public String getContent() {
        return content;
    }

    public int getHas_collect() {
        return has_collect;
    }

    public int getHot() {
        return hot;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHas_collect(int has_collect) {
        this.has_collect = has_collect;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }
}
