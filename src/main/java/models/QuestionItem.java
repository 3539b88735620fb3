/*
 * Serializable record of one question: its number, text, three options, answer fields, two image
 * names and an unlock flag, all kept as strings. Fields are read through getters; CAns is the only
 * one with a setter. Being Serializable, it can be put into an Intent extra or Bundle.
 */
package models;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    String Qno;
    String Q;
    String Op1;
    String Op2;
    String Op3;
    String Ans;
    String CAns;
    String HImage;
    String Image;
    String isUnlocked;

    /**
     * Leaves every field null; only CAns can be filled in afterwards.
     */
    public QuestionItem() {
    }

    public QuestionItem(String Qno, String Q, String Op1, String Op2, String Op3, String Ans, String CAns, String HImage, String Image, String isUnlocked) {
        this.Qno = Qno;
        this.Q = Q;
        this.Op1 = Op1;
        this.Op2 = Op2;
        this.Op3 = Op3;
        this.Ans = Ans;
        this.CAns = CAns;
        this.HImage = HImage;
        this.Image = Image;
        this.isUnlocked = isUnlocked;
    }

    @Override
    public String toString() {
        // Labels every field for logging; a null field prints as "null".
        return " Qno: " + Qno + " Q: " + Q + " Op1: " + Op1 + " Op2: " + Op2 + " Op3: " + Op3 + " Ans: " + Ans + " CAns: " + CAns + " HImage: " + HImage + " Image: " + Image + " isUnlocked: " + isUnlocked;
    }

    public String getQno() {
        return Qno;
    }

    public String getQ() {
        return Q;
    }

    public String getOp1() {
        return Op1;
    }

    public String getOp2() {
        return Op2;
    }

    public String getOp3() {
        return Op3;
    }

    public String getAns() {
        return Ans;
    }

    public String getCAns() {
        return CAns;
    }

    public String getHImage() {
        return HImage;
    }

    public String getImage() {
        return Image;
    }

    public String getIsUnlocked() {
        return isUnlocked;
    }

    /**
     * The only setter, so CAns is the one field that can change after construction.
     */
    public void setCAns(String CAns) {
        this.CAns = CAns;
    }
}
