/*
 * Mutable holder for one support chat entry: fields are set one by one and read back as stored,
 * except that getReply turns a missing reply into an empty string.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

/**
 * One support chat message and the support's reply ("" while there is none).
 */
public class Chat_Model {
    private String id, user_email, message, reply, reply_id, date;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Mapping null to "" lets callers show or test the reply without a null check; a reply set to
     * null and one never set both read as "".
     */
    public String getReply() {
        return reply == null ? "" : reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
