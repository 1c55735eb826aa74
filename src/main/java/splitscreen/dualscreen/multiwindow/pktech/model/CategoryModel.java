/*
 * Plain Serializable holder for one category: its id, an active flag kept as a String, its name
 * and its SubCatModel children. Serializing the list succeeds only if each SubCatModel element is
 * itself Serializable.
 */
package splitscreen.dualscreen.multiwindow.pktech.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {
    public String id;
    public String is_active;
    public String name;


    /**
     * Starts as an empty list, so getSub_category returns null only after setSub_category(null).
     * The getter returns this same list, so a caller's edits change the model.
     */
    public ArrayList<SubCatModel> sub_category = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getName() {
        return name;
    }

    public ArrayList<SubCatModel> getSub_category() {
        return sub_category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_category(ArrayList<SubCatModel> sub_category) {
        this.sub_category = sub_category;
    }
}
