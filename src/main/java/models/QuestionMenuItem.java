/*
 * A menu row's values, set only through the constructor and read back through getters; because it
 * is Serializable, it can be put in an Intent or a Bundle.
 */
package models;

import java.io.Serializable;

/**
 * One row of the question-set menu: its texts and the drawable resource id of its image.
 */
public class QuestionMenuItem implements Serializable {
    String title;
    String titleDesc;
    /**
     * Both counts are held as text, not as numbers, so nothing here checks or computes with them.
     */
    String questions;
    String mistakes;
    int image;

    public QuestionMenuItem(String title, String titleDesc, String questions, String mistakes, int image) {
        this.title = title;
        this.titleDesc = titleDesc;
        this.questions = questions;
        this.mistakes = mistakes;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public String getQuestions() {
        return questions;
    }

    public String getMistakes() {
        return mistakes;
    }

    public int getImage() {
        return image;
    }
}
