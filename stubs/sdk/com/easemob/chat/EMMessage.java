// Stand-in for the EaseMob chat SDK's message: a text message from one user to a user or group.
package com.easemob.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String text;

    public EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
