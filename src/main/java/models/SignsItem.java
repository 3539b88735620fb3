/*
 * A plain holder for one sign, set only through the constructor and Serializable so it can travel
 * in an Intent or a Bundle.
 */
package models;

import java.io.Serializable;

/**
 * One sign, or one sign category: the name of its drawable, its title and its text.
 */
public class SignsItem implements Serializable {
    /**
     * Unlike QuestionMenuItem's int image, this is a name that has to be resolved to a resource
     * before it can be shown.
     */
    String image;
    String title;
    String text;

    public SignsItem(String image, String title, String text) {
        this.image = image;
        this.title = title;
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
