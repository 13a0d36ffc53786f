/*
 * Holds one collected review with content, a nickname, a side, an average score, a source, an
 * out_id, a creation time and a vote value, all stored as Strings with plain getters and setters.
 */
package com.selvavik.hotel.model;

public class CommentCrawler implements InnModel {
    private String content;
    private String nickname;
    private String side;
    /**
     * The average score is text, so sorting or averaging reviews needs parsing first.
     */
    private String aver_score;
    private String src;
    private String out_id;
    /**
     * The creation time is stored as it was set, with no format check, so ordering reviews by it
     * depends on the text form.
     */
    private String created_time;

    /**
     * voted sits apart from the other fields but behaves the same way: it is null until set.
     */
    private String voted;

    public String getVoted() {
        return voted;
    }

    public void setVoted(String voted) {
        this.voted = voted;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getAver_score() {
        return aver_score;
    }

    public void setAver_score(String aver_score) {
        this.aver_score = aver_score;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getOut_id() {
        return out_id;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
}
