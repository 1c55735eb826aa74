/*
 * Mutable holder pairing a key name and an answer name with an int image value. The getters and
 * setters do not check anything, so both strings may be null.
 */
package splitscreen.dualscreen.multiwindow.pktech.model;

public class CustomModel {
    public String key_name ;
    public int key_image;
    public String ans_name;

    public String getKey_name() {
        return key_name;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public int getKey_image() {
        return key_image;
    }

    public void setKey_image(int key_image) {
        this.key_image = key_image;
    }

    public String getAns_name() {
        return ans_name;
    }

    public void setAns_name(String ans_name) {
        this.ans_name = ans_name;
    }
}
