/*
 * Holds one topic's id, title, story, hint and date, built either from plain values or from a map
 * of fields as the database listener delivers them.
 */
package by.symelix.pickupmaster.ru.models;

import java.util.HashMap;

public class InfoModel {

    long id;
    String topic;
    String story;
    String hint;
    String date;

    public InfoModel(int id, String topic, String story, String hint, String date) {
        this.id = id;
        this.topic = topic;
        this.story = story;
        this.hint = hint;
        this.date = date;
    }

    public InfoModel(HashMap obj) {
        // The map must hold id as a Long; a missing id unboxes null and throws a
        // NullPointerException.
        this.id = (Long) obj.get("id");
        this.topic = (String) obj.get("topic");
        this.story = (String) obj.get("story");
        this.hint = (String) obj.get("hint");
        this.date = (String) obj.get("date");
    }

    public long getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getStory() {
        return story;
    }

    public String getHint() {
        return hint;
    }

    public String getDate() {
        return date;
    }

}
