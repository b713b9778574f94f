/*
 * Holds the created and updated times and the last message text of a chat, all kept as unparsed
 * strings.
 */
package com.belnotec.driver.models;

public class ChatData {

    private String created_at;
    private String last_message;
    private String updated_at;

    /**
     * The empty constructor leaves all three fields null; the other constructor sets them in the
     * order created, last message, updated.
     */
    public ChatData() {
    }

    /**
     * The three parameters are all Strings, so passing them in the wrong order still compiles;
     * keep the created, last message, updated order.
     */
    public ChatData(String created_at, String last_message, String updated_at) {
        this.created_at = created_at;
        this.last_message = last_message;
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLast_message() {
        return last_message;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
