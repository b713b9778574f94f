/*
 * Holds one chat message as five strings, with a no-argument constructor and getters and setters,
 * so a message can be built in one call or field by field.
 */
package com.belnotec.driver.models;

public class Messages {

    String id;
    String message_time;
    String status;
    String sender;
    String text;

    public Messages() {
    }

    /**
     * Arguments come in the order id, time, status, text, sender, which differs from the field
     * order, so a caller who passes sender before text will swap the two.
     */
    public Messages(String id, String message_time, String status, String text, String sender) {
        this.id = id;
        this.message_time = message_time;
        this.status = status;
        this.sender = sender;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getSender() {
        return sender;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
